/*
 * Tests achievements, the map, the shop's daily gems and gem exchanges, offline income and saving
 * on pause, each on a real game started through GameDriver. A save is seeded in SharedPreferences
 * before start, then tests click actors by name or text and sometimes change State directly,
 * drawing frames afterwards so the stage catches up. allOf and clickInRow add lookups that
 * GameDriver lacks: all actors of a type, and a label scoped to one row.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.Recharging;
import com.brimetec.toiletpaperfactoryidle.gameplay.achievements.NextAchievementComponent;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.CollectionAnimation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;
import com.brimetec.toiletpaperfactoryidle.gameplay.map.World;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.CloseButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Achievements, map, gem items of the shop, offline income, and saving on pause. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /** Saves a running factory: line 0 at level 10 (with operator), delivery hired, tutorial done. */
    static void saveRunningFactory(double money, int gems, long secondsAgo) {
        // timestamp is in Unix seconds; with secondsAgo 3600 it dates the save an hour back, which
        // the offline test reads as time away, while a negative value stores -1 instead.
        GameDriver.prefs().edit().putBoolean("line0Unlocked", true).putInt("line0Level", 10)
                .putBoolean("paper0Unlocked", true).putInt("deliveryLevel", 1).putInt("gems", gems)
                .putString("money", Double.toString(money))
                .putString("tutorialSteps", "waitForDeliveryService,bottleneckDelivery")
                .putLong("timestamp", secondsAgo < 0 ? -1 : System.currentTimeMillis() / 1000 - secondsAgo)
                .commit();
    }

    static <T> List<T> allOf(GameDriver driver, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : GameDriver.all(driver.stage().getRoot())) {
            // Only the actor's own visibility is checked, not its ancestors' or whether it is on a
            // stage, unlike GameDriver's text lookups.
            if (type.isInstance(actor) && actor.isVisible()) found.add(type.cast(actor));
        }
        return found;
    }

    /** Clicks the label with this text inside the row (ancestor of rowType) holding rowText. */
    static void clickInRow(GameDriver driver, String rowText, String text, Class<?> rowType) {
        // Climbs from the label to its nearest ancestor of rowType; a rowText that is not shown
        // makes findText return null and this line throws.
        Group row = driver.findText(rowText).getParent();
        while (!rowType.isInstance(row)) row = row.getParent();
        // Searching only inside the row keeps an identical text such as "Collect" in another row
        // from being clicked; the label need not be visible.
        for (Actor actor : GameDriver.all(row)) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                driver.click(actor);
                return;
            }
        }
        throw new AssertionError("no " + text + " in row " + rowText);
    }

    @Test
    public void achievementsCollectOnTheNextCardAndInTheList() throws Exception {
        saveRunningFactory(100000, 20, -1);
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        Achievement upgrade = state.getAchievements().getAchievement(0);
        Achievement unlock = state.getAchievements().getAchievement(1);
        // Level 10 reached: the factory card suggests it with a Collect button.
        clickInRow(driver, "Upgrade Production Lines", "Collect", NextAchievementComponent.class);
        // Collecting this level raises gems from the seeded 20 to 23.
        assertEquals(23, state.getGems());
        assertEquals(1, upgrade.countAchievedLevels());
        // After collecting, the card moves on to the most significant remaining achievement and no
        // Collect button is left.
        Achievement next = state.getAchievements().getMostSignificant();
        assertNotNull(driver.findText(next.description()));
        assertNull(driver.findText("Collect"));

        // Unlocking lines 1 and 2 through the factory reaches "3 lines".
        driver.click("getProductionLine1Button");
        driver.frames(3);
        driver.click("getProductionLine2Button");
        // This tab opens the achievements list, confirmed by its heading.
        driver.click("bottomBarButton3");
        assertNotNull(driver.findText("Achievements"));
        clickInRow(driver, "Unlock Production Lines", "Collect",
                Class.forName("com.brimetec.toiletpaperfactoryidle.gameplay.achievements.AchievementComponent"));
        // The second collect adds 3 more gems, 23 to 26.
        assertEquals(26, state.getGems());
        assertNotNull(driver.findText("Unlock 4 paper types"));
        assertNotNull(driver.findText("3 / 4"));
    }

    @Test
    public void upgradeAchievementCountsLevelsBoughtAfterAMegaUpgrade() throws Exception {
        saveRunningFactory(0, 20, -1);
        // Overrides the level written by saveRunningFactory and adds a mega upgrade level, so
        // progress must include levels from before it.
        GameDriver.prefs().edit().putInt("line0MegaUpgradeLevel", 1).putInt("line0Level", 5).commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        // A huge sum so the level upgrade is affordable whatever its price.
        state.addMoney(1e30, MoneySource.offline);
        driver.click("productionLine0LevelButton");
        driver.run(1f);
        driver.click("modalUpgradeButton");
        // The expected text is built from the same cumulative level getter, so it holds for any
        // number of levels bought.
        assertEquals(state.getProductionLine(0).getCumulativeLevelNumber() + " / 10",
                state.getAchievements().getAchievement(0).currentProgressAsText());
    }

    @Test
    public void topBarShowsGemsMoneyAndRateAndFliesInGainsButDeliveries() throws Exception {
        saveRunningFactory(0, 20, -1);
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        // "20" is the seeded gem count; the rate label is the formatted income rate followed by "
        // / sec".
        assertNotNull(driver.findText("20"));
        assertNotNull(driver.findText(Formatter.format(state.getIncomeRate(), true) + " / sec"));
        // Money from a delivery updates the money label after a second but starts no
        // CollectionAnimation.
        state.addMoney(5000, MoneySource.delivery);
        driver.run(1f);
        assertNotNull(driver.findText(Formatter.format(state.getMoney())));
        assertTrue(allOf(driver, CollectionAnimation.class).isEmpty());
        // Gems added directly start exactly one CollectionAnimation after one frame and update the
        // count to 25.
        state.addGems(5);
        driver.frame();
        assertNotNull(driver.findText("25"));
        assertEquals(1, allOf(driver, CollectionAnimation.class).size());
    }

    @Test
    public void mapShowsFactoriesAndOnlyTheFirstLeadsToTheFactory() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        GamePlayScreen screen = (GamePlayScreen) driver.screen();
        driver.click("bottomBarButton4");
        assertNotNull(driver.findText("Your factories"));
        List<World> worlds = allOf(driver, World.class);
        // The map shows four factories; clicking the second leaves the layout on the map (index
        // 4), the first switches to the factory screen (index 0).
        assertEquals(4, worlds.size());
        driver.click(worlds.get(1));
        assertEquals(4, screen.getLayout().getActiveScreenIndex());
        driver.click(worlds.get(0));
        assertEquals(0, screen.getLayout().getActiveScreenIndex());
    }

    @Test
    public void shopGivesDailyGemsAndExchangesGemsForMoney() throws Exception {
        // A timeout ten seconds in the past makes daily gems available on start.
        GameDriver.prefs().edit().putString("boostersDailyGemsTimeout",
                Double.toString(System.currentTimeMillis() / 1000 - 10)).commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        driver.click("bottomBarButton5");
        driver.click("collectDailyGemsButton");
        driver.run(1f);
        assertNotNull(driver.findText("Daily gems"));
        driver.click(allOf(driver, CloseButton.class).get(0));
        driver.run(1f);
        assertEquals(30, state.getGems());
        assertFalse(state.getBoosters().getDailyGems().areAvailable());
        // The next daily gems come 24 hours later, within 2 seconds of drift.
        assertEquals(24 * 3600, state.getBoosters().getDailyGems().secondsTillEnd(), 2);
        // The collect button is removed and a single Recharging component shows the wait instead.
        assertNull(driver.find("collectDailyGemsButton"));
        assertEquals(1, allOf(driver, Recharging.class).size());

        // The "12" exchange costs 12 gems, 30 to 18, and pays 12 * 150 * 1.333 = 2399.4 money.
        driver.clickText("12");
        assertEquals(18, state.getGems());
        assertEquals(12 * 150 * 1.333, state.getMoney(), 1e-6);
        // Too few gems left for this exchange: nothing changes.
        driver.clickText("60");
        assertEquals(18, state.getGems());
        assertEquals(12 * 150 * 1.333, state.getMoney(), 1e-6);
    }

    /** Pauses, dates the save an hour back and resumes: the offline modal opens again. */
    private static double awayForAnHour(GameDriver driver) throws InterruptedException {
        driver.pause();
        // Written after pause because pause saves the current timestamp and would overwrite an
        // earlier edit; resume then reads an hour away.
        GameDriver.prefs().edit().putLong("timestamp", System.currentTimeMillis() / 1000 - 3600).commit();
        driver.resume();
        driver.run(1f);
        assertNotNull(driver.findText("Welcome back!"));
        return driver.state().getOfflineMoneyGain();
    }

    @Test
    public void offlineIncomeIsCollectedOnceOrThriceForGems() throws Exception {
        saveRunningFactory(0, 30, 3600);
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        assertNotNull(driver.findText("Welcome back!"));
        double gain = state.getOfflineMoneyGain();
        // The gain matches an hour of income within a minute's worth.
        assertEquals(state.getIncomeRate() * 3600, gain, state.getIncomeRate() * 60);
        double money = state.getMoney();
        // GET 3X costs 25 gems, 30 to 5, and pays three times the gain; the 5% tolerance allows
        // for income earned during the frames drawn, and the pending gain drops to 0.
        driver.clickText("GET 3X");
        assertEquals(5, state.getGems());
        assertEquals(money + 3 * gain, state.getMoney(), gain * 0.05);
        assertEquals(0, state.getOfflineMoneyGain(), 0);

        // Closing with the header X collects x1.
        gain = awayForAnHour(driver);
        money = state.getMoney();
        // Climbs from the heading to the enclosing Modal so its own CloseButton is clicked, not
        // another on the stage.
        Group modal = driver.findText("Welcome back!").getParent();
        while (!(modal instanceof Modal)) modal = modal.getParent();
        driver.click(GameDriver.findOf(modal, CloseButton.class));
        assertEquals(money + gain, state.getMoney(), gain * 0.05);

        // 5 gems are too few for 3X: the shop opens and the gain stays for later.
        gain = awayForAnHour(driver);
        money = state.getMoney();
        driver.clickText("GET 3X");
        GamePlayScreen screen = (GamePlayScreen) driver.screen();
        // With 5 gems, 3X cannot be paid: the layout switches to the shop (index 5), and neither
        // money nor the pending gain changes.
        assertEquals(5, screen.getLayout().getActiveScreenIndex());
        assertEquals(5, state.getGems());
        assertEquals(money, state.getMoney(), gain * 0.05);
        assertEquals(gain, state.getOfflineMoneyGain(), 0);
        // Returning to the factory screen reopens the offline modal with the gain still pending.
        driver.click("bottomBarButton0");
        driver.run(1f);
        assertNotNull(driver.findText("Welcome back!"));
    }

    @Test
    public void pauseSavesAndTheNextStartLoads() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        // A fresh start gives the first daily gems a 300-second wait.
        assertEquals(300, state.getBoosters().getDailyGems().secondsTillEnd(), 2);
        driver.click("getProductionLine0Button");
        driver.run(2f);
        driver.click("hireDeliveryServiceButton");
        state.addMoney(1234.5, MoneySource.purchase);
        long began = System.nanoTime();
        driver.pause();
        // Pausing, which saves, must return within 2 seconds.
        long took = (System.nanoTime() - began) / 1000000;
        assertTrue("pause took " + took + " ms", took < 2000);
        assertTrue(GameDriver.prefs().getBoolean("line0Unlocked", false));
        assertEquals(1, GameDriver.prefs().getInt("deliveryLevel", 0));
        assertEquals(1234.5, Double.parseDouble(GameDriver.prefs().getString("money", "0")), 1e-6);

        // The driver's constructor clears the game's preferences singleton, so this start reloads
        // from the saved SharedPreferences, including the accepted privacy policy.
        GameDriver later = GameDriver.start();
        State loaded = later.state();
        assertTrue(loaded.getProductionLine(0).isUnlocked());
        assertTrue(loaded.getDeliveryService().isHired());
        assertEquals(1234.5, loaded.getMoney(), 1e-6);
        assertNotNull(later.find("productionLine0LevelButton"));
        // The save is only moments old, and no offline modal opens on this start.
        assertNull(later.findText("Welcome back!"));
        // The first daily gems keep their time from the first start.
        assertEquals(300, loaded.getBoosters().getDailyGems().secondsTillEnd(), 5);
    }
}
