// Stand-in for Google Mobile Ads' RewardedAdCallback (not served by Maven Central): hears what
// happens while RewardedAd.show runs.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public abstract class RewardedAdCallback {

    public void onUserEarnedReward(@NonNull RewardItem reward) {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
