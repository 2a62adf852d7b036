/*
 * Serves as the libGDX game entry point, which the platform builds with its notification,
 * analytics, ads and billing providers; screens reach these through the getters. create loads
 * every asset and then shows LoadingScreen. playMusic is a separate call that starts a looping
 * track whose volume follows the music setting. dispose frees the assets, and the music only if it
 * was ever started.
 */
package com.brimetec.toiletpaperfactoryidle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.interfaces.AdsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.AnalyticsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.BillingProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.NotificationsProvider;
import com.brimetec.toiletpaperfactoryidle.loading.LoadingScreen;

import java.util.Observable;
import java.util.Observer;

public class ToiletPaperFactoryIdle extends Game {
    private Assets assets;
    private Music music = null;

    private NotificationsProvider notificationsProvider;
    private AnalyticsProvider analyticsProvider;
    private AdsProvider adsProvider;
    private BillingProvider billingProvider;

    public ToiletPaperFactoryIdle(
            NotificationsProvider notificationsProvider,
            AnalyticsProvider analyticsProvider,
            AdsProvider adsProvider,
            BillingProvider billingProvider
    ) {
        this.notificationsProvider = notificationsProvider;
        this.analyticsProvider = analyticsProvider;
        this.adsProvider = adsProvider;
        this.billingProvider = billingProvider;
    }

    @Override
    public void create() {
        // libGDX calls create once the application has started, so Gdx services are usable here
        // and not in the constructor.
        assets = new Assets();
        assets.loadAll();
        setScreen(new LoadingScreen(this, assets));
    }

    public void playMusic() {
        music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
        music.setLooping(true);

        // Music changes in settings screen have instant effect on
        // the music currently playing
        final GamePreferences preferences = GamePreferences.getInstance();
        // The observer rereads isMusicEnabled on each notification, which setMusicEnabled sends,
        // so toggling in settings mutes or unmutes the track instantly.
        preferences.getMusicEnabledObservable().addObserver(new Observer() {

            public void update(Observable muteChangeNotifier, Object arg) {
                // Muting sets volume to 0 instead of pausing, so the track keeps advancing
                // silently.
                music.setVolume(preferences.isMusicEnabled() ? 1f : 0f);
            }

        });

        // The observable only fires on later changes, so the current setting is applied here
        // before playback starts.
        music.setVolume(preferences.isMusicEnabled() ? 1f : 0f);
        music.play();
    }

    @Override
    public void dispose() {
        assets.disposeAll();
        // Music stays null when playMusic was never called, so this check avoids disposing
        // nothing.
        if (music != null)
            music.dispose();
    }

    public NotificationsProvider getNotificationsProvider() {
        return notificationsProvider;
    }

    public AnalyticsProvider getAnalyticsProvider() { return analyticsProvider; }

    public AdsProvider getAdsProvider() {
        return adsProvider;
    }

    public BillingProvider getBillingProvider() { return billingProvider;
    }
}
