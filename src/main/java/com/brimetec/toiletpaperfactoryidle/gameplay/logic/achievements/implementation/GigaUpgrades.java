/*
 * Counts production lines whose mega upgrade level is above 1, looking only at the unbroken run of
 * unlocked lines from index 0, against thresholds 1 to 10. It uses each line's mega upgrade
 * observable to trigger updates. The observers are attached only to the lines that exist when the
 * achievement is built.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class GigaUpgrades extends MultiLevelIntegralAchievement {
    public GigaUpgrades(State state) {
        super(state, new Integer[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0);
    }

    @Override
    public int id() {
        return 9;
    }

    @Override
    public String name() {
        return "Giga Upgrade Production";
    }

    @Override
    public String description() {
        return "Giga upgrade " + String.valueOf(nextThreshold()) + " production lines";
    }

    @Override
    protected void registerObserver() {
        for (int i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).getMegaUpgradeObservable().addObserver(observer);
        }
    }

    @Override
    protected Integer getCurrentValue() {
        int gigaUpgradedLines = 0;
        // Example: lines with mega levels 2, 1, 3, then a locked line, then 2 give a count of 2,
        // since the loop stops at the locked line.
        for (int i = 0; i < state.countProductionLines(); i++) {
            ProductionLine productionLine = state.getProductionLine(i);

            if (!productionLine.isUnlocked()) {
                // Stop counting at the first locked line
                break;
            }

            if (productionLine.megaUpgradeLevel() > 1) {
                gigaUpgradedLines++;
            }
        }

        return gigaUpgradedLines;
    }
}
