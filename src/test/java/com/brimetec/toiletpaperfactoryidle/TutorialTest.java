package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brimetec.toiletpaperfactoryidle.gameplay.tutorial.Arrow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /** The actor the tutorial arrow bounces on. */
    private static Actor arrowTarget(GameDriver driver) throws Exception {
        driver.frame();
        Arrow arrow = ProgressTest.allOf(driver, Arrow.class).get(0);
        assertTrue(arrow.isVisible());
        return GameDriver.field(arrow, "positionTo");
    }

    /** The tree button hides while a tree is processed; waits for it, then clicks it. */
    private static void processTree(GameDriver driver) {
        Actor button = driver.find("processTreeProductionLine0Button");
        for (int i = 0; i < 300 && !button.isVisible(); i++) driver.frame();
        driver.click(button);
    }

    @Test
    public void firstStepsLeadFromBuildingThroughTreesToDelivery() throws Exception {
        GameDriver driver = GameDriver.startAccepted();
        assertNotNull(driver.findText("Welcome to your factory"));
        assertSame(driver.find("getProductionLine0Button"), arrowTarget(driver));

        driver.click("getProductionLine0Button");
        assertNotNull(driver.findText("Process 5 trees"));
        assertSame(driver.find("processTreeProductionLine0Button"), arrowTarget(driver));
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
        driver.pause();
        assertTrue(Arrays.asList(GameDriver.prefs().getString("tutorialSteps", "").split(","))
                .contains("waitForDeliveryService"));
        // Shown once: a later start goes on without it.
        GameDriver later = GameDriver.start();
        assertNull(later.findText("The delivery service is collecting the rolls"));
    }
}
