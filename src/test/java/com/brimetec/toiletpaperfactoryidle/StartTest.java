package com.brimetec.toiletpaperfactoryidle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brimetec.toiletpaperfactoryidle.loading.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherCreatesTheGameWithTheAndroidProvidersAndRendersTheLoadingScreen() throws Exception {
        GameDriver driver = GameDriver.start();
        ToiletPaperFactoryIdle game = (ToiletPaperFactoryIdle) driver.activity.getApplicationListener();
        assertTrue(game.getNotificationsProvider() instanceof AndroidNotificationsProvider);
        assertTrue(game.getAnalyticsProvider() instanceof AndroidAnalyticsProvider);
        assertTrue(game.getAdsProvider() instanceof AndroidAdsProvider);
        assertTrue(game.getBillingProvider() instanceof AndroidBillingProvider);
        assertTrue(driver.screen() instanceof LoadingScreen);
        assertNotNull(driver.findText("Accept"));
    }
}
