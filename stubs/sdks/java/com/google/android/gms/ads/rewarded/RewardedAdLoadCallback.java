// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (not served by Maven Central): hears how
// RewardedAd.loadAd ended.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
