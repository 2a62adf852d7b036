/*
 * Forwards game analytics events to Firebase Analytics, each method building a Bundle of
 * parameters and logging one event. Earning gems, spending gems and unlocking achievements use
 * Firebase's standard event and parameter names. The rating, offline-gain, daily-gem, prestige and
 * screen events use custom names with empty or single-parameter bundles. enableAnalytics turns on
 * Firebase collection and also auto-initializes and fully initializes the Facebook SDK, and the
 * logging methods do not check whether it was called.
 */
package com.brimetec.toiletpaperfactoryidle;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brimetec.toiletpaperfactoryidle.interfaces.AnalyticsProvider;

public class AndroidAnalyticsProvider implements AnalyticsProvider {

	private FirebaseAnalytics analytics;

	public AndroidAnalyticsProvider(Activity activity) {
		// Fetched once per provider and reused by every logging method.
		analytics = FirebaseAnalytics.getInstance(activity);
	}

	@Override
	public void enableAnalytics() {
		analytics.setAnalyticsCollectionEnabled(true);
		FacebookSdk.setAutoInitEnabled(true);
		FacebookSdk.fullyInitialize();
	}

	@Override
	public void gemsEarned(int count) {
		Bundle params = new Bundle();
		// Both gem events tag the value with the same currency name, so earning and spending can
		// be matched in reports.
		params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gems");
		params.putInt(FirebaseAnalytics.Param.VALUE, count);
		analytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, params);
	}

	@Override
	public void gemsSpent(int count, String reason) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gems");
		// The spend reason goes into the standard item name parameter, so spending can be grouped
		// by reason.
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, reason);
		params.putInt(FirebaseAnalytics.Param.VALUE, count);
		analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
	}

	@Override
	public void achievementUnlocked(String id) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, id);
		analytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params);
	}

	@Override
	public void ratingModalShown() {
		Bundle params = new Bundle();
		// Custom events like this one send an empty Bundle, so only the event name carries
		// information.
		analytics.logEvent("rating_modal_shown", params);
	}

	@Override
	public void ratingModalConverted() {
		Bundle params = new Bundle();
		analytics.logEvent("rating_modal_converted", params);
	}

	@Override
	public void offlineGainModalShown() {
		Bundle params = new Bundle();
		analytics.logEvent("offline_gains_modal_shown", params);
	}

	@Override
	public void offlineGainsDoubled() {
		Bundle params = new Bundle();
		analytics.logEvent("offline_gains_doubled", params);
	}

	@Override
	public void offlineGainsTripled() {
		Bundle params = new Bundle();
		analytics.logEvent("offline_gains_tripled", params);
	}

	@Override
	public void dailyGemsModalShown() {
		Bundle params = new Bundle();
		analytics.logEvent("daily_gems_modal_shown", params);
	}

	@Override
	public void dailyGemsDoubled() {
		Bundle params = new Bundle();
		analytics.logEvent("daily_gems_doubled", params);
	}

	@Override
	public void prestigeWithRestart() {
		Bundle params = new Bundle();
		analytics.logEvent("prestige_with_restart", params);
	}

	@Override
	public void screenChanged(String name) {
		Bundle params = new Bundle();
		// The screen name uses the standard parameter but is logged under a custom event name.
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
		analytics.logEvent("screen_changed", params);
	}

}
