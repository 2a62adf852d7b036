// Stand-in for Google Mobile Ads' RewardItem (not served by Maven Central): the reward earned by
// watching a rewarded ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
