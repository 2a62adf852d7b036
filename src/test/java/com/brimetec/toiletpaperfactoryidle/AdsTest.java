package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.ButtonWithIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.Boosters;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Rewarded ads: each ad button loads its ad, shows it on a click and gives its reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Ad fill is global on RewardedAd, so a test that turns it off must not leave the following
     * tests without ads.
     */
    @After
    public void fillAdsAgain() {
        RewardedAd.setFillAvailable(true);
    }

    /** A factory that earns money, its boosters unlocked by an earlier prestige, tutorial seen. */
    private static SharedPreferences.Editor earningFactory() {
        // A prestige count of 1 makes the boosters available. The listed tutorial steps count as
        // already seen.
        return GameDriver.prefs().edit().putBoolean("line0Unlocked", true).putInt("line0Level", 2)
                .putBoolean("paper0Unlocked", true)
                .putInt("deliveryLevel", 3).putInt("boostersPrestigePrestigeCount", 1)
                .putString("money", "1000000").putString("tutorialSteps", "researchLab,dailyGems");
    }

    /** Starts the earning factory and a research on the first paper type through the lab. */
    private static GameDriver startResearch() throws Exception {
        // commit() writes synchronously, so the game reads these values when it starts.
        earningFactory().commit();
        GameDriver driver = GameDriver.startAccepted();
        driver.click("bottomBarButton1");
        driver.click("paperTypeInLab0");
        // Gives the research modal time to open before its button is clicked.
        driver.run(1);
        driver.click("modalResearchButton");
        driver.run(1);
        assertTrue(driver.state().getResearchLab().isInProgress());
        return driver;
    }

    @Test
    public void adsDoubleTheOfflineIncomeAndTheDailyGems() throws Exception {
        // An hour-old timestamp produces an offline gain. A daily gems timeout of "0" makes the
        // gems claimable now.
        earningFactory().putLong("timestamp", System.currentTimeMillis() / 1000 - 3600)
                .putString("boostersDailyGemsTimeout", "0").commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        double gain = state.getOfflineMoneyGain();
        double money = state.getMoney();
        assertTrue(gain > 0);

        driver.clickText("GET 2X");
        // Deliveries meanwhile add a little; a single or triple gain would be far off.
        assertEquals(money + 2 * gain, state.getMoney(), gain / 10);
        // The gain is cleared once it is paid, so it cannot be collected a second time.
        assertEquals(0, state.getOfflineMoneyGain(), 0);
        driver.run(1);
        assertNull(driver.findText("Welcome back!"));

        driver.click("bottomBarButton5");
        driver.click("collectDailyGemsButton");
        // Collecting only opens the daily gems modal. The gems are read after it opens, so the
        // next check counts only the doubled claim.
        driver.run(1);
        int gems = state.getGems();
        driver.clickText("GET DOUBLE");
        // The doubled claim grants 20 gems in total.
        assertEquals(gems + 20, state.getGems());
        assertFalse(state.getBoosters().getDailyGems().areAvailable());
        driver.run(1);
        assertNull(driver.findText("Daily gems"));
    }

    @Test
    public void boosterAdsStartMarketingAndExpressDeliveryAndGiveTheNextTimeMachineSlot() throws Exception {
        // Index 3 makes the next slot the last one. Using it sets the index back to 0.
        earningFactory().putInt("boostersTimeMachineAvailableIndex", 3).commit();
        GameDriver driver = GameDriver.startAccepted();
        State state = driver.state();
        Boosters boosters = state.getBoosters();
        driver.click("bottomBarButton2");

        // The marketing campaign's button is the only ad button on the tab.
        Actor campaign = driver.findText("WATCH AD");
        while (!campaign.getClass().getSimpleName().equals("MarketingCampaignBooster")) campaign = campaign.getParent();
        driver.clickText("WATCH AD");
        assertTrue(boosters.getMarketingCampaign().isActive());
        assertNotNull(driver.findText("2X"));

        driver.click("expressDeliveryAvailableButton");
        driver.run(1);
        driver.click("watchAdGetExpressDeliveryButton");
        assertTrue(boosters.getExpressDelivery().isActive());
        driver.run(1);
        assertNull(driver.findText("Express Delivery"));

        // With express delivery active, the time machine's last slot is the only "BOOST AVAILABLE" left.
        driver.clickText("BOOST AVAILABLE");
        driver.run(1);
        double money = state.getMoney();
        driver.clickText("WATCH AD");
        // The reward is six hours of income (6 * 3600 = 21600 s at the income rate). A tolerance
        // of 360 s of income covers what is earned while the ad plays.
        assertEquals(money + state.getIncomeRate() * 6 * 3600, state.getMoney(), state.getIncomeRate() * 360);
        driver.run(1);
        assertNull(driver.findText("Time Machine"));
        // The last slot starts the recharge: no booster is left to use, so the tab's dot goes out.
        assertEquals(0, boosters.getTimeMachine().getAvailableIndex());
        assertFalse(boosters.hasAvailableBosters());
        assertFalse(((ButtonWithIndicator) driver.find("bottomBarButton2")).isIndicatorDisplayed());

        // Ended, as a resume after its end does: the button is back in the corner alone, with no
        // empty cell left from the countdown.
        boosters.getMarketingCampaign().timeoutPassed();
        // One frame lets the campaign panel rebuild after its timeout.
        driver.frame();
        assertEquals(1, ((Table) campaign).getCells().size);
        assertNotNull(driver.findText("WATCH AD"));
    }

    @Test
    public void adSkipsThirtyMinutesOfTheResearchAndMovesItsNotification() throws Exception {
        GameDriver driver = startResearch();
        ResearchLab lab = driver.state().getResearchLab();
        int left = lab.secondsTillEnd();

        driver.clickText("Watch ad to ");

        assertTrue(lab.isInProgress());
        // 1800 s is thirty minutes. The 2 s tolerance covers time that passes during the click.
        assertEquals(left - 1800, lab.secondsTillEnd(), 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly one alarm: the research's earlier alarm is replaced, not joined by a second one.
        assertEquals(1, alarms.size());
        // The timeout is in epoch seconds and the alarm time is in milliseconds. 1000L keeps the
        // product in long, since it would overflow an int.
        assertEquals(lab.getTimeout() * 1000L, alarms.get(0).triggerAtTime);
    }

    @Test
    public void withoutAdFillTheSkipButtonShowsNoAdsAndRetriesOnTheNextVisit() throws Exception {
        RewardedAd.setFillAvailable(false);
        GameDriver driver = startResearch();
        ResearchLab lab = driver.state().getResearchLab();
        int left = lab.secondsTillEnd();

        // Without fill, the click skips nothing.
        driver.clickText("No ads ");
        assertEquals(left, lab.secondsTillEnd(), 2);

        RewardedAd.setFillAvailable(true);
        // Leaving the lab tab and coming back makes the button try to load the ad again.
        driver.click("bottomBarButton0");
        driver.click("bottomBarButton1");
        assertNull(driver.findText("No ads "));
        assertNotNull(driver.findText("Watch ad to "));
    }
}
