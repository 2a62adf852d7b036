/*
 * Accepts every analytics event the interface defines and discards it. Each method body is empty,
 * so enabling analytics, screen changes, gem earnings and spends, modal displays and conversions
 * have no effect and nothing is recorded or sent.
 */
package com.brimetec.toiletpaperfactoryidle.dummies;

import com.brimetec.toiletpaperfactoryidle.interfaces.AnalyticsProvider;

public class DummyAnalyticsProvider implements AnalyticsProvider {
    @Override
    public void enableAnalytics() {

    }

    @Override
    public void screenChanged(String name) {

    }

    @Override
    public void offlineGainsDoubled() {

    }

    @Override
    public void offlineGainsTripled() {

    }

    @Override
    public void achievementUnlocked(String id) {

    }

    @Override
    public void offlineGainModalShown() {

    }

    @Override
    public void dailyGemsModalShown() {

    }

    @Override
    public void dailyGemsDoubled() {

    }

    @Override
    public void ratingModalShown() {

    }

    @Override
    public void gemsEarned(int amount) {

    }

    @Override
    public void gemsSpent(int amount, String placement) {

    }

    @Override
    public void ratingModalConverted() {

    }

    @Override
    public void prestigeWithRestart() {

    }
}
