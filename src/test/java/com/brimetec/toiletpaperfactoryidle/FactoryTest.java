/*
 * Drives the factory tab through the started app: building and unlocking lines, processing trees
 * by hand, hiring and upgrading delivery, the line upgrade modal's multipliers and arrows,
 * switching paper types, the rating request and the bottleneck indicator. Each test calls start
 * first, which fills the driver and state fields the helpers rely on. Money is added straight to
 * State with the offline source, so purchases are exactly affordable. The screen's private
 * openedModal field is read by reflection to tell which modal is open.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade.DeliveryServiceUpgrade;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.papertypepicker.PaperTypePicker;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.productionlineupgrade.ProductionLineUpgrade;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.ProductionLineComponent;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.SwitchPaperTypeButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.BottleneckIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.IUpgradableLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.rating.RatingModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Factory tab jobs, clicked through the started app. */
@RunWith(RobolectricTestRunner.class)
public class FactoryTest {
    /**
     * Set only by start(), which every test calls before using a helper.
     */
    private GameDriver driver;
    private State state;

    private void start() throws Exception {
        driver = GameDriver.startAccepted();
        state = driver.state();
    }

    /**
     * Null while no modal is open, which several tests assert.
     */
    private Modal openedModal() throws ReflectiveOperationException {
        return GameDriver.field(driver.screen(), "openedModal");
    }

    private ProductionLine line(int i) {
        return state.getProductionLine(i);
    }

    /** Gives exactly the line's cost, then clicks its enabled purchase button. */
    private void buyLine(int i) {
        // Adds exactly the cost, so money returns to 0 after the purchase. The frame lets the
        // button turn named and enabled before the click.
        state.addMoney(line(i).getCost(), MoneySource.offline);
        driver.frame();
        driver.click("getProductionLine" + i + "Button");
        // 1.5 s of game time before the next step looks anything up.
        driver.run(1.5f);
    }

    /** Clicks the up (0) or down (1) arrow of the open line upgrade modal's MoveButtons. */
    private void move(int arrow) throws ReflectiveOperationException {
        // Searches every actor under the open modal. The arrow index is the child order inside
        // MoveButtons.
        for (Actor actor : GameDriver.all(openedModal())) {
            if (actor.getClass().getSimpleName().equals("MoveButtons")) {
                driver.click(((Group) actor).getChildren().get(arrow));
                return;
            }
        }
        throw new AssertionError("no MoveButtons");
    }

    @Test
    public void buildsTheFirstLineForFreeThenUnlocksTheNextOnlyWhenAffordable() throws Exception {
        start();
        assertFalse(line(0).isUnlocked());
        assertNotNull(driver.findText("BUILD PRODUCTION LINE"));
        // Behind a locked line the next slot shows only a faded lock.
        assertNull(driver.findText("UNLOCK FOR"));

        driver.click("getProductionLine0Button");
        driver.run(1.5f);
        assertTrue(line(0).isUnlocked());
        assertEquals(0, state.getMoney(), 0);
        assertNotNull(driver.find("processTreeProductionLine0Button"));

        // With too little money the next line's button is shown but has no name, and clicking it
        // buys nothing.
        state.addMoney(100, MoneySource.offline);
        driver.frame();
        // Unaffordable, the button is shown without a name, so a lookup by name finds nothing and
        // clicking its text buys nothing.
        assertNull(driver.find("getProductionLine1Button"));
        driver.clickText("UNLOCK FOR");
        assertFalse(line(1).isUnlocked());
        assertEquals(100, state.getMoney(), 0);

        state.addMoney(250, MoneySource.offline);
        driver.frame();
        assertNotNull(driver.findText("350"));
        driver.click("getProductionLine1Button");
        driver.run(1.5f);
        assertTrue(line(1).isUnlocked());
        assertEquals(0, state.getMoney(), 0);
        assertTrue(state.getPaperType(1).isUnlocked());
        assertSame(state.getPaperType(1), line(1).getPaperType());
        assertNotNull(driver.find("productionLine1LevelButton"));
    }

    @Test
    public void processingATreeByHandProducesRolls() throws Exception {
        start();
        buyLine(0);

        driver.click("processTreeProductionLine0Button");
        assertEquals(1, line(0).countManuallyProcessed());
        // Rolls leave the saw from 1 s on and take about 1 s along the belt.
        driver.run(4f);
        assertTrue(line(0).getProducedRollCount() > 0);
        // The produced amount is the roll count times the price per roll, to floating-point
        // precision.
        assertEquals(line(0).getProducedRollCount() * line(0).pricePerRoll(), line(0).getProducedAmount(), 1e-9);
    }

    @Test
    public void hiredDeliveryServiceCollectsTheRollsAndSellsThem() throws Exception {
        start();
        buyLine(0);
        assertFalse(state.getDeliveryService().isHired());

        driver.click("hireDeliveryServiceButton");
        assertTrue(state.getDeliveryService().isHired());
        assertEquals(0, state.getMoney(), 0);
        assertNotNull(driver.findText("LEVEL 1"));

        driver.click("processTreeProductionLine0Button");
        // Runs up to 60 s of game time until the first delivery pays.
        for (int i = 0; i < 60 && state.getMoney() == 0; i++) driver.run(1f);
        assertTrue(state.getMoney() > 0);
        assertEquals(MoneySource.delivery, state.getLastMoneySource());
        // The delivery took everything that had been produced.
        assertEquals(0, line(0).getProducedAmount(), 0);
        // The rolls that flew off to the car are gone once they land.
        driver.run(1f);
        // Reads private fields down from the line component to the rolls still flying toward the
        // car.
        Object toiletPaper = GameDriver.field(driver.findOf(ProductionLineComponent.class), "toiletPaper");
        Array<?> collecting = GameDriver.field(GameDriver.field(toiletPaper, "collectingPaper"), "rollsCollecting");
        assertEquals(0, collecting.size);
    }

    @Test
    public void hiredDeliveryServiceOpensItsUpgradeAndLevelsUp() throws Exception {
        start();
        buyLine(0);
        driver.click("hireDeliveryServiceButton");
        // The hire cost nothing at level 1. With money added, a second click on the same button
        // opens the upgrade modal.
        state.addMoney(1000, MoneySource.offline);

        driver.click("hireDeliveryServiceButton");
        driver.run(1f);
        assertTrue(openedModal() instanceof DeliveryServiceUpgrade);
        assertNotNull(driver.findText("Delivery Service"));
        // The price for one level is read before the click, since it changes with the level.
        double price = state.getDeliveryService().getLevel().upgradePrice(1);

        driver.click("modalUpgradeButton");
        assertEquals(2, state.getDeliveryService().getLevel().getNumber());
        assertEquals(1000 - price, state.getMoney(), 1e-9);
        assertNotNull(driver.findText("LEVEL 2"));
    }

    @Test
    public void lineUpgradeModalBuysTheChosenNumberOfLevelsAndMovesBetweenLines() throws Exception {
        start();
        buyLine(0);
        buyLine(1);
        state.addMoney(1e6, MoneySource.offline);

        driver.click("productionLine0LevelButton");
        driver.run(1f);
        assertTrue(openedModal() instanceof ProductionLineUpgrade);
        assertNotNull(driver.findText("Production line 1"));

        // Each size sets the active multiplier, and the upgrade button buys that many levels.
        IUpgradableLevel level = line(0).getMegaAwareUpgradableLevel();
        // Each label pairs with its multiplier index: 10X=1, 50X=2, 1X=0, MAX=3. Starting at 10X
        // makes every click change the active size.
        String[] labels = {"10X", "50X", "1X", "MAX"};
        int[] multipliers = {1, 2, 0, 3};
        for (int i = 0; i < labels.length; i++) {
            driver.clickText(labels[i]);
            assertEquals(multipliers[i], state.getActiveMultiplier());
            // For 1X, 10X and 50X the index picks 1, 10 or 50 levels; MAX buys as many as the
            // current money affords. For example, i=1 is 50X, index 2, so 50 levels.
            int levels = i < 3 ? new int[]{1, 10, 50}[multipliers[i]] : level.maxAffordableUpgrade(state.getMoney());
            int before = line(0).getCumulativeLevelNumber();
            double money = state.getMoney();
            double price = level.upgradePrice(levels);
            driver.click("modalUpgradeButton");
            assertEquals(labels[i], before + levels, line(0).getCumulativeLevelNumber());
            // The tolerance is relative (money × 1e-9), since the balance starts at 1e6.
            assertEquals(money - price, state.getMoney(), money * 1e-9);
        }
        // After MAX, not even one more level is affordable.
        assertTrue(state.getMoney() < level.upgradePrice(1));
        assertNotNull(driver.findText("LEVEL " + line(0).getCumulativeLevelNumber()));

        // The arrows wrap among the unlocked lines: up from line 0 goes to line 1, the last one.
        move(0);
        assertSame(line(1), GameDriver.field(openedModal(), "productionLine"));
        assertNotNull(driver.findText("Production line 2"));
        // With two lines unlocked, each arrow switches to the other line.
        move(1);
        assertSame(line(0), GameDriver.field(openedModal(), "productionLine"));
        move(1);
        assertSame(line(1), GameDriver.field(openedModal(), "productionLine"));
    }

    @Test
    public void switchPaperTypeButtonOpensThePickerWhichSetsTheLinesType() throws Exception {
        start();
        buyLine(0);
        buyLine(1);

        // The switch button shares a parent with the level button, so it is searched for there.
        Group controls = driver.<Actor>find("productionLine0LevelButton").getParent();
        driver.click(GameDriver.findOf(controls, SwitchPaperTypeButton.class));
        driver.run(1f);
        assertTrue(openedModal() instanceof PaperTypePicker);
        assertNotNull(driver.findText("Toilet paper type"));

        // Recycled paper is paper type 1, and picking it closes the modal at once.
        driver.clickText("RECYCLED PAPER");
        assertSame(state.getPaperType(1), line(0).getPaperType());
        assertNull(openedModal());
        driver.run(1f);
        // Matched with a leading space, as the line shows its type name.
        assertNotNull(driver.findText(" RECYCLED PAPER"));
    }

    @Test
    public void buyingTheFifthLineAsksForARating() throws Exception {
        start();
        // After four lines and the same real-time wait, no modal opens.
        for (int i = 0; i <= 3; i++) buyLine(i);
        driver.waitReal(700);
        assertNull(openedModal());

        buyLine(4);
        // The rating modal opens after a real-time delay, so waitReal is used rather than run.
        driver.waitReal(700);
        assertTrue(openedModal() instanceof RatingModal);
        driver.run(1f);
        assertNotNull(driver.findText("Do you enjoy playing?"));
        driver.clickText("No thanks!");
        assertNull(openedModal());
    }

    @Test
    public void bottleneckIndicatorShowsWhileDeliveryIsShortAndOpensItsUpgrade() throws Exception {
        start();
        buyLine(0);
        // The indicator is a direct child of the stage; the loop keeps the last match.
        BottleneckIndicator indicator = null;
        for (Actor actor : driver.stage().getActors()) {
            if (actor instanceof BottleneckIndicator) indicator = (BottleneckIndicator) actor;
        }
        state.addMoney(1e6, MoneySource.offline);
        line(0).getMegaAwareUpgradableLevel().upgrade(20);
        driver.frame();
        assertFalse(indicator.isVisible());

        driver.click("hireDeliveryServiceButton");
        assertTrue(indicator.isVisible());

        // From tab 1, clicking the indicator goes back to the factory tab (0) and opens the
        // delivery upgrade.
        driver.click("bottomBarButton1");
        driver.click(indicator);
        assertEquals(0, ((GamePlayScreen) driver.screen()).getLayout().getActiveScreenIndex());
        assertTrue(openedModal() instanceof DeliveryServiceUpgrade);

        // Enough delivery levels bought in that modal clear the bottleneck.
        driver.run(1f);
        driver.clickText("50X");
        driver.click("modalUpgradeButton");
        // Level 1 plus 50 gives 51, enough to clear the bottleneck.
        assertEquals(51, state.getDeliveryService().getLevel().getNumber());
        assertFalse(indicator.isVisible());
    }

    @Test
    public void bottomBarSwitchesTabsAndDropsAnOpenModal() throws Exception {
        start();
        buyLine(0);
        driver.click("productionLine0LevelButton");
        driver.run(1f);
        assertNotNull(openedModal());

        // Visits every tab and ends on 0, checking that each switch drops the open modal.
        for (int i : new int[]{1, 2, 3, 4, 5, 0}) {
            driver.click("bottomBarButton" + i);
            assertEquals(i, ((GamePlayScreen) driver.screen()).getLayout().getActiveScreenIndex());
            assertNull(openedModal());
        }
    }
}
