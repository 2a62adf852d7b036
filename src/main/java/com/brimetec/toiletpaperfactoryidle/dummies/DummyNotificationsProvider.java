package com.brimetec.toiletpaperfactoryidle.dummies;

import com.brimetec.toiletpaperfactoryidle.interfaces.NotificationsProvider;

public class DummyNotificationsProvider implements NotificationsProvider {

    @Override
    public void createNotificationChannel(String id, String name, String description) {

    }

    @Override
    public void scheduleNotification(int remindInSec, String title, String body,
                                     String tag, long when) {

    }

    @Override
    public void cancelNotification(int notificationId, String notificationTag,
                                   String eventTag, String eventValue) {

    }
}
