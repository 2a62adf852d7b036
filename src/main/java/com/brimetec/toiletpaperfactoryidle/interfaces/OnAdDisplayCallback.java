/*
 * Ad display listener with no-op defaults; callers override only needed events.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public class OnAdDisplayCallback {
    public void onAdClosed(){

    }
    public void onAdFailed(){

    }
    public void onAdRewarded(){

    }
}
