/*
 * Checks analytics events and the Facebook SDK's start-up. Events are read back from Android's log
 * under the FirebaseAnalytics tag, which Robolectric's ShadowLog captures. Each test seeds
 * preferences, starts the game, drives it by clicks and compares the whole ordered list of log
 * messages, so an extra, missing or reordered event fails it. The Facebook SDK is reset after each
 * test so that its initialized state does not leak into the next one.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Analytics events, as the Firebase stand-in writes them to Android's log, only after consent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Without this reset, a test that accepted consent would leave Facebook initialized for the
     * test that follows.
     */
    @After
    public void resetFacebook() {
        FacebookSdk.reset();
    }

    /**
     * Keeps only the message of each entry under that tag, in the order they were logged.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void nothingIsLoggedBeforeConsentAndAcceptTurnsAnalyticsOn() throws Exception {
        // Also reset at the start, so the isFullyInitialized check below does not depend on the
        // order the tests run in.
        FacebookSdk.reset();
        GameDriver driver = GameDriver.start();
        // Unlike startAccepted, start leaves consent pending, so nothing has been logged and
        // Facebook is not yet set up.
        assertTrue(events().isEmpty());
        assertFalse(FacebookSdk.isFullyInitialized());

        driver.clickText("Accept");
        driver.click("bottomBarButton3");

        // Accepting logs no event of its own; the first event is the switch to the achievements
        // tab.
        assertEquals(List.of("event screen_changed {screen_name=achievements}"), events());
        assertTrue(FacebookSdk.getAutoInitEnabled());
        assertTrue(FacebookSdk.isFullyInitialized());
    }

    @Test
    public void offlineGainsGemsAchievementsTabsAndRatingAreLogged() throws Exception {
        // A save one hour old with earning lines and 100 gems, so an offline-gains modal opens at
        // start and there are gems to spend on tripling it.
        GameDriver.prefs().edit().putBoolean("line0Unlocked", true).putInt("line0Level", 2)
                .putBoolean("line1Unlocked", true).putBoolean("line2Unlocked", true)
                .putBoolean("line3Unlocked", true).putBoolean("paper0Unlocked", true)
                .putInt("deliveryLevel", 1).putInt("gems", 100).putString("money", "3e9")
                .putLong("timestamp", System.currentTimeMillis() / 1000 - 3600)
                .putString("tutorialSteps", "bottleneckDelivery").commit();
        GameDriver driver = GameDriver.startAccepted();

        // Tripling costs gems: the expected list shows 25 spent under triple_offline_gains.
        driver.clickText("GET 3X");
        driver.run(1);
        driver.click("bottomBarButton3");
        driver.clickText("Collect");
        driver.click("bottomBarButton0");
        driver.click("getProductionLine4Button");
        // Buying the fifth line asks for a rating only after a real-time delay, hence waitReal
        // before the frame.
        driver.waitReal(700);
        driver.run(1);
        driver.clickText("Yes I want to rate!");

        // The 3-gem earn event directly follows the achievement that grants it, and each tab
        // switch is logged by its screen name.
        assertEquals(List.of(
                "event offline_gains_modal_shown {}",
                "event offline_gains_tripled {}",
                "event spend_virtual_currency {item_name=triple_offline_gains, value=25, virtual_currency_name=gems}",
                "event screen_changed {screen_name=achievements}",
                "event unlock_achievement {achievement_id=Unlock 3 paper types}",
                "event earn_virtual_currency {value=3, virtual_currency_name=gems}",
                "event screen_changed {screen_name=factory}",
                "event rating_modal_shown {}",
                "event rating_modal_converted {}"), events());
    }

    @Test
    public void dailyGemsAndPrestigeAreLogged() throws Exception {
        // A prior prestige and earning 1e16 let the prestige modal restart, and a daily gems
        // timeout of 0 makes the gems ready to collect.
        GameDriver.prefs().edit().putInt("boostersPrestigePrestigeCount", 1).putString("earning", "1e16")
                .putString("boostersDailyGemsTimeout", "0").putString("tutorialSteps", "dailyGems").commit();
        GameDriver driver = GameDriver.startAccepted();

        driver.click("bottomBarButton5");
        driver.click("collectDailyGemsButton");
        driver.run(1);
        driver.clickText("GET DOUBLE");
        driver.run(1);
        driver.click("bottomBarButton2");
        driver.click("prestigeMoreDetailsButton");
        driver.run(1);
        driver.click("modalPrestigeButton");
        driver.run(1);
        driver.click("prestigeWithRestartButton");

        // Doubling the daily gems logs one earn event of 20. Opening the prestige modals logs
        // nothing; only the final restart does.
        assertEquals(List.of(
                "event screen_changed {screen_name=shop}",
                "event daily_gems_modal_shown {}",
                "event daily_gems_doubled {}",
                "event earn_virtual_currency {value=20, virtual_currency_name=gems}",
                "event screen_changed {screen_name=boosters}",
                "event prestige_with_restart {}"), events());
    }
}
