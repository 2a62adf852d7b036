/*
 * Tests the game's Android notifications by starting it through GameDriver and inspecting
 * Robolectric's shadow AlarmManager and NotificationManager: which channels exist, which alarms
 * pause, research and daily gems schedule, and what a fired alarm posts. Tests seed
 * SharedPreferences before starting, then drive pause and resume through the driver so the game's
 * own lifecycle code schedules and cancels alarms. A fired alarm is simulated by sending its
 * PendingIntent and idling the main looper, so the receiver runs before the assertions read the
 * posted notifications.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.TopBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.CloseButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Notification channels, the alarms the game schedules, and what a fired alarm posts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Each channel id is this prefix plus "gems", "research" or "revenue", as the first test
     * checks.
     */
    private static final String CHANNEL = "com.brimetec.toiletpaperfactoryidle.notifications.";
    /**
     * 3 * 24 * 3600 = 259200 fits in an int; multiplying by 1000L makes the product 259,200,000 ms
     * as a long.
     */
    private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;

    /**
     * The shadows wrap the same system services the game calls, so alarms it schedules and
     * notifications it posts show up here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager posted = shadowOf(app.getSystemService(NotificationManager.class));

    /** Starts a factory that earns money and can pay for a research, its tutorial seen. */
    private static GameDriver startEarning() throws Exception {
        // The game reads these values on startup, so they must be committed before startAccepted;
        // money is stored as a string.
        GameDriver.prefs().edit().putBoolean("line0Unlocked", true).putInt("line0Level", 2)
                .putBoolean("paper0Unlocked", true).putInt("deliveryLevel", 1).putString("money", "1000000")
                .putString("tutorialSteps", "bottleneckDelivery,researchLab,dailyGems").commit();
        return GameDriver.startAccepted();
    }

    private List<Long> alarmTimes() {
        // Sorting by trigger time lets tests compare against an ordered list whatever order the
        // alarms were scheduled in.
        return alarms.getScheduledAlarms().stream().map(alarm -> alarm.triggerAtTime).sorted()
                .collect(Collectors.toList());
    }

    /** Android delivers the alarm's broadcast to the receiver the manifest declares. */
    private static void fire(PendingIntent operation) throws Exception {
        // send only enqueues the broadcast; idling the main looper delivers it to the receiver
        // before the caller asserts.
        operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void channelsExistAndPauseSchedulesTheReactivationThreeDaysAheadUntilResume() throws Exception {
        GameDriver driver = startEarning();
        Set<String> channels = posted.getNotificationChannels().stream().map(NotificationChannel::getId)
                .collect(Collectors.toSet());
        assertEquals(Set.of(CHANNEL + "gems", CHANNEL + "research", CHANNEL + "revenue"), channels);
        assertTrue(AndroidLauncher.isRunning());

        // Taken before pause so that it and the clock reading after pause bracket the moment the
        // game computes the three-day trigger time.
        long before = System.currentTimeMillis();
        driver.pause();
        assertFalse(AndroidLauncher.isRunning());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + THREE_DAYS);
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + THREE_DAYS);

        // Resuming cancels the reactivation alarm, leaving no alarm scheduled.
        driver.resume();
        assertTrue(AndroidLauncher.isRunning());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmScheduledAgainUnderItsIdPostsTheNewText() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        // Schedules directly through the provider; a second call under id 1 replaces the first
        // alarm, leaving one.
        AndroidNotificationsProvider provider = new AndroidNotificationsProvider(driver.activity);
        long at = System.currentTimeMillis() + 60000;
        provider.scheduleNotification(1, "research", "Old title", "Old text", at);
        provider.scheduleNotification(1, "research", "New title", "New text", at);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Pausing first puts the game away, since a fired alarm posts nothing while it runs (see
        // the last test).
        driver.pause();
        fire(alarms.getScheduledAlarms().get(0).operation);
        assertEquals("New title",
                posted.getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void pauseWithoutIncomeSchedulesNothing() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        driver.pause();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void researchAndDailyGemsScheduleTheirAlarmsAtTheirEnds() throws Exception {
        // A timeout at 0 seconds is already past, so daily gems can be collected at once.
        GameDriver.prefs().edit().putString("boostersDailyGemsTimeout", "0").commit();
        GameDriver driver = startEarning();
        State state = driver.state();
        driver.click("bottomBarButton1");
        driver.click("paperTypeInLab0");
        driver.run(1);
        driver.click("modalResearchButton");
        driver.run(1);
        // The research timeout is in seconds; times 1000 it matches the alarm's millisecond
        // trigger time, and it is the only alarm while the game is not paused.
        long researchEnd = state.getResearchLab().getTimeout() * 1000L;
        assertTrue(researchEnd > System.currentTimeMillis());
        assertEquals(List.of(researchEnd), alarmTimes());

        driver.click("bottomBarButton5");
        driver.click("collectDailyGemsButton");
        driver.run(1);
        // Collecting opens a modal; the last CloseButton in tree order is clicked to close it
        // before reading the new timeout.
        List<Actor> closeButtons = GameDriver.all(driver.stage().getRoot()).stream()
                .filter(actor -> actor instanceof CloseButton).collect(Collectors.toList());
        driver.click(closeButtons.get(closeButtons.size() - 1));
        // getTimeoutsAt is in seconds as a double, converted to milliseconds and truncated to
        // match the alarm time.
        long gemsEnd = (long) (state.getBoosters().getDailyGems().getTimeoutsAt() * 1000);
        assertTrue(gemsEnd > researchEnd);
        assertEquals(List.of(researchEnd, gemsEnd), alarmTimes());
    }

    @Test
    public void firedAlarmPostsItsNotificationOnlyWhileTheGameIsAwayAndNotificationsAreOn() throws Exception {
        GameDriver driver = startEarning();
        driver.pause();
        // Kept so the same alarm can be fired again after resume and after notifications are
        // switched off.
        PendingIntent reactivation = alarms.getScheduledAlarms().get(0).operation;

        fire(reactivation);
        Notification notification = posted.getNotification(1);
        assertEquals(1, posted.size());
        assertEquals(CHANNEL + "revenue", notification.getChannelId());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("Your factory have earned lot of money!",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Let's spend it on the upgrades!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing posts so that the later size checks count only notifications posted after this
        // point.
        app.getSystemService(NotificationManager.class).cancelAll();

        // With the game running again, firing the same alarm posts nothing.
        driver.resume();
        fire(reactivation);
        assertEquals(0, posted.size());

        // The settings button is the Button that is a direct child of the TopBar; clicking
        // "Notifications" in settings switches them off.
        Actor settings = GameDriver.all(driver.stage().getRoot()).stream()
                .filter(actor -> actor instanceof Button && actor.getParent() instanceof TopBar)
                .findFirst().get();
        driver.click(settings);
        driver.run(1);
        driver.clickText("Notifications");
        driver.pause();
        fire(reactivation);
        assertEquals(0, posted.size());
        assertNull(posted.getNotification(1));
    }
}
