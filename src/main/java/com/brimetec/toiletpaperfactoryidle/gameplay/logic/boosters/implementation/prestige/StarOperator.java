/*
 * Holds one star operator's unlock flag, level and assigned production line, and derives its
 * prices and bonuses from two ExponentialGrowth curves. Purchases spend the owning Prestige's
 * golden toilets and then call reassignStarOperators, which redistributes every operator and
 * refreshes the total multiplier.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.ExponentialGrowth;

public class StarOperator {

    private Prestige prestige;

    private int index;

    private String name;

    private double initialPrice;

    private ExponentialGrowth totalBonus;

    private ExponentialGrowth upgradePrice;

    /**
     * -1 means no line; a negative index is stored but never pushed to a production line.
     */
    private int productionLineIndex = -1;

    private boolean unlocked = false;

    /**
     * Starts at 1 even while locked, so unlocking grants the level-1 bonuses.
     */
    private int level = 1;

    public StarOperator(Prestige prestige, int index, String name, double initialPrice, ExponentialGrowth totalBonus, ExponentialGrowth upgradePrice) {
        this.prestige = prestige;
        this.index = index;
        this.name = name;
        this.initialPrice = initialPrice;
        this.totalBonus = totalBonus;
        this.upgradePrice = upgradePrice;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getProductionLineIndex() {
        return productionLineIndex;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public double unlockPrice() {
        return initialPrice;
    }

    public boolean isUnlockAffordable() {
        return prestige.getGoldenToilets() >= unlockPrice();
    }

    public boolean unlock() {
        if (prestige.spendGoldenToilets(unlockPrice())) {
            unlocked = true;

            // Reassigning all operators also recomputes Prestige's total multiplier, so this new
            // bonus is counted before the multiplier observers fire.
            prestige.reassignStarOperators();

            prestige.getStarOperatorsObservable().changeAndNotifyObservers();
            prestige.getPrestigeMultiplierObservable().changeAndNotifyObservers();

            return true;
        } else {
            return false;
        }
    }

    public double paperBonus() {
        // Three to the power of the level once unlocked, e.g. 3 at level 1 and 9 at level 2; a
        // locked operator gives a neutral 1.
        return !unlocked ? 1 : Math.pow(3, level);
    }

    public double totalBonus() {
        // Rounded curve value; the first operator gives round(1.50) = 2 at level 1 and round(2.66)
        // = 3 at level 2.
        return !unlocked ? 0 : Math.round(totalBonus.valueAtLevel(level));
    }

    public double upgradedPaperBonus() {
        return Math.pow(3, !unlocked ? level : level + 1);
    }

    public double upgradedTotalBonus() {
        // Like upgradedPaperBonus, a locked operator previews its current level, the one unlocking
        // would grant, rather than the next level.
        return Math.round(!unlocked ? totalBonus.valueAtLevel(level) : totalBonus.valueAtLevel(level + 1));
    }

    public int getLevel() {
        return level;
    }

    public double upgradePrice() {
        // For the first operator at level 1: 250 + floor(50 * e^0.85) = 250 + 116 = 366.
        return initialPrice + Math.floor(upgradePrice.valueAtLevel(level));
    }

    public boolean isUpgradeAffordable() {
        return prestige.getGoldenToilets() >= upgradePrice();
    }

    public boolean upgrade() {
        if (prestige.spendGoldenToilets(upgradePrice())) {
            level++;

            prestige.reassignStarOperators();

            prestige.getPrestigeMultiplierObservable().changeAndNotifyObservers();

            return true;
        } else {
            return false;
        }
    }

    public void assignToProductionLine(int productionLineIndex) {
        this.productionLineIndex = productionLineIndex;
        if (productionLineIndex >= 0) {
            prestige.getState().getProductionLine(productionLineIndex).assignStarOperator(this);
        }
    }

    public void loadState(boolean unlocked, int level, int productionLineIndex) {
        this.unlocked = unlocked;
        this.level = level;

        // A locked operator is never placed on a line, whatever index was saved.
        assignToProductionLine(!unlocked ? -1 : productionLineIndex);
    }

    public Prestige getPrestige() {
        return prestige;
    }
}
