/*
 * Base for levels that start at 1, price each level step as floor(ppuCoef * e^(ppuExp * level))
 * and pay for upgrades with State money. Raising the level through increaseLevel notifies this
 * object's observers and the state's income rate, while reset and loadState set the level without
 * any notification.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;

public abstract class UpgradableLevel extends Observable implements IUpgradableLevel {

    protected int level = 1;

    protected State state;

    private double ppuCoef;

    private double ppuExp;

    public UpgradableLevel(State state, double ppuCoef, double ppuExp) {
        this.state = state;
        this.ppuCoef = ppuCoef;
        this.ppuExp = ppuExp;
    }

    public void reset() {
        this.level = 1;
    }

    @Override
    public int getNumber() {
        return level;
    }

    public boolean isUpgradeAffordable() {
        return state.getMoney() >= upgradePrice(1);
    }

    @Override
    public double upgradePrice(int numberOfLevels) {
        double accumulatedPrice = 0;
        for (int l = 0; l < numberOfLevels; l++) {
            // Sums the per-step prices of levels level through level + n - 1; zero levels cost 0.
            accumulatedPrice += upgradePriceForOtherLevel(level + l);
        }
        return accumulatedPrice;
    }

    @Override
    public int maxAffordableUpgrade(double money) {
        int n = 0;
        // Subtracts prices until money goes negative and so counts one step too many: 100 money
        // with steps of 60 then 50 ends at -10 with n = 2, returning 1. Exactly 0 money returns 0,
        // and negative money returns -1.
        while (money >= 0) {
            money -= upgradePriceForOtherLevel(level + n);
            n++;
        }
        return n - 1;
    }

    @Override
    public boolean upgrade(int numberOfLevels) {
        double upgradePrice = upgradePrice(numberOfLevels);
        if (state.spendMoney(upgradePrice)) {
            increaseLevel(numberOfLevels);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void increaseLevel(int numberOfLevels) {
        level += numberOfLevels;
        setChanged();
        notifyObservers();

        state.getIncomeRateObservable().changeAndNotifyObservers();
    }

    public void loadState(int level) {
        this.level = level;
    }

    private double upgradePriceForOtherLevel(int level) {
        return Math.floor(ppuCoef * Math.exp(ppuExp * level));
    }
}
