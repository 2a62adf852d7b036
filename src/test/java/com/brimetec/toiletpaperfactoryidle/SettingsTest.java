/*
 * Exercises the settings modal opened from the top bar. One test turns music, sounds and
 * notifications off, follows the two link rows, and restarts to see the switches stay off. The
 * other sets Constants.debugMode and uses the rows that add money, reset progress and open the
 * income charts. debugMode is static, so leaveDebugMode clears it after each test to keep it out
 * of later tests. Each switch is checked in the GamePreferences singleton, in the raw preference
 * keys, and after a fresh start.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brimetec.toiletpaperfactoryidle.debug.IncomeChartsScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.TopBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void leaveDebugMode() {
        Constants.debugMode = false;
    }

    /** Clicks the top bar's settings button (it has no name) and lets the modal slide in. */
    private static void openSettings(GameDriver driver) {
        // The loop keeps overwriting the variable, so the last Button found under the top bar is
        // the one clicked.
        Actor button = null;
        for (Actor actor : GameDriver.all(ProgressTest.allOf(driver, TopBar.class).get(0))) {
            if (actor instanceof Button) button = actor;
        }
        driver.click(button);
        driver.run(1f);
        assertNotNull(driver.findText("Settings"));
    }

    /**
     * Reads the field named music from the game's application listener, so the test sees the
     * volume of the same Music the game plays.
     */
    private static Music music(GameDriver driver) throws Exception {
        return GameDriver.field(driver.activity.getApplicationListener(), "music");
    }

    @Test
    public void togglesSwitchOffPersistAndMuteMusicAtOnce() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        assertEquals(1f, music(driver).getVolume(), 0);
        openSettings(driver);
        assertNull(driver.findText("Debug mode options"));
        driver.clickText("Music");
        assertFalse(GamePreferences.getInstance().isMusicEnabled());
        assertEquals(0f, music(driver).getVolume(), 0);
        driver.clickText("Sounds");
        assertFalse(GamePreferences.getInstance().areSoundsEnabled());
        driver.clickText("Notifications");
        assertFalse(GamePreferences.getInstance().areNotificationsEnabled());
        for (String key : new String[]{"musicEnabled", "soundsEnabled", "notificationsEnabled"}) {
            // The default is true, so a false result proves that false was written and not merely
            // that the key is missing.
            assertFalse(key, GameDriver.prefs().getBoolean(key, true));
        }
        driver.clickText("Rate the App");
        assertEquals("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER",
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
        driver.clickText("Privacy Policy & Terms of Use");
        assertEquals("http://www.studio.example/privacy-policy/",
                shadowOf(driver.activity).getNextStartedActivity().getDataString());

        // A second start must read the saved switches back and create its music already at volume
        // 0.
        GameDriver later = GameDriver.start();
        assertFalse(GamePreferences.getInstance().isMusicEnabled());
        assertFalse(GamePreferences.getInstance().areSoundsEnabled());
        assertFalse(GamePreferences.getInstance().areNotificationsEnabled());
        assertEquals(0f, music(later).getVolume(), 0);
    }

    @Test
    public void debugRowsAddMoneyResetAndShowCharts() throws Exception {
        Constants.debugMode = true;
        // A running factory is saved first so the income rate is positive, as asserted after the
        // income click.
        ProgressTest.saveRunningFactory(0, 20, -1);
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        openSettings(driver);
        assertNotNull(driver.findText("Debug mode options"));
        double money = state.getMoney();
        driver.clickText("Get 12h income");
        assertTrue(state.getIncomeRate() > 0);
        // 12 h = 43200 s of income. A tolerance of one minute of income allows for time passing
        // during the click.
        assertEquals(money + state.getIncomeRate() * 43200, state.getMoney(), state.getIncomeRate() * 60);
        driver.clickText("Add 1bb money");
        // The 1E15 tolerance absorbs the income added just before, since the total is expected to
        // be about 1E21.
        assertEquals(1E21, state.getMoney(), 1E15);

        GamePlayScreen screen = (GamePlayScreen) driver.screen();
        driver.clickText("Reset Progress");
        // Reset builds a new gameplay screen, so the state read next is a new one.
        assertNotSame(screen, driver.screen());
        State reset = driver.state();
        assertEquals(0, reset.getMoney(), 0);
        assertFalse(reset.getProductionLine(0).isUnlocked());
        // The reset removes saved keys such as line0Unlocked rather than storing false in them.
        assertFalse(GameDriver.prefs().contains("line0Unlocked"));

        openSettings(driver);
        driver.clickText("Income charts");
        assertTrue(driver.screen() instanceof IncomeChartsScreen);
        // Three frames let the chart screen draw before its fields are read.
        driver.frames(3);
        // The plot is drawn in the chart's world, not in screen pixels.
        Viewport viewport = GameDriver.field(driver.screen(), "viewport");
        ShapeRenderer renderer = GameDriver.field(driver.screen(), "renderer");
        // Every element of the renderer's projection must match the viewport camera's combined
        // matrix.
        assertArrayEquals(viewport.getCamera().combined.val, renderer.getProjectionMatrix().val, 0);
    }
}
