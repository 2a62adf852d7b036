package com.brimetec.toiletpaperfactoryidle.interfaces;

/**
 * Local notifications sent through a named channel.
 */
public interface NotificationsProvider {
    void cancelNotification(int id, String title, String message, String channelId);

    void createNotificationChannel(String channelId, String channelName, String channelDescription);

    /**
     * Delay is counted in seconds from the time of the call.
     */
    void scheduleNotification(int id, String title, String message, String channelId, long secondsFromNow);
}
