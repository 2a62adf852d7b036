// Stand-in for Google Mobile Ads' RewardedAd (not served by Maven Central): loads an ad without a
// network (filled unless a test turns fill off) and "shows" it by earning the reward and closing.
// Callbacks are posted to the main looper, as from the SDK. An ad is shown at most once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_AD_REUSED = 1;
    private static final int ERROR_CODE_NOT_READY = 2;

    private static volatile boolean fillAvailable = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded = false;
    private boolean shown = false;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** Test-only: while false, loadAd fails with error code 3 (no fill). Default true. */
    public static void setFillAvailable(boolean available) {
        fillAvailable = available;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean fill = fillAvailable;
        mainHandler.post(() -> {
            if (fill) {
                loaded = true;
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !shown;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!isLoaded()) {
            final int errorCode = shown ? ERROR_CODE_AD_REUSED : ERROR_CODE_NOT_READY;
            mainHandler.post(() -> callback.onRewardedAdFailedToShow(errorCode));
            return;
        }
        shown = true;
        // Always 1 of type "reward" here; the SDK gives the ad unit's reward, and only once the
        // user has watched.
        final RewardItem reward = new Reward("reward", 1);
        mainHandler.post(() -> callback.onUserEarnedReward(reward));
        mainHandler.post(() -> callback.onRewardedAdClosed());
    }

    private static final class Reward implements RewardItem {
        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
