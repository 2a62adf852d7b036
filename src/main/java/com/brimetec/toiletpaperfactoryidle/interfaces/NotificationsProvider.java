package com.brimetec.toiletpaperfactoryidle.interfaces;

/**
 * Local notifications sent through a named channel.
 */
public interface NotificationsProvider {
    void cancelNotification(int id, String channelId, String title, String message);

    void createNotificationChannel(String channelId, String channelName, String channelDescription);

    /**
     * The time is an absolute wall-clock time in milliseconds since the epoch.
     */
    void scheduleNotification(int id, String channelId, String title, String message, long timeInMilliseconds);
}
