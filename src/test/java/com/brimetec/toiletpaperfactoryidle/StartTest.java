/*
 * Checks the first-launch consent flow on the loading screen, rejecting consent, and a later
 * launch that already has consent. resetAds runs before each test so that MobileAds.isInitialized
 * reflects only the start made in that test.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.loading.LoadingScreen;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetAds() {
        MobileAds.reset();
    }

    @Test
    public void firstStartAsksForConsentAndAcceptEntersTheGameWithMusic() throws Exception {
        GameDriver driver = GameDriver.start();
        ToiletPaperFactoryIdle game = (ToiletPaperFactoryIdle) driver.activity.getApplicationListener();
        // Each of the four providers must be its Android implementation.
        assertTrue(game.getNotificationsProvider() instanceof AndroidNotificationsProvider);
        assertTrue(game.getAnalyticsProvider() instanceof AndroidAnalyticsProvider);
        assertTrue(game.getAdsProvider() instanceof AndroidAdsProvider);
        assertTrue(game.getBillingProvider() instanceof AndroidBillingProvider);
        assertTrue(driver.screen() instanceof LoadingScreen);
        assertNotNull(driver.findText("Privacy Notice"));
        // The loading bar is already full while the notice waits, and ads must not be initialized
        // before consent.
        assertEquals(1f, ProgressTest.allOf(driver, ProgressBar.class).get(0).getValue(), 0);
        assertFalse(MobileAds.isInitialized());

        driver.clickText("Read Privacy Policy & Terms of Use");
        assertEquals("http://www.studio.example/privacy-policy/",
                shadowOf(driver.activity).getNextStartedActivity().getData().toString());

        // Accept must store consent, switch to the gameplay screen and start the music.
        driver.clickText("Accept");

        assertTrue(driver.screen() instanceof GamePlayScreen);
        assertTrue(GamePreferences.getInstance().isPrivacyPolicyAccepted());
        assertTrue(GameDriver.<Music>field(game, "music").isPlaying());
        // Five frames render the game screen after consent.
        driver.frames(5);
    }

    @Test
    public void rejectEndsTheApp() throws Exception {
        GameDriver driver = GameDriver.start();
        driver.clickText("Reject");
        // Rejecting finishes the activity and leaves consent unset.
        assertTrue(driver.activity.isFinishing());
        assertFalse(GamePreferences.getInstance().isPrivacyPolicyAccepted());
    }

    @Test
    public void laterStartWithConsentGoesStraightIntoTheGame() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        assertTrue(driver.screen() instanceof GamePlayScreen);
        assertNull(driver.findText("Privacy Notice"));
        // With consent saved, ads are initialized during start and the notice never appears.
        assertTrue(MobileAds.isInitialized());
    }
}
