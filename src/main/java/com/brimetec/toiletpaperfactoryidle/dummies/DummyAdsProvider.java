/*
 * Answers ad calls at once with success: prepareAd reports a load and displayAd grants the reward.
 * Since onAdClosed is never called, an AdButton using it never re-prepares after a reward.
 */
package com.brimetec.toiletpaperfactoryidle.dummies;

import com.brimetec.toiletpaperfactoryidle.interfaces.AdsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnAdDisplayCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;

public class DummyAdsProvider implements AdsProvider {
    @Override
    public void prepareAd(String key, OnLoadCallback callback) {
        callback.onLoad();
    }

    @Override
    public void displayAd(String key, OnAdDisplayCallback callback) {
        callback.onAdRewarded();
    }

    @Override
    public void initialize() {

    }
}
