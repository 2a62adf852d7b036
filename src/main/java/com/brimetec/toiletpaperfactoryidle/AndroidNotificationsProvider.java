package com.brimetec.toiletpaperfactoryidle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brimetec.toiletpaperfactoryidle.interfaces.NotificationsProvider;

/**
 * On Android, building a new notification requires information about Activity
 * to open when user clicks on it. It also requires resource ID for it's icon
 * These things are not provided by core module
 */

public class AndroidNotificationsProvider implements NotificationsProvider {

    /**
     * Channel ids are namespaced with this prefix; createNotification must add the same prefix, or
     * notifications on API 26+ target a channel that was never created.
     */
    private static final String CHANNEL_ID_PREFIX = "com.brimetec.toiletpaperfactoryidle.notifications.";
    private Activity gameActivity;

    public AndroidNotificationsProvider(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * On Android, notification channels are supported only since version 8 (API 26)
     */
    @Override
    public void createNotificationChannel(String channelName, String channelTitle, String channelDescription) {
        // Below API 26 nothing is created and the channel id passed to the builder is ignored by
        // the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelName = CHANNEL_ID_PREFIX + channelName;

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelName, channelTitle, importance);
            channel.setDescription(channelDescription);

            NotificationManager notificationManager = gameActivity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void scheduleNotification(
            int notificationId,
            String channelName,
            String contentTitle,
            String contentText,
            long timeInMilliseconds
    ) {
        // Notification and intent (to display it) are built
        Notification notification = createNotification(channelName, contentTitle, contentText);
        // The schedule and cancel paths must build matching intents, because AlarmManager.cancel
        // only finds an alarm whose PendingIntent matches by request code and intent.
        Intent notificationIntent = new Intent(gameActivity.getApplicationContext(), NotificationPublisher.class);
        // The shown id is always 1, so a newly posted notification replaces the one already shown,
        // whatever notificationId was used for the alarm.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // notificationId is the request code that keeps alarms apart; scheduling again with the
        // same id and an equal intent reuses the PendingIntent, with its extras updated to the new
        // notification, so the earlier alarm is replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                gameActivity.getApplicationContext(),
                notificationId,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The above intent is scheduled to be displayed
        AlarmManager alarmManager = (AlarmManager) gameActivity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall clock time in milliseconds since the epoch and wakes the device;
        // the alarm is lost on reboot because nothing here schedules it again.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
    }

    @Override
    public void cancelNotification(
            int notificationId,
            String channelName,
            String contentTitle,
            String contentText
    ) {
        // PendingIntent equals to previously scheduled one is build
        Notification notification = createNotification(channelName, contentTitle, contentText);
        // This must stay the same as the intent built in scheduleNotification, with the same
        // component and request code, or the cancel call will match no alarm.
        Intent notificationIntent = new Intent(gameActivity.getApplicationContext(), NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                gameActivity.getApplicationContext(),
                notificationId,
                notificationIntent,
                0
        );

        // The above intent is marked as canceled
        AlarmManager alarmManager = (AlarmManager) gameActivity.getSystemService(Context.ALARM_SERVICE);
        // Cancelling an alarm that was never set does nothing.
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Built platform-specific notification model
     * @param channelName . Name of channel that is assigned to notification. Notification
     *                    channels can be fully controlled by user, i.e. he can change their
     *                    importance, enable or disable sound/vibrations, etc.
     * @param contentTitle . Notification Title
     * @param contentText . Notification content text
     * @return the built notification
     */
    private Notification createNotification(String channelName, String contentTitle, String contentText) {

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(gameActivity, AndroidLauncher.class);
        // NEW_TASK with CLEAR_TASK starts the game in a fresh task, so any existing activity stack
        // is cleared when the notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every notification shares request code 0 for its tap intent, so they all open the same
        // launcher intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(gameActivity, 0, intent, 0);

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(gameActivity, CHANNEL_ID_PREFIX + channelName)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        return builder.build();

    }

}
