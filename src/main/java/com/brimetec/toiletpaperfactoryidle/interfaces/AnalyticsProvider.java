/*
 * Analytics sink with one method per tracked game event, such as gems earned and spent, modals
 * shown and converted, achievements and prestige restarts.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public interface AnalyticsProvider {
    void enableAnalytics();

    void screenChanged(String screenName);

    void prestigeWithRestart();

    void achievementUnlocked(String id);

    void gemsEarned(int gems);

    void gemsSpent(int gems, String boost);

    void dailyGemsModalShown();

    void dailyGemsDoubled();

    void offlineGainModalShown();

    void offlineGainsDoubled();

    void offlineGainsTripled();

    void ratingModalShown();

    void ratingModalConverted();

}
