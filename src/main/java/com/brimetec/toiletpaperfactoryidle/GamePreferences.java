/*
 * Keeps the player's music, sound and notification toggles plus privacy and notification-time
 * records in a libGDX Preferences store. The three toggles are read once at construction into
 * fields, and each setter updates its field, writes the key and flushes at once so the change
 * persists. Only the music setter also fires musicEnabledObservable, so anything playing music can
 * react immediately. getInstance lazily creates one shared instance, and Gdx.app must already be
 * running by then.
 */
package com.brimetec.toiletpaperfactoryidle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

public class GamePreferences {

    private static GamePreferences instance;

    private Preferences preferences;

    private boolean musicEnabled;
    private boolean soundsEnabled;
    private boolean notificationsEnabled;

    public static GamePreferences getInstance() {
        if (instance == null)
            instance = new GamePreferences();
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this exists when the constructor
     * notifies it; no observer can be attached yet, so that first notification reaches nobody.
     */
    private NotifyableObservable musicEnabledObservable = new NotifyableObservable();

    public GamePreferences() {

        // The Android notification receiver reads "notificationsEnabled" from a store of the same
        // name, so key names here must stay in step with it.
        preferences = Gdx.app.getPreferences(Constants.preferencesKey);

        // Each toggle defaults to true when its key was never written.
        musicEnabled = preferences.getBoolean("musicEnabled", true);
        soundsEnabled = preferences.getBoolean("soundsEnabled", true);
        notificationsEnabled = preferences.getBoolean("notificationsEnabled", true);

        // Value of music will be now fed into the music player itself, so it needs
        // to listen for changes, and apply them whenever they come
        musicEnabledObservable.changeAndNotifyObservers();

    }

    // Music

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
        preferences.putBoolean("musicEnabled", this.musicEnabled);
        preferences.flush();
        musicEnabledObservable.changeAndNotifyObservers();
    }

    public NotifyableObservable getMusicEnabledObservable() {
        return musicEnabledObservable;
    }

    // Sounds

    public boolean areSoundsEnabled() {
        return soundsEnabled;
    }

    public void setSoundsEnabled(boolean soundsEnabled) {
        this.soundsEnabled = soundsEnabled;
        preferences.putBoolean("soundsEnabled", this.soundsEnabled);
        // Nothing is notified here, so sound code has to read areSoundsEnabled each time it plays.
        preferences.flush();
    }

    // Notifications

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
        preferences.putBoolean("notificationsEnabled", this.notificationsEnabled);
        preferences.flush();
    }

    public void acceptPrivacyPolicy() {
        preferences.putBoolean("privacyPolicyAccepted", true);
        preferences.flush();
    }

    /**
     * Read straight from the store, not cached, and false until acceptPrivacyPolicy has been
     * called.
     */
    public boolean isPrivacyPolicyAccepted() {
        return preferences.getBoolean("privacyPolicyAccepted", false);
    }

    public void storeNotificationTimestamp(String notificationName, long time) {
        // The key is the prefix plus the name, for example "gems" is stored under
        // "lastNotificationgems".
        preferences.putLong("lastNotification" + notificationName, time);
        preferences.flush();
    }

    public long getNotificationTimestamp(String notificationName) {
        // Returns 0 when no timestamp was ever stored for that name.
        return preferences.getLong("lastNotification" + notificationName, 0L);
    }

}
