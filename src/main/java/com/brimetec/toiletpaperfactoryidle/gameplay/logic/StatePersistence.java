/*
 * Saves the game State to libGDX Preferences and rebuilds it from them, with one key per field and
 * doubles written with Double.toString and read back with Double.valueOf. Loading creates a State
 * from the top-level values and then fills its sub-parts in a fixed order. It ends by crediting
 * offline earnings, computed from the timestamp written on the last save. Saving writes that
 * timestamp first and flushes once at the end. The static helpers each create a fresh instance,
 * and every instance opens the same preferences name, so they all see the same stored values.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievements;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.Boosters;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.MarketingCampaign;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

// the class that is responsible for saving and loading the game state from the device
public class StatePersistence {
    // at most 7 days of offline gain
    private final static long maxOfflineMoneySecondsPassed = 60 * 60 * 24 * 7;
    /**
     * Evaluated when an instance is constructed, so Gdx.app must already be set up before any
     * StatePersistence is created.
     */
    private Preferences preferences = Gdx.app.getPreferences(Constants.preferencesKey);

    /**
     * Each stored double that is not valid number text makes Double.valueOf throw
     * NumberFormatException, so a corrupt entry aborts the whole load.
     */
    public State loadState() {
        int gems = preferences.getInteger("gems", Constants.defaultGems);
        double money = Double.valueOf(preferences.getString("money", "0"));
        // Earning is raised to at least the money amount; for example, a saved earning of 100 with
        // money of 150 loads as 150.
        double earning = Math.max(Double.valueOf(preferences.getString("earning", "0")), money);
        boolean hasStarterPack = preferences.getBoolean("hasStarterPack", false);
        int activeMultiplier = preferences.getInteger("activeMultiplier", 0);
        double offlineMoneyGain = Double.valueOf(preferences.getString("offlineMoneyGain", "0"));
        // The sub-loaders below mutate this State in place, so it must exist before any of them
        // run.
        State state = new State(gems, money, earning, hasStarterPack, activeMultiplier, offlineMoneyGain);
        // Production lines take their PaperType objects from the state by index before
        // loadPaperTypes restores those objects' own saved fields.
        loadProductionLines(state);
        loadPaperTypes(state);
        loadDeliveryService(state);
        loadResearchLab(state);
        loadStarOperators(state);
        loadBoosters(state);
        loadTutorialSteps(state);
        loadAchievements(state);
        // Runs last so that the boosters (including the marketing campaign multiplier), the
        // production lines and the other restored parts are in place when income rates and timed
        // elements are read.
        loadOfflineMoneyGain(state);
        return state;
    }

    /**
     * Credits income for the time since the last stored timestamp to an existing State, then
     * resets the time machine if its timer had been running and has now run out.
     */
    public static void resumeState(State state) {
        new StatePersistence().loadOfflineMoneyGain(state);
        TimeMachine timeMachine = state.getBoosters().getTimeMachine();
        // secondsTillEnd of zero or less counts as finished, so a timer ending exactly now is
        // reset as well.
        if (timeMachine.wasTimerActive() && timeMachine.secondsTillEnd() <= 0) {
            timeMachine.reset();
        }
    }

    /**
     * Times here are whole seconds since the epoch, in the same unit saveState writes into
     * "timestamp".
     */
    private void loadOfflineMoneyGain(State state) {
        long currentTime = System.currentTimeMillis() / 1000L;
        long timestamp = preferences.getLong("timestamp", -1);
        // With no saved timestamp, as on a first run, nothing is credited and the timed elements
        // are neither expired nor resumed.
        if (timestamp < 0) {
            return;
        }
        MarketingCampaign marketingCampaign = state.getBoosters().getMarketingCampaign();
        // elements that timed out while offline split the offline period into segments with their own income rate
        for (TimedElement timedElement : state.getActiveTimedElementsSorted()) {
            long newTimestamp = timedElement.getTimeout();
            // Timeouts already past before the save earn nothing; the element is only told that it
            // has expired.
            if (newTimestamp < timestamp) {
                timedElement.timeoutPassed();
            } else if (newTimestamp < currentTime) {
                double offlineMoneyGain = newTimestamp - timestamp;
                // Segments of 2 seconds or less are not credited, but the element still expires
                // and the boundary still moves.
                if (offlineMoneyGain > 2) {
                    offlineMoneyGain = state.getIncomeRate() * offlineMoneyGain * marketingCampaign.getMultiplier();
                    state.addOfflineMoneyGain(offlineMoneyGain);
                }
                // timeoutPassed is called after the credit, so this segment is paid at the rate in
                // force while the element was active, and later segments use whatever rate
                // follows.
                timedElement.timeoutPassed();
                timestamp = newTimestamp;
            } else {
                // A timeout still in the future means the element is simply restarted, with no
                // segment split.
                timedElement.resumeTimer();
            }
        }
        // Measured from the last segment boundary, not from the saved time, whenever some element
        // expired offline.
        long offlineSeconds = currentTime - timestamp;
        // Gaps of 5 seconds or less give no credit.
        if (offlineSeconds > 5) {
            // Only this final segment is capped, at 604800 seconds; for example, 10 days offline
            // at rate 3 with multiplier 2 gives 604800 × 3 × 2 = 3628800.
            double offlineMoneyGain = state.getIncomeRate() * Math.min(offlineSeconds, maxOfflineMoneySecondsPassed) * marketingCampaign.getMultiplier();
            state.addOfflineMoneyGain(offlineMoneyGain);
        }
    }

    // methods loading different parts of the state

    private void loadProductionLines(State state) {
        int linesCount = state.countProductionLines();
        for (int lineId = 0; lineId < linesCount; lineId++) {
            // Lines are addressed by their position, which is also the number used in their
            // preference keys.
            loadProductionLine(state, lineId, state.getProductionLine(lineId));
        }
    }

    private void loadProductionLine(State state, int lineId, ProductionLine productionLine) {
        // An unlocked line restores its full saved state, with level defaulting to 1 and the paper
        // type to index 0.
        if (preferences.getBoolean(lineKey(lineId,"Unlocked"), false)) {
            int level = preferences.getInteger(lineKey(lineId,"Level"), 1);
            int megaUpgradeLevel = preferences.getInteger(lineKey(lineId,"MegaUpgradeLevel"), 0);
            double producedAmount = Double.valueOf(preferences.getString(lineKey(lineId,"ProducedAmount"), "0"));
            int producedRollCount = preferences.getInteger(lineKey(lineId,"ProducedRollCount"), 0);
            int producedPaperTypeIndex = preferences.getInteger(lineKey(lineId,"PaperType"), 0);
            int manuallyProcessed = preferences.getInteger(lineKey(lineId,"ManuallyProcessed"), 0);
            // The stored paper type index is resolved to the state's PaperType object, so an index
            // outside the state's range depends on how getPaperType handles it.
            productionLine.loadUnlockedState(level, megaUpgradeLevel,
                    state.getPaperType(producedPaperTypeIndex),
                    producedAmount, producedRollCount, manuallyProcessed);
        } else {
            // A locked line reads only its produced amount, which is added as bonus rolls instead
            // of being restored as line state.
            double producedAmount = Double.valueOf(preferences.getString(lineKey(lineId, "ProducedAmount"), "0"));
            productionLine.addBonusRolls(producedAmount);
        }
    }

    private String lineKey(int lineId, String key) {
        return "line" + lineId + key;
    }

    private void loadPaperTypes(State state) {
        int paperTypesCount = state.countPaperTypes();
        for (int index = 0; index < paperTypesCount; index++) {
            loadPaperType(index, state.getPaperType(index));
        }
    }

    private void loadPaperType(int index, PaperType paperType) {
        // Unlocked state, stars and paused-research data all default to off or zero when absent.
        boolean isUnlocked = preferences.getBoolean(paperKey(index, "Unlocked"), false);
        int stars = preferences.getInteger(paperKey(index, "Stars"), 0);
        boolean isPausedResearch = preferences.getBoolean(paperKey(index, "PausedResearch"), false);
        int pausedResearchPending = preferences.getInteger(paperKey(index, "PausedResearchPending"), 0);
        paperType.loadUnlockedState(isUnlocked, stars, isPausedResearch, pausedResearchPending);
    }

    /**
     * Produces keys such as "paper0Stars".
     */
    private String paperKey(int index, String key) {
        return "paper" + index + key;
    }

    public void loadDeliveryService(State state) {
        int deliveryLevelNum = preferences.getInteger("deliveryLevel", 0);
        // A stored 0 means saveDeliveryService found no level, so the delivery service keeps its
        // constructed state.
        if (deliveryLevelNum > 0) {
            state.getDeliveryService().loadState(deliveryLevelNum);
        }
    }

    public void loadResearchLab(State state) {
        // The -1 defaults mean no research is stored, and they are handed to the lab unchanged.
        double researchStartedAt = Double.valueOf(preferences.getString("researchStartedAt", "-1"));
        double researchEndsAt = Double.valueOf(preferences.getString("researchEndsAt", "-1"));
        double researchTotalDuration = Double.valueOf(preferences.getString("researchTotalDuration", "-1"));
        int researchPaperType = preferences.getInteger("researchPaperType", -1);
        state.getResearchLab().loadState(researchStartedAt, researchEndsAt, researchTotalDuration, researchPaperType);
    }

    private void loadBoosters(State state) {
        Boosters boosters = state.getBoosters();
        boolean expressDeliveryEnabledForever = preferences.getBoolean("boostersExpressDeliveryEnabledForever", false);
        double expressDeliveryTimeout = Double.valueOf(preferences.getString("boostersExpressDeliveryTimeout", "-1"));
        boosters.getExpressDelivery().loadState(expressDeliveryEnabledForever, expressDeliveryTimeout);
        double marketingCampaignTimeout = Double.valueOf(preferences.getString("boostersMarketingCampaignTimeout", "-1"));
        boosters.getMarketingCampaign().loadState(marketingCampaignTimeout);
        // A missing time machine index defaults to 0, and missing timeouts default to -1.
        int timeMachineAvailableIndex = preferences.getInteger("boostersTimeMachineAvailableIndex", 0);
        double timeMachineTimeout = Double.valueOf(preferences.getString("boostersTimeMachineTimeout", "-1"));
        boosters.getTimeMachine().loadState(timeMachineAvailableIndex, timeMachineTimeout);
        double prestigeGoldenToilets = Double.valueOf(preferences.getString("boostersPrestigeGoldenToilets", "0"));
        int prestigePrestigesWithoutRestart = preferences.getInteger("boostersPrestigePrestigesWithoutRestart", 0);
        int prestigePrestigesCount = preferences.getInteger("boostersPrestigePrestigeCount", 0);
        boosters.getPrestige().loadState(prestigeGoldenToilets, prestigePrestigesWithoutRestart, prestigePrestigesCount);
        // On a first load, with no stored value, the daily gems timeout is set to the current time
        // plus Constants.defaultDailyGemsTimeoutDelay.
        double dailyGemsTimeout = Double.valueOf(preferences.getString("boostersDailyGemsTimeout",
                Double.toString((System.currentTimeMillis() / 1000) + Constants.defaultDailyGemsTimeoutDelay)));
        boosters.getDailyGems().loadState(dailyGemsTimeout);
    }

    private void loadStarOperators(State state) {
        Prestige prestige = state.getBoosters().getPrestige();
        int operatorsCount = prestige.countStarOperators();
        for (int index = 0; index < operatorsCount; index++) {
            loadStarOperator(state, prestige.getStarOperator(index));
        }
    }

    private void loadStarOperator(State state, StarOperator starOperator) {
        boolean isUnlocked = preferences.getBoolean(operatorKey(starOperator, "Unlocked"), false);
        // A missing level defaults to 1, and a missing production line to -1.
        int level = preferences.getInteger(operatorKey(starOperator, "Level"), 1);
        int productionLineIndex = preferences.getInteger(operatorKey(starOperator, "ProductionLine"), -1);
        starOperator.loadState(isUnlocked, level, productionLineIndex);
    }

    private void loadTutorialSteps(State state) {
        // An empty stored string still splits into one empty element, so
        // markTutorialStepAsDisplayed receives "" once when nothing was saved.
        String[] displayedSteps = preferences.getString("tutorialSteps", "").split(",");
        for (String step : displayedSteps) {
            state.markTutorialStepAsDisplayed(step);
        }
    }

    private void loadAchievements(State state) {
        Achievements achievements = state.getAchievements();
        for (int index = 0; index < achievements.countAchievements(); index++) {
            Achievement achievement = achievements.getAchievement(index);
            // Keyed by the achievement's id rather than its position; an empty string is passed to
            // deserialize when nothing is stored.
            String serializedState = preferences.getString("achievement" + achievement.id(), "");
            achievement.deserialize(serializedState);
            // Runs after deserialize so that the achievement is checked against the freshly loaded
            // data.
            achievement.updateState();
        }
    }

    // methods saving different parts of the state

    public void saveState(State state) {
        // Recorded in seconds; the next load or resumeState measures offline time from this value.
        preferences.putLong("timestamp", System.currentTimeMillis() / 1000L);
        preferences.putInteger("gems", state.getGems());
        // The delivery service's carrying value is folded into the saved money and earning, so
        // after a reload it is counted as money already received.
        preferences.putString("money", Double.toString(state.getMoney() + state.getDeliveryService().getCarryingValue()));
        preferences.putString("earning", Double.toString(state.getEarning() + state.getDeliveryService().getCarryingValue()));
        preferences.putBoolean("hasStarterPack", state.hasStarterPack());
        preferences.putInteger("activeMultiplier", state.getActiveMultiplier());
        preferences.putString("offlineMoneyGain", Double.toString(state.getOfflineMoneyGain()));
        saveProductionLines(state);
        savePaperTypes(state);
        saveDeliveryService(state);
        saveResearchLab(state);
        saveStarOperators(state);
        saveBoosters(state);
        saveTutorialSteps(state);
        saveAchievements(state);
        savePurchasesToPersist(state);
        // A single flush at the end writes all the puts above to storage together.
        preferences.flush();
    }

    private void saveProductionLines(State state) {
        int linesCount = state.countProductionLines();
        for (int lineId = 0; lineId < linesCount; lineId++) {
            saveProductionLine(lineId, state.getProductionLine(lineId));
        }
    }

    private void saveProductionLine(int lineId, ProductionLine productionLine) {
        // paper type index is saved as well (index 0 is default)
        preferences.putBoolean(lineKey(lineId,"Unlocked"), productionLine.isUnlocked());
        preferences.putInteger(lineKey(lineId,"Level"), productionLine.getLevel().getNumber());
        preferences.putInteger(lineKey(lineId,"MegaUpgradeLevel"), productionLine.megaUpgradeLevel());
        preferences.putString(lineKey(lineId,"ProducedAmount"), Double.toString(productionLine.getProducedAmount()));
        preferences.putInteger(lineKey(lineId,"ProducedRollCount"), productionLine.getProducedRollCount());
        // With no paper type, the key is left untouched, so a previously stored index or the load
        // default of 0 stays in effect.
        if(productionLine.getPaperType() != null) {
            preferences.putInteger(lineKey(lineId,"PaperType"), productionLine.getPaperType().getIndex());
        }
        preferences.putInteger(lineKey(lineId, "ManuallyProcessed"), productionLine.countManuallyProcessed());
    }

    private void savePaperTypes(State state) {
        int paperTypesCount = state.countPaperTypes();
        for (int index = 0; index < paperTypesCount; index++) {
            savePaperType(index, state.getPaperType(index));
        }
    }

    private void savePaperType(int index, PaperType paperType) {
        preferences.putBoolean(paperKey(index, "PausedResearch"), paperType.isResearchPaused());
        preferences.putInteger(paperKey(index, "PausedResearchPending"), paperType.getPausedResearchPending());
        preferences.putBoolean(paperKey(index, "Unlocked"), paperType.isUnlocked());
        preferences.putInteger(paperKey(index, "Stars"), paperType.getStars());
    }

    private void saveDeliveryService(State state) {
        DeliveryService deliveryService = state.getDeliveryService();
        // A null level is written as 0, which loadDeliveryService treats as nothing to restore.
        int deliveryLevelNum = deliveryService.getLevel() == null ? 0 : deliveryService.getLevel().getNumber();
        preferences.putInteger("deliveryLevel", deliveryLevelNum);
    }

    private void saveResearchLab(State state) {
        ResearchLab researchLab = state.getResearchLab();
        preferences.putString("researchStartedAt", Double.toString(researchLab.getResearchStartedAt()));
        preferences.putString("researchEndsAt", Double.toString(researchLab.getResearchEndsAt()));
        preferences.putString("researchTotalDuration", Double.toString(researchLab.getResearchTotalDuration()));
        PaperType researchedPaperType = researchLab.researchedPaperType();
        // -1 marks that no paper type is being researched, matching the load default.
        preferences.putInteger("researchPaperType", researchedPaperType == null ? -1 : researchedPaperType.getIndex());
    }

    private void saveStarOperators(State state) {
        Prestige prestige = state.getBoosters().getPrestige();
        int operatorsCount = prestige.countStarOperators();
        for (int index = 0; index < operatorsCount; index++) {
            saveStarOperator(prestige.getStarOperator(index));
        }
    }

    private void saveStarOperator(StarOperator starOperator) {
        preferences.putBoolean(operatorKey(starOperator, "Unlocked"), starOperator.isUnlocked());
        preferences.putInteger(operatorKey(starOperator, "Level"), starOperator.getLevel());
        preferences.putInteger(operatorKey(starOperator, "ProductionLine"), starOperator.getProductionLineIndex());
    }

    private String operatorKey(StarOperator operator, String key) {
        // Uses the operator's own index rather than the loop position, giving keys such as
        // "starOperator1Level".
        return "starOperator" + operator.getIndex() + key;
    }

    private void saveBoosters(State state) {
        Boosters boosters = state.getBoosters();
        preferences.putBoolean("boostersExpressDeliveryEnabledForever", boosters.getExpressDelivery().isEnabledForever());
        preferences.putString("boostersExpressDeliveryTimeout", Double.toString(boosters.getExpressDelivery().getTimeoutsAt()));
        preferences.putString("boostersMarketingCampaignTimeout", Double.toString(boosters.getMarketingCampaign().getTimeoutsAt()));
        // The express delivery, marketing campaign and time machine timeouts are written as text
        // so that they keep double precision.
        preferences.putInteger("boostersTimeMachineAvailableIndex", boosters.getTimeMachine().getAvailableIndex());
        preferences.putString("boostersTimeMachineTimeout", Double.toString(boosters.getTimeMachine().getTimeoutsAt()));
        preferences.putString("boostersPrestigeGoldenToilets", Double.toString(boosters.getPrestige().getGoldenToilets()));
        preferences.putInteger("boostersPrestigePrestigesWithoutRestart", boosters.getPrestige().getPrestigesWithoutRestarts());
        preferences.putInteger("boostersPrestigePrestigeCount", boosters.getPrestige().getPrestigeCount());
        preferences.putString("boostersDailyGemsTimeout", Double.toString(boosters.getDailyGems().getTimeoutsAt()));
    }

    /**
     * Joins the steps with commas, so a step name containing a comma would come back as separate
     * steps on load.
     */
    private void saveTutorialSteps(State state) {
        StringBuilder displayedTutorialStages = new StringBuilder();
        boolean first = true;
        for (String step : state.getDisplayedTutorialSteps()) {
            if (!first) {
                displayedTutorialStages.append(",");
            }
            first = false;
            displayedTutorialStages.append(step);
        }
        preferences.putString("tutorialSteps", displayedTutorialStages.toString());
    }

    private void saveAchievements(State state) {
        Achievements achievements = state.getAchievements();
        for (int index = 0; index < achievements.countAchievements(); index++) {
            Achievement achievement = achievements.getAchievement(index);
            String serializedState = achievement.serialize();
            preferences.putString("achievement" + achievement.id(), serializedState);
        }
    }

    private void savePurchasesToPersist(State state) {
        // Each token becomes its own key set to true; only clearState removes these entries.
        for (String token : state.getPurchaseTokensToPersist()) {
            preferences.putBoolean("purchase_" + token, true);
        }
    }

    private boolean isPurchasePersisted(String token) {
        // A token never persisted reads as false.
        return preferences.getBoolean("purchase_" + token, false);
    }

    private void clearState() {
        // Removes every key in this preferences file, including the purchase markers, and the
        // flush makes the removal permanent.
        preferences.clear();
        preferences.flush();
    }

    // static methods used from the outside

    public static State getState() {
        // Each call reads afresh from the stored preferences.
        return new StatePersistence().loadState();
    }

    public static void putState(State state) {
        // Writes the given state through a new instance and flushes it.
        new StatePersistence().saveState(state);
    }

    public static void resetState() {
        // Wipes the whole saved game.
        new StatePersistence().clearState();
    }

    public static boolean wasPurchaseProcessed(String token) {
        // Reports whether the token was stored by a previous save, since markers are written only
        // during saveState.
        return new StatePersistence().isPurchasePersisted(token);
    }
}
