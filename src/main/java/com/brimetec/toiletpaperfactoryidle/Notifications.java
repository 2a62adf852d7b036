/*
 * Offers three game reminders (reactivation, finished research and daily gems) on top of a
 * platform NotificationsProvider. The constructor creates the three channels first, so every later
 * schedule call names a channel that already exists. Each reminder uses a fixed id and channel: 0
 * for revenue, 1 for research, 2 for gems. A cancel call must pass the same id, channel, title and
 * text as its schedule call, because the provider rebuilds an equal request to find it.
 */
package com.brimetec.toiletpaperfactoryidle;

import com.brimetec.toiletpaperfactoryidle.interfaces.NotificationsProvider;

public class Notifications {

    /**
     * 3 days × 24 h × 60 min × 60 s × 1000 ms = 259,200,000.
     */
    private static final long reactivationDelayInMilli = 259200000; // 3 days
    private static final String reactivationTitle = "Your factory have earned lot of money!";
    private static final String reactivationDescription = "Let's spend it on the upgrades!";

    private static final String researchTitle = "Your research is finished!";
    private static final String researchDescription = "Let's see how is your improved paper selling!";

    private static final String channelGems = "gems";
    private static final String channelResearch = "research";
    private static final String channelRevenue = "revenue";

    private NotificationsProvider platformAdapter;

    public Notifications(NotificationsProvider platformAdapter) {
        this.platformAdapter = platformAdapter;
        createChannels();
    }

    /**
     * Create Android channels
     */
    private void createChannels() {

        platformAdapter.createNotificationChannel(
                channelGems,
                "Daily gems",
                "Notification when daily gems are ready for collection"
        );

        platformAdapter.createNotificationChannel(
                channelResearch,
                "Research",
                "Notification when research lab finishes the research"
        );

        platformAdapter.createNotificationChannel(
                channelRevenue,
                "Revenue update",
                "Notification when your factory have made lot of money while you were away"
        );

    }

    /**
     * Schedule a notification, that reminds the user about the money earned by
     * the factory, to be sent three days from now.
     */
    public void scheduleReactivation() {

        // Schedule notification (Android would be able to show it
        // even if the game is killed)
        long currentTimestamp = System.currentTimeMillis();
        // For example, a current time of 1,000,000 ms schedules the reminder at 259,201,000 ms.
        long nextNotificationTimestamp = currentTimestamp + reactivationDelayInMilli;
        // Scheduling again with id 0 replaces the previous reminder, so each call pushes it three
        // days past the latest call.
        platformAdapter.scheduleNotification(0, channelRevenue, reactivationTitle, reactivationDescription, nextNotificationTimestamp);


    }

    /**
     * Cancels currently scheduled notification
     */
    public void cancelReactivation() {
        // These arguments mirror scheduleReactivation exactly so the provider builds a matching
        // request.
        platformAdapter.cancelNotification(0, channelRevenue, reactivationTitle, reactivationDescription);
    }

    /**
     * The timestamp is an absolute wall-clock time in milliseconds, not a delay.
     */
    public void scheduleLaboratory(long timestamp) {
        platformAdapter.scheduleNotification(1, channelResearch, researchTitle, researchDescription, timestamp);
    }

    public void cancelLaboratory() {
        platformAdapter.cancelNotification(1, channelResearch, researchTitle, researchDescription);
    }

    /**
     * Daily gems has no cancel method; a new call with id 2 replaces the earlier one.
     */
    public void scheduleDailyGems(long timestamp) {
        platformAdapter.scheduleNotification(2, channelGems, "Your daily gems are waiting!", "Let's collect them!", timestamp);
    }
}
