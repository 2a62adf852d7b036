/*
 * Load result listener; both hooks do nothing unless overridden.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public class OnLoadCallback implements OnFailCallback {
    public void onLoad() {

    }

    @Override
    public void onFail() {

    }
}
