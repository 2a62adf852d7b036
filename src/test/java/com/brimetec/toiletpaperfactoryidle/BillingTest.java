/*
 * Drives in-app purchases end to end through the game's Android billing provider, against a
 * BillingClient whose static store the tests control. resetStore clears that store, payNextFlow
 * lets the next purchase flow pay, and setStoreReachable cuts or restores the connection. Tests
 * open the shop tab, click price labels and step frames so that purchase results get handled. They
 * then check gems, money, the purchases the store holds as owned, and which shop cards remain.
 * Some tests read the provider's private fields by reflection, to reuse its billing client or to
 * replay a purchase callback.
 */
package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.shop.ExpressDeliveryForever;
import com.brimetec.toiletpaperfactoryidle.gameplay.shop.StarterPack;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnPurchaseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Runs both before and after each test, so paid flows, reachability and owned items set by one
     * test do not carry into another.
     */
    @Before
    @After
    public void resetStore() {
        BillingClient.resetStore();
    }

    @Test
    public void pricesLoadAtStartAndTheShopShowsEveryProductWithItsPrice() throws Exception {
        GameDriver driver = openShop(GameDriver.startAccepted());
        List<String> prices = new ArrayList<>();
        // texts() joins the driver's label texts with newlines; prices are the lines ending in "
        // USD", kept in the shop's layout order.
        for (String text : driver.texts().split("\n")) {
            if (text.endsWith(" USD")) prices.add(text);
        }
        // Starter pack, express delivery forever, then gem packs 50 … 7500, as the stand-in sells them.
        assertEquals(Arrays.asList("1.99 USD", "4.99 USD", "0.99 USD", "2.49 USD", "4.99 USD",
                "12.99 USD", "34.99 USD", "79.99 USD"), prices);
    }

    @Test
    public void anUnpaidPurchaseIsCanceledAndGrantsNothing() throws Exception {
        GameDriver driver = openShop(GameDriver.startAccepted());
        State state = driver.state();
        int gems = state.getGems();

        // No payNextFlow was called first, so this flow ends unpaid and must grant nothing.
        driver.clickText("0.99 USD");
        driver.frames(10);

        assertNotNull(driver.findText("Purchase canceled"));
        assertNotNull(driver.findText("Your purchase have been canceled."));
        assertEquals(gems, state.getGems());
    }

    @Test
    public void paidPurchasesAreGrantedOnceAndOwnedOnesNotAgainOnTheNextStart() throws Exception {
        GameDriver driver = openShop(GameDriver.startAccepted());
        State state = driver.state();
        int gems = state.getGems();

        // A gem pack is consumed and granted; the same token again grants nothing.
        BillingClient.payNextFlow();
        driver.clickText("0.99 USD");
        driver.frames(10);
        // The smallest gem pack gives 50 gems. The empty owned list shows the pack was consumed
        // rather than kept.
        assertEquals(gems + 50, state.getGems());
        assertTrue(owned(driver).isEmpty());
        String token = null;
        // The provider saves each handled purchase under "purchase_" plus its token, so that key
        // yields the token just used.
        for (String key : GameDriver.prefs().getAll().keySet()) {
            if (key.startsWith("purchase_")) token = key.substring("purchase_".length());
        }
        assertNotNull(token);
        // Replays both callback steps with the already handled token, as a repeated store report
        // would. Gems must stay the same and no failure modal may show.
        OnPurchaseCallback listener = GameDriver.field(billing(driver), "onPurchaseCallback");
        listener.onItemPurchased("gem_pack_50", token);
        listener.onItemProcessed("gem_pack_50", token);
        driver.frames(10);
        assertEquals(gems + 50, state.getGems());
        assertNull(driver.findText("Purchase failed"));

        // The starter pack is acknowledged (kept owned), granted, and its card leaves the shop.
        double money = state.getMoney();
        BillingClient.payNextFlow();
        driver.click(priceButtonOf(driver, StarterPack.class));
        driver.frames(10);
        assertEquals(gems + 50 + 250, state.getGems());
        // The starter pack also adds money: 1.333 × 4500 = 5998.5.
        assertEquals(money + 1.333 * 4500, state.getMoney(), 0.01);
        assertTrue(state.hasStarterPack());
        assertNull(driver.findOf(StarterPack.class));

        // Express delivery forever likewise.
        BillingClient.payNextFlow();
        driver.click(priceButtonOf(driver, ExpressDeliveryForever.class));
        driver.frames(10);
        assertTrue(state.getBoosters().getExpressDelivery().isEnabledForever());
        assertNull(driver.findOf(ExpressDeliveryForever.class));
        List<Purchase> owned = owned(driver);
        assertEquals(2, owned.size());
        // Both one-time products stay owned and acknowledged, unlike the consumed gem pack.
        for (Purchase purchase : owned) assertTrue(purchase.isAcknowledged());

        // The next start reports both owned purchases again through queryPurchases: nothing twice.
        int gemsBefore = state.getGems();
        // Pauses the first game, then starts again from the same preferences while the store still
        // reports both purchases. They must be recognized as already granted.
        driver.pause();
        GameDriver next = openShop(GameDriver.start());
        State restored = next.state();
        assertEquals(2, owned(next).size());
        assertEquals(gemsBefore, restored.getGems());
        assertTrue(restored.hasStarterPack());
        assertTrue(restored.getBoosters().getExpressDelivery().isEnabledForever());
        assertNull(next.findOf(StarterPack.class));
        assertNull(next.findOf(ExpressDeliveryForever.class));
    }

    @Test
    public void anOwnedStarterPackIsRestoredOnceInANewGameAfterTheSavedDataIsCleared() throws Exception {
        GameDriver driver = openShop(GameDriver.startAccepted());
        int gems = driver.state().getGems();
        double money = driver.state().getMoney();
        BillingClient.payNextFlow();
        driver.click(priceButtonOf(driver, StarterPack.class));
        driver.frames(10);
        driver.pause();
        // Clearing preferences drops the saved pack and every purchase_ token, while the store
        // still holds the pack as owned.
        GameDriver.prefs().edit().clear().commit();

        // A new game, entered through Accept, gets the owned pack back once.
        GameDriver fresh = GameDriver.start();
        // The new game first shows consent; the owned pack is restored once it is accepted.
        fresh.clickText("Accept");
        fresh.run(1f);
        assertTrue(fresh.screen() instanceof GamePlayScreen);
        State state = fresh.state();
        assertEquals(gems + 250, state.getGems());
        assertEquals(money + 1.333 * 4500, state.getMoney(), 0.01);
        assertTrue(state.hasStarterPack());

        fresh.pause();
        // One more start must not grant the pack again, so the totals still show a single grant.
        State next = GameDriver.start().state();
        assertEquals(gems + 250, next.getGems());
        assertEquals(money + 1.333 * 4500, next.getMoney(), 0.01);
    }

    @Test
    public void anUnreachableStoreShowsShopUnavailableUntilTryAgainLoadsIt() throws Exception {
        // Cut before start, so the price load at start fails and the shop opens in its unavailable
        // state.
        BillingClient.setStoreReachable(false);
        GameDriver driver = openShop(GameDriver.startAccepted());
        assertNotNull(driver.findText("SHOP UNAVAILABLE"));
        assertNull(driver.findText("0.99 USD"));

        // Still unreachable: the button comes back for another try.
        driver.clickText("TRY AGAIN");
        driver.frames(5);
        assertNotNull(driver.findText("SHOP UNAVAILABLE"));

        BillingClient.setStoreReachable(true);
        driver.clickText("TRY AGAIN");
        driver.frames(5);
        assertNull(driver.findText("SHOP UNAVAILABLE"));
        assertNotNull(driver.findOf(StarterPack.class));
        assertNotNull(driver.findText("79.99 USD"));
    }

    /**
     * The shop is tab 5. One second of run time lets the tab settle before any lookups.
     */
    private static GameDriver openShop(GameDriver driver) {
        driver.click("bottomBarButton5");
        driver.run(1f);
        return driver;
    }

    /**
     * Reaches the provider through the libGDX application listener that the activity runs.
     */
    private static AndroidBillingProvider billing(GameDriver driver) {
        return (AndroidBillingProvider) ((ToiletPaperFactoryIdle) driver.activity.getApplicationListener())
                .getBillingProvider();
    }

    /** What the store holds as owned, asked through the app's own billing client. */
    private static List<Purchase> owned(GameDriver driver) throws Exception {
        // Reflection gives the provider's own client, so the query sees the same store connection
        // the game uses.
        BillingClient client = GameDriver.field(billing(driver), "billingClient");
        return client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    /**
     * Returns the first Label under the card whose text ends in " USD", which is the clickable
     * price. Fails the test when the card has none.
     */
    private static Label priceButtonOf(GameDriver driver, Class<? extends Group> card) {
        for (Actor actor : GameDriver.all(driver.findOf(card))) {
            if (actor instanceof Label && ((Label) actor).getText().toString().endsWith(" USD")) return (Label) actor;
        }
        throw new AssertionError("no price in " + card.getSimpleName());
    }
}
