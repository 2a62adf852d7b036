package com.brimetec.toiletpaperfactoryidle;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Do not send notifications when app is currently in focus
        if (AndroidLauncher.isRunning())
            return;

        // The preferences are re-read here so that changes in them, especially
        // `notificationsEnabled`, are reflected
        SharedPreferences preferences = context.getSharedPreferences(Constants.preferencesKey, Context.MODE_PRIVATE);
        // The default of true must match the default used in GamePreferences.
        boolean notificationsEnabled = preferences.getBoolean("notificationsEnabled", true);

        // User had turned off notifications, so we won't display them
        if (!notificationsEnabled)
            return;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        // This must be set at schedule time; without it the notification is null and the next line
        // throws.
        Notification notification = intent.getParcelableExtra(NOTIFICATION);

        // Setting the shown time to the moment of delivery replaces the time captured when the
        // notification was built, which may be days earlier.
        notification.when = System.currentTimeMillis();

        notificationManager.notify(notificationId, notification);

    }
}
