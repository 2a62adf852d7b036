/*
 * Loads and shows rewarded ads through the Google Mobile Ads SDK, keeping one RewardedAd per ad
 * key. SDK calls run on the Android UI thread via runOnUiThread, and results go back to the game
 * through postRunnable, so game callbacks run on the libGDX render thread. initialize starts a
 * load for every key. prepareAd then either reports an ad that is already loaded, queues the
 * caller until the pending load ends, or starts a new load. displayAd shows the ad and, once it is
 * closed, drops it and loads the next one.
 */
package com.brimetec.toiletpaperfactoryidle;

import androidx.annotation.NonNull;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.AdsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnAdDisplayCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidAdsProvider implements AdsProvider {

	private AndroidApplication gameActivity;

	/**
	 * Returned by getAdId for every key when Constants.debugMode is set.
	 */
	private static final String testAdId = "ca-app-pub-3940256099942544/5224354917";

	/**
	 * These keys are the full set of ads: initialize loads each of them, and onLoadCallbacks gets
	 * one list per key, so a key missing here has no callback list.
	 */
	private static final Map<String, String> adIds = new HashMap<String, String>() {{
		put(Constants.adKeyMultiplyOfflineIncome, "YOUR_AD_UNIT_ID_MULTIPLY_OFFLINE_INCOME");
		put(Constants.adKeyForwardResearch, "YOUR_AD_UNIT_ID_FORWARD_RESEARCH");
		put(Constants.adKeyExpressDelivery, "YOUR_AD_UNIT_ID_EXPRESS_DELIVERY");
		put(Constants.adKeyMarketingCampaign, "YOUR_AD_UNIT_ID_MARKETING_CAMPAIGN");
		put(Constants.adKeyTimeMachine, "YOUR_AD_UNIT_ID_TIME_MACHINE");
		put(Constants.adKeyDoubleDailyGems, "YOUR_AD_UNIT_ID_DOUBLE_DAILY_GEMS");
	}};

	/**
	 * At most one RewardedAd per key, either loading or loaded. An entry is removed after a failed
	 * load, a failed show or a close, which lets the next prepareAd create a fresh one.
	 */
	private Map<String, RewardedAd> ads = new HashMap<>();
	private Map<String, List<OnLoadCallback>> onLoadCallbacks = new HashMap<String, List<OnLoadCallback>>() {{
		for (String adKey : adIds.keySet()) {
			put(adKey, new ArrayList<>());
		}
	}}; // Map of key to List of callbacks. This for storing callbacks of prepareAd calls, which are called before ad is loaded
	private OnLoadCallback dummyCallback = new OnLoadCallback(); // Passed where no caller needs to be notified; it is never stored in onLoadCallbacks

	public AndroidAdsProvider(AndroidApplication gameActivity) {
		this.gameActivity = gameActivity;
	}

	/**
	 * Returns null for a key not in adIds unless debug mode is on.
	 */
	private String getAdId(String key) {
		if (Constants.debugMode) return testAdId;
		return adIds.get(key);
	}

	@Override
	public void initialize() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobileAds.initialize(gameActivity);

				for (String adKey : adIds.keySet()) {
					prepareAd(adKey, dummyCallback);
				}
			}
		});
	}

	@Override
	public void prepareAd(final String adKey, final OnLoadCallback onLoadCallback) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				prepareAdAlreadyOnThread(adKey, onLoadCallback);
			}
		});
	}

	private void prepareAdAlreadyOnThread(final String adKey, final OnLoadCallback onLoadCallback) {
		// An entry means a load has already started, so no second request is made: the caller
		// hears at once, on the game thread, or waits in the queue for the load result.
		if (ads.containsKey(adKey)) {
			if (ads.get(adKey).isLoaded()) {
				gameActivity.postRunnable(new Runnable() {
					@Override
					public void run() {
						onLoadCallback.onLoad();
					}
				});
			} else {
				if (onLoadCallback != dummyCallback) onLoadCallbacks.get(adKey).add(onLoadCallback);
			}
			return;
		}

		// Stored before loadAd so that a prepareAd arriving during the load finds the entry and
		// queues instead of starting another load.
		final RewardedAd ad = new RewardedAd(gameActivity, getAdId(adKey));
		ads.put(adKey, ad);

		if (onLoadCallback != dummyCallback) onLoadCallbacks.get(adKey).add(onLoadCallback);

		ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

			@Override
			public void onRewardedAdLoaded() {
				// Taken and cleared here on the UI thread, which alone changes the list, so each
				// queued caller hears about a load only once and none is dropped unheard.
				final List<OnLoadCallback> callbacks = new ArrayList<>(onLoadCallbacks.get(adKey));
				onLoadCallbacks.get(adKey).clear();
				gameActivity.postRunnable(new Runnable() {
					@Override
					public void run() {
						for (OnLoadCallback onLoadCallback : callbacks) {
							onLoadCallback.onLoad();
						}
					}
				});
			}

			@Override
			public void onRewardedAdFailedToLoad(int errorCode) {
				// Removing the entry lets the next prepareAd retry, while the callers queued so
				// far get onFail instead of onLoad.
				ads.remove(adKey);
				final List<OnLoadCallback> callbacks = new ArrayList<>(onLoadCallbacks.get(adKey));
				onLoadCallbacks.get(adKey).clear();
				gameActivity.postRunnable(new Runnable() {
					@Override
					public void run() {
						for (OnLoadCallback onLoadCallback : callbacks) {
							onLoadCallback.onFail();
						}
					}
				});
			}

		});
	}

	@Override
	public void displayAd(final String adKey, final OnAdDisplayCallback onAdDisplayCallback) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// If no ad exists for the key, nothing is shown and the display callback is never
				// called.
				if (!ads.containsKey(adKey)) return;

				ads.get(adKey).show(gameActivity, new RewardedAdCallback() {

					@Override
					public void onRewardedAdClosed() {
						// The shown ad is dropped and a new load starts right after the close is
						// posted, so the key can be prepared again for the next display.
						ads.remove(adKey);
						gameActivity.postRunnable(new Runnable() {
							@Override
							public void run() {
								onAdDisplayCallback.onAdClosed();
							}
						});

						prepareAd(adKey, dummyCallback);
					}

					@Override
					public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
						gameActivity.postRunnable(new Runnable() {
							@Override
							public void run() {
								onAdDisplayCallback.onAdRewarded();
							}
						});
					}

					@Override
					public void onRewardedAdFailedToShow(int errorCode) {
						// Only the entry is removed here and no new load is started; a later
						// prepareAd creates one.
						ads.remove(adKey);
						gameActivity.postRunnable(new Runnable() {
							@Override
							public void run() {
								onAdDisplayCallback.onAdFailed();
							}
						});
					}

				});

			}
		});


	}

}
