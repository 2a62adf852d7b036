/*
 * Counts production lines with any mega upgrade, meaning a mega upgrade level above 0, within the
 * leading run of unlocked lines, against thresholds 1 to 10. It rechecks when any line's mega
 * upgrade observable fires. It differs from the giga variant only in that comparison.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class MegaUpgrades extends MultiLevelIntegralAchievement {
    public MegaUpgrades(State state) {
        super(state, new Integer[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0);
    }

    @Override
    public int id() {
        return 8;
    }

    @Override
    public String name() {
        return "Mega Upgrade Production";
    }

    @Override
    public String description() {
        return "Mega upgrade " + String.valueOf(nextThreshold()) + " production lines";
    }

    @Override
    protected void registerObserver() {
        for (int i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).getMegaUpgradeObservable().addObserver(observer);
        }
    }

    @Override
    protected Integer getCurrentValue() {
        int megaUpgradedLines = 0;
        // Example: lines with mega levels 1, 0, 2, then a locked line give 2; lines after the
        // first locked one are never counted.
        for (int i = 0; i < state.countProductionLines(); i++) {
            ProductionLine productionLine = state.getProductionLine(i);

            if (!productionLine.isUnlocked()) {
                // Stop counting at the first locked line
                break;
            }
            if (productionLine.megaUpgradeLevel() > 0) {
                megaUpgradedLines++;
            }
        }

        return megaUpgradedLines;
    }
}
