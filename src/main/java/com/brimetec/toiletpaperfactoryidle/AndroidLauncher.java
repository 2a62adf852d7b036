package com.brimetec.toiletpaperfactoryidle;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The activity Android starts. It hands the game its Android providers for notifications,
 * analytics, ads and billing.
 */
public class AndroidLauncher extends AndroidApplication {

    /**
     * True while the activity is resumed; NotificationPublisher drops notifications meanwhile.
     */
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new ToiletPaperFactoryIdle(
                new AndroidNotificationsProvider(this),
                new AndroidAnalyticsProvider(this),
                new AndroidAdsProvider(this),
                new AndroidBillingProvider(this)
        ), config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only after super.onResume() returns, so notifications are still published while
        // resuming is under way.
        running = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause() runs, so notifications are published again from the
        // moment pausing starts.
        running = false;
        super.onPause();
    }
}
