package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableLineLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.tutorial.Arrow;
import com.brimetec.toiletpaperfactoryidle.gameplay.tutorial.TextBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /** The actor the tutorial arrow bounces on. */
    private static Actor arrowTarget(GameDriver driver) throws Exception {
        // One frame first lets the arrow move to the current step's target before it is read.
        driver.frame();
        Arrow arrow = ProgressTest.allOf(driver, Arrow.class).get(0);
        assertTrue(arrow.isVisible());
        // The arrow's positionTo field holds the actor it points at.
        return GameDriver.field(arrow, "positionTo");
    }

    /** The tree button hides while a tree is processed; waits for it, then clicks it. */
    private static void processTree(GameDriver driver) {
        Actor button = driver.find("processTreeProductionLine0Button");
        // Waits at most 300 frames; if the button is still hidden, it is clicked anyway.
        for (int i = 0; i < 300 && !button.isVisible(); i++) driver.frame();
        driver.click(button);
    }

    @Test
    public void firstStepsLeadFromBuildingThroughTreesAndDeliveryToTheLineUpgrade() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        assertNotNull(driver.findText("Welcome to your factory"));
        assertSame(driver.find("getProductionLine0Button"), arrowTarget(driver));

        driver.click("getProductionLine0Button");
        assertNotNull(driver.findText("Process 5 trees"));
        assertSame(driver.find("processTreeProductionLine0Button"), arrowTarget(driver));
        // The counter text counts down from 4 to 1, using the singular "tree" at 1.
        for (int left = 4; left >= 1; left--) {
            processTree(driver);
            assertNotNull(driver.findText("Process " + left + (left > 1 ? " trees" : " tree")));
        }
        processTree(driver);
        assertNotNull(driver.findText("It's time to earn your first money"));
        assertSame(driver.find("hireDeliveryServiceButton"), arrowTarget(driver));

        driver.run(1f);
        driver.click("hireDeliveryServiceButton");
        assertNotNull(driver.findText("The delivery service is collecting the rolls"));
        driver.click(GameDriver.<Actor>field(driver.findOf(TextBox.class), "closeButton"));
        assertNull(driver.findText("The delivery service is collecting the rolls"));

        // Coming back to the factory watches the money no more than once.
        State state = driver.state();
        // The count taken before two round trips through bottomBarButton4 and back to
        // bottomBarButton0 must be unchanged afterwards.
        int moneyObservers = state.getMoneyObservable().countObservers();
        for (int visit = 0; visit < 2; visit++) {
            driver.click("bottomBarButton4");
            driver.click("bottomBarButton0");
        }
        assertEquals(moneyObservers, state.getMoneyObservable().countObservers());

        // Once line 0's level 2 is affordable the upgrade step stays while it remains so.
        UpgradableLineLevel level = state.getProductionLine(0).getLevel();
        // Adding exactly upgradePrice(1), the price of level 2, is the smallest amount that makes
        // the upgrade affordable.
        state.addMoney(level.upgradePrice(1), MoneySource.offline);
        driver.frame();
        assertNotNull(driver.findText("Upgrade your production line"));
        assertSame(driver.find("productionLine0LevelButton"), arrowTarget(driver));
        for (int gain = 0; gain < 2; gain++) {
            state.addMoney(1, MoneySource.offline);
            driver.frame();
            assertNotNull(driver.findText("Upgrade your production line"));
        }
        // Spending everything must hide the step, and adding the price again must show it once
        // more.
        state.spendMoney(state.getMoney());
        driver.frame();
        assertNull(driver.findText("Upgrade your production line"));
        state.addMoney(level.upgradePrice(1), MoneySource.offline);
        driver.frame();
        assertNotNull(driver.findText("Upgrade your production line"));
        driver.click("productionLine0LevelButton");
        driver.run(1f);
        driver.click("modalUpgradeButton");
        assertEquals(2, level.getNumber());
        assertNull(driver.findText("Upgrade your production line"));
        // Pausing saves the preferences, and tutorialSteps holds the finished steps separated by
        // commas.
        driver.pause();
        assertTrue(Arrays.asList(GameDriver.prefs().getString("tutorialSteps", "").split(","))
                .contains("waitForDeliveryService"));
        // Shown once: a later start goes on without it.
        GameDriver later = GameDriver.start();
        assertNull(later.findText("The delivery service is collecting the rolls"));
    }
}
