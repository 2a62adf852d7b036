package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class UpgradeProductionLines extends MultiLevelIntegralAchievement {

    public UpgradeProductionLines(State state) {
        super(state, new Integer[] {10, 25, 50, 100, 250, 500, 750, 1000, 1500, 3000}, 0);
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public String name() {
        return "Upgrade Production Lines";
    }

    @Override
    public String description() {
        return "Upgrade to Level " + String.valueOf(nextThreshold());
    }

    /**
     * We have to observe 2 things to watch for level updates:
     * - Observing production lines's purchases - because we need to update state during purchase (momentarily)
     * - Observing each line's level up event, of every stage
     */
    @Override
    protected void registerObserver() {
        // Unlocking a line adds its levels to the sum straight away, without waiting for a
        // level-up event.
        state.getUnlockedProductionLinesObservable().addObserver(observer);
        for (int i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).getLevel().addObserver(observer);
        }
        // getLevel() above is the normal stage; every level change of any stage, mega and giga
        // included, also notifies the income rate.
        state.getIncomeRateObservable().addObserver(observer);
    }

    @Override
    protected Integer getCurrentValue() {
        // Unlike the other line counts, locked lines are skipped instead of ending the loop, so
        // every unlocked line is counted. Example: cumulative levels 40 and 15 give 55.
        int cumulativeLevel = 0;
        for (int i = 0; i < state.countProductionLines(); i++) {
            if (!state.getProductionLine(i).isUnlocked()) {
                continue;
            }

            cumulativeLevel += state.getProductionLine(i).getCumulativeLevelNumber();
        }

        return cumulativeLevel;
    }
}
