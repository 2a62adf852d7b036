/*
 * Counts how many production lines are unlocked from index 0 up to the first locked one, against
 * thresholds 3 to 10. It rechecks when the unlocked production lines observable fires.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class UnlockProductionLines extends MultiLevelIntegralAchievement {
    public UnlockProductionLines(State state) {
        super(state, new Integer[] {3, 4, 5, 6, 7, 8, 9, 10}, 0);
    }

    @Override
    public int id() {
        return 1;
    }

    @Override
    public String name() {
        return "Unlock Production Lines";
    }

    @Override
    public String description() {
        return "Unlock " + String.valueOf(nextThreshold()) + " paper types";
    }

    @Override
    protected void registerObserver() {
        state.getUnlockedProductionLinesObservable().addObserver(observer);
    }

    @Override
    protected Integer getCurrentValue() {
        int unlockedProductionLines = 0;
        // Only the leading run counts: unlocked, unlocked, locked, unlocked gives 2, which is
        // still below the first threshold of 3.
        for (int i = 0; i < state.countProductionLines(); i++) {
            ProductionLine productionLine = state.getProductionLine(i);
            if (!productionLine.isUnlocked()) {
                break;
            }

            unlockedProductionLines++;
        }

        return unlockedProductionLines;
    }
}
