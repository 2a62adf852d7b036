/*
 * Implements the notifications interface with empty methods, so creating channels and scheduling
 * or cancelling notifications are accepted and ignored, and nothing is shown to the user.
 */
package com.brimetec.toiletpaperfactoryidle.dummies;

import com.brimetec.toiletpaperfactoryidle.interfaces.NotificationsProvider;

public class DummyNotificationsProvider implements NotificationsProvider {

    @Override
    public void createNotificationChannel(String id, String name, String description) {

    }

    @Override
    public void scheduleNotification(int notificationId, String channelName, String contentTitle,
                                     String contentText, long timeInMilliseconds) {

    }

    @Override
    public void cancelNotification(int notificationId, String channelName,
                                   String contentTitle, String contentText) {

    }
}
