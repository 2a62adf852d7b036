/*
 * Exercises the boosters tab: express delivery's unlock and its buy-forever jump to the shop, the
 * time machine's refill countdown, both prestige paths, and star operators bought with golden
 * toilets. State is seeded through preferences before start or changed through the model while the
 * game runs. The tests then assert both model values and the texts shown. The prestige tests call
 * startWithPrestigeAvailable and then openPrestigeConfirmation, in that order, to reach the
 * confirmation modal.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.expressdelivery.ExpressDeliveryModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.animation.PrestigeAnimation;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation.PrestigeConfirmModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal.PrestigeModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator.OperatorDetailsModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.CloseButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine.TimeMachineBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostersTest {

    @Test
    public void expressDeliveryUnlocksAtDeliveryLevel3AndBuyForeverGoesToTheShop() throws Exception {
        // Level 2 is one below the unlock level, so the booster first shows its delivery
        // requirement.
        GameDriver.prefs().edit().putInt("deliveryLevel", 2).commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        driver.click("bottomBarButton2");
        assertNotNull(driver.findText("REQUIRES DELIVERY"));
        assertNull(driver.find("expressDeliveryAvailableButton"));

        // Raises delivery to level 3 while running. Two frames let the tab rebuild without the
        // requirement text.
        state.getDeliveryService().getLevel().increaseLevel(1);
        driver.frames(2);
        assertNull(driver.findText("REQUIRES DELIVERY"));

        driver.click("expressDeliveryAvailableButton");
        driver.run(1f);
        assertNotNull(driver.findOf(ExpressDeliveryModal.class));
        assertNotNull(driver.findText("300% boost for your delivery service"));

        // Buy forever only navigates. Tab 5 is the shop, express delivery is not activated and the
        // modal closes.
        driver.clickText("BUY FOREVER");
        assertEquals(5, tab(driver));
        assertFalse(state.getBoosters().getExpressDelivery().isActive());
        assertNull(driver.findOf(ExpressDeliveryModal.class));
    }

    @Test
    public void timeMachineIsAvailableAgainWhenItsRefillEnds() throws Exception {
        GameDriver.prefs().edit().putBoolean("line5Unlocked", true).commit();
        GameDriver driver = GameDriver.startAccepted();
        TimeMachine timeMachine = driver.state().getBoosters().getTimeMachine();
        driver.click("bottomBarButton2");
        TimeMachineBooster panel = driver.findOf(TimeMachineBooster.class);
        // texts(panel) ends each label with a newline, so a panel showing only the available
        // button reads exactly this.
        assertEquals("BOOST AVAILABLE\n", GameDriver.texts(panel));

        // As loaded from a save whose 12 h refill ends in 2-3 s.
        long refillEnds = System.currentTimeMillis() / 1000 + 3;
        // Loads available index 0 and a refill that ends at this epoch second, about 2 to 3 s from
        // now.
        timeMachine.loadState(0, refillEnds);
        // Waits in real time because the refill end is a wall-clock second. After 0.7 s the panel
        // shows a countdown in seconds.
        driver.waitReal(700);
        assertTrue(GameDriver.texts(panel), GameDriver.texts(panel).endsWith(" sec\n"));
        assertFalse(timeMachine.isAvailable());

        // Polls at most 30 times, 200 ms apart (6 s in all), until the clock passes the end by
        // more than a second, so the check does not race the refill.
        for (int i = 0; i < 30 && System.currentTimeMillis() / 1000 <= refillEnds + 1; i++) driver.waitReal(200);
        assertEquals("BOOST AVAILABLE\n", GameDriver.texts(panel));
        assertTrue(timeMachine.isAvailable());
        // The button is back in the corner alone: the swaps left no empty cells behind.
        assertEquals(1, panel.getCells().size);
    }

    @Test
    public void prestigeWithRestartAddsToiletsAndRestartsOnANewScreen() throws Exception {
        GameDriver driver = startWithPrestigeAvailable(0);
        Prestige prestige = driver.state().getBoosters().getPrestige();
        double gain = prestige.getGoldenToiletsToGain();
        assertEquals(250.6, gain, 0.1);
        openPrestigeConfirmation(driver);
        GamePlayScreen before = (GamePlayScreen) driver.screen();

        // A restart replaces the screen and the State, while the old Prestige object still points
        // at the old State.
        driver.click("prestigeWithRestartButton");

        assertNotSame(before, driver.screen());
        State state = driver.state();
        assertNotSame(prestige.getState(), state);
        Prestige restarted = state.getBoosters().getPrestige();
        assertEquals(gain, restarted.getGoldenToilets(), 0.001);
        assertEquals(1, restarted.getPrestigeCount());
        assertEquals(0, state.getMoney(), 0);
        assertEquals(0, state.getEarning(), 0);
        assertFalse(state.getProductionLine(7).isUnlocked());
        assertFalse(state.getProductionLine(0).isUnlocked());
        assertNotNull(driver.findOf(PrestigeAnimation.class));
    }

    @Test
    public void prestigeWithoutRestartCostsGemsOrSendsToTheShopWhenShort() throws Exception {
        // 64 gems is one short of the 65 that the confirmation shows as the price.
        GameDriver driver = startWithPrestigeAvailable(64);
        State state = driver.state();
        Prestige prestige = state.getBoosters().getPrestige();
        double gain = prestige.getGoldenToiletsToGain();
        openPrestigeConfirmation(driver);
        assertNotNull(driver.findText("65"));

        // Short of gems, the player is sent to the shop (tab 5) with no gems spent and no toilets
        // gained.
        driver.clickText("Get without");
        assertEquals(5, tab(driver));
        assertEquals(64, state.getGems());
        assertEquals(0, prestige.getGoldenToilets(), 0);

        // One more gem makes exactly 65, which the second try spends down to 0.
        state.addGems(1);
        openPrestigeConfirmation(driver);
        driver.clickText("Get without");

        assertSame(state, driver.state());
        assertEquals(0, state.getGems());
        assertEquals(gain, prestige.getGoldenToilets(), 0.001);
        assertEquals(1, prestige.getPrestigeCount());
        assertEquals(1e17, state.getEarning(), 0);
        assertTrue(state.getProductionLine(7).isUnlocked());
        assertEquals(110, prestige.getGemPrice());
    }

    @Test
    public void starOperatorsUnlockInAnyOrderOntoALineAndUpgradeWithToilets() throws Exception {
        // 550 for operator 2, 250 for operator 0, 366 for its upgrade: 384 stay, which unlocks
        // (250) but does not upgrade it again (523).
        GameDriver.prefs().edit().putString("boostersPrestigeGoldenToilets", "1550")
                .putInt("boostersPrestigePrestigeCount", 1).commit();
        GameDriver driver = GameDriver.startAccepted();
        Prestige prestige = driver.state().getBoosters().getPrestige();
        StarOperator sam = prestige.getStarOperator(2);
        StarOperator bobby = prestige.getStarOperator(0);
        driver.click("bottomBarButton2");
        driver.click("prestigeMoreDetailsButton");
        driver.run(1f);

        // Unlocked out of order, the operator still takes one of the first two lines.
        driver.click("modalStarOperator2Button");
        assertTrue(sam.isUnlocked());
        // Operator 2 costs 550, leaving 1550 − 550 = 1000.
        assertEquals(1000, prestige.getGoldenToilets(), 0);
        int line = sam.getProductionLineIndex();
        assertTrue("line " + line, line == 0 || line == 1);
        assertSame(sam, driver.state().getProductionLine(line).getStarOperator());
        assertNotNull(driver.findOf(OperatorDetailsModal.class));
        assertNotNull(driver.findText("Production Line " + (line + 1)));

        // The details modal must close first, or the prestige modal's buttons cannot be clicked.
        closeOperatorDetails(driver);
        driver.click("modalStarOperator0Button");
        driver.run(1f);
        // Operator 0 costs 250 of the 1000 left.
        assertEquals(750, prestige.getGoldenToilets(), 0);
        assertNotNull(driver.findText("Big Bobby"));
        driver.clickText("Upgrade for ");
        assertEquals(2, bobby.getLevel());
        // The upgrade to level 2 costs 366: 750 − 366 = 384.
        assertEquals(384, prestige.getGoldenToilets(), 0);
        assertNotNull(driver.findText("Level 2"));

        // Rebuilt, both upgrade buttons dim their text: the next upgrade is not affordable.
        closeOperatorDetails(driver);
        // Half alpha is how the dimmed text shows, here in the rebuilt prestige modal and below in
        // the operator's details.
        assertEquals(0.5f, driver.findText("UPGRADE FOR ").getStyle().fontColor.a, 0);
        driver.clickText("BIG BOBBY");
        driver.run(1f);
        assertEquals(0.5f, driver.findText("Upgrade for ").getStyle().fontColor.a, 0);
    }

    /** Lines 0-7 bought (unlocking prestige) and enough lifetime earnings for a full progress. */
    private static GameDriver startWithPrestigeAvailable(int gems) throws Exception {
        android.content.SharedPreferences.Editor prefs = GameDriver.prefs().edit();
        for (int i = 0; i < 8; i++) prefs.putBoolean("line" + i + "Unlocked", true);
        // Earning 1e17 counts as lifetime earnings; the gem count lets each test set its own
        // balance.
        prefs.putString("earning", "1e17").putInt("gems", gems).commit();
        GameDriver driver = GameDriver.startAccepted();
        // Fails early if the seeded save no longer makes prestige available.
        assertTrue(driver.state().getBoosters().getPrestige().isAvailable());
        return driver;
    }

    /**
     * From the boosters tab, the details button opens the prestige modal and its prestige button
     * opens the confirmation. Each run(1f) lets a modal finish opening before lookups.
     */
    private static void openPrestigeConfirmation(GameDriver driver) {
        driver.click("bottomBarButton2");
        driver.click("prestigeMoreDetailsButton");
        driver.run(1f);
        assertNotNull(driver.findOf(PrestigeModal.class));
        assertNotNull(driver.findText("GOLDEN TOILETS"));
        driver.click("modalPrestigeButton");
        driver.run(1f);
        assertNotNull(driver.findOf(PrestigeConfirmModal.class));
        assertNotNull(driver.findText("Restart your factory"));
    }

    /** Closes the operator details with its X; the prestige modal comes back 0.1 s later. */
    private static void closeOperatorDetails(GameDriver driver) throws InterruptedException {
        // The CloseButton is looked up inside the details modal, so that no other modal's close
        // button is clicked.
        driver.click(GameDriver.findOf(driver.findOf(OperatorDetailsModal.class), CloseButton.class));
        // The prestige modal returns only after a real-time delay, which this wait covers.
        driver.waitReal(300);
        driver.run(1f);
        assertNotNull(driver.findOf(PrestigeModal.class));
    }

    private static int tab(GameDriver driver) {
        // In these tests 0 is the factory tab and 5 is the shop.
        return ((GamePlayScreen) driver.screen()).getLayout().getActiveScreenIndex();
    }
}
