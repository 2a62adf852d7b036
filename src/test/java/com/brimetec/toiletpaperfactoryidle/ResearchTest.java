/*
 * Drives the research lab through a Robolectric-run game to check three flows: unlocking the next
 * paper type once it is affordable, starting research from a type's details modal, and finishing a
 * running research with gems. Each test writes preferences before the game starts, so those saved
 * values decide the starting state. It then clicks actors by name and checks both the shown text
 * and the State object.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.research.modals.PaperTypeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    @Test
    public void lockedTypeAfterAnUnlockedOneOffersItsUnlockAndBuysItWhenAffordable() throws Exception {
        // Only type 0 is marked unlocked, so type 1 is the first locked type and carries the
        // unlock offer, and every type after it is expected to show a bare lock with no text.
        GameDriver.prefs().edit().putBoolean("paper0Unlocked", true).commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        driver.click("bottomBarButton1");

        assertEquals("SINGLE LAYERED\n", GameDriver.texts(driver.find("paperTypeInLab0")));
        assertEquals("UNLOCK NEW\nFOR $3.4k\n", GameDriver.texts(driver.find("paperTypeInLab1")));
        for (int i = 2; i < state.countPaperTypes(); i++) {
            assertEquals("bare lock on type " + i, "", GameDriver.texts(driver.find("paperTypeInLab" + i)));
        }

        // Not affordable yet: a click buys nothing.
        driver.click("paperTypeInLab1");
        assertFalse(state.getPaperType(1).isUnlocked());

        // 5000 covers the 3.4k price: 5000 - 3400 = 1600, the balance checked after the click.
        state.addMoney(5000, MoneySource.booster);
        driver.click("paperTypeInLab1");

        assertTrue(state.getPaperType(1).isUnlocked());
        assertEquals(1600, state.getMoney(), 0.001);
        assertEquals("RECYCLED PAPER\n", GameDriver.texts(driver.find("paperTypeInLab1")));
        // With type 1 unlocked, the offer moves on to type 2, and type 3 stays a bare lock.
        assertEquals("UNLOCK NEW\nFOR $1.27M\n", GameDriver.texts(driver.find("paperTypeInLab2")));
        assertEquals("", GameDriver.texts(driver.find("paperTypeInLab3")));
    }

    @Test
    public void paperDetailsStartResearchSpendingMoney() throws Exception {
        // Money is saved as a string. 100000 covers the 84000 research price checked below.
        GameDriver.prefs().edit().putBoolean("paper0Unlocked", true).putString("money", "100000").commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        driver.click("bottomBarButton1");
        assertNotNull(driver.findText("No research in progress"));

        driver.click("paperTypeInLab0");
        // One second of running lets the modal appear before it is searched for.
        driver.run(1f);
        assertNotNull(driver.findOf(PaperTypeDetails.class));
        assertNotNull(driver.findText("Single layered paper"));
        assertNotNull(driver.findText("Softness"));

        driver.click("modalResearchButton");

        ResearchLab lab = state.getResearchLab();
        assertEquals(100000 - 84000, state.getMoney(), 0.001);
        assertSame(state.getPaperType(0), lab.researchedPaperType());
        // The duration is in seconds: 35 * 60 = 2100.
        assertEquals(35 * 60, lab.getResearchTotalDuration(), 0);
        driver.run(1f);
        assertNull(driver.findOf(PaperTypeDetails.class));
        assertNotNull(driver.findText("Research in progress..."));
        // The alarm must fire at the lab's timeout multiplied by 1000, so the timeout is read as
        // epoch seconds and the trigger time as milliseconds.
        assertEquals(lab.getTimeout() * 1000L, shadowOf(alarms(driver)).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void finishForGemsEndsTheResearchOrSendsToTheShopWhenShort() throws Exception {
        // Epoch seconds, the unit of the saved research start and end times.
        long now = System.currentTimeMillis() / 1000;
        // Saves type 0 under research, started now and ending 2100 s (35 minutes) later, with only
        // 8 gems in hand.
        GameDriver.prefs().edit().putInt("gems", 8).putInt("researchPaperType", 0)
                .putString("researchStartedAt", Double.toString(now))
                .putString("researchEndsAt", Double.toString(now + 2100))
                .putString("researchTotalDuration", "2100").commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        PaperType paper = state.getPaperType(0);
        driver.click("bottomBarButton1");
        assertNotNull(driver.findText("Research in progress..."));

        // 35 minutes left cost 1 + 35 / 4 = 9 gems; 8 are not enough.
        driver.clickText("Finish for ");
        // Index 5 is the screen the short click switches to. Gems and the running research must
        // stay as they were.
        assertEquals(5, ((GamePlayScreen) driver.screen()).getLayout().getActiveScreenIndex());
        assertEquals(8, state.getGems());
        assertTrue(state.getResearchLab().isInProgress());

        // 8 + 12 = 20 gems, enough for the 9-gem price, leaving 11.
        state.addGems(12);
        // The lab is opened again because the failed click left it.
        driver.click("bottomBarButton1");
        driver.clickText("Finish for ");

        assertEquals(20 - 9, state.getGems());
        // Finishing the research raises type 0 to one star.
        assertEquals(1, paper.getStars());
        assertFalse(state.getResearchLab().isInProgress());
        assertNotNull(driver.findText("No research in progress"));
    }

    /**
     * Robolectric's shadow of this service records the alarms that the research test reads back.
     */
    private static AlarmManager alarms(GameDriver driver) {
        return (AlarmManager) driver.activity.getSystemService(Context.ALARM_SERVICE);
    }
}
