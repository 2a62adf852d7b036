/*
 * Production line level whose price per roll is baseCoef times the level times the multiplication
 * coefficient for that level, with upgrade pricing inherited from UpgradableLevel.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.CompoundMultiplication;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.Multiplication;

public class UpgradableLineLevel extends UpgradableLevel {

    private double pprCoef;

    private Multiplication multiplication;

    public UpgradableLineLevel(State state, double baseCoef, double pricePerUpgradeCoef, double priceIncrementCoef, CompoundMultiplication multiplication) {
        super(state, pricePerUpgradeCoef, priceIncrementCoef);

        this.pprCoef = baseCoef;
        this.multiplication = multiplication;
    }

    @Override
    public int getLastSignificantBoundaryAtLevel() {
        int multiplyEach = multiplication.nextMultiplyEach(level);
        // Integer division rounds down to the current multiple of the step, and the next boundary
        // is the following multiple, e.g. a step of 10 at level 20 gives 20 here and 30 below.
        return level / multiplyEach * multiplyEach;
    }

    @Override
    public int getNextSignificantBoundaryAtLevel() {
        int multiplyEach = multiplication.nextMultiplyEach(level);
        return (level / multiplyEach + 1) * multiplyEach;
    }

    @Override
    public String getNextSignificantBoundaryDescription() {
        return multiplication.nextMultiply(level) + "x Price per roll";
    }

    public double getPricePerRollForCurrentLevel() {
        return pricePerRollForLevel(level);
    }

    public double getPricePerRollForFutureLevel(int levelsAhead) {
        // Previews the price per roll levelsAhead levels above the current one without changing
        // the level.
        return pricePerRollForLevel(level + levelsAhead);
    }

    private double pricePerRollForLevel(int level) {
        return pprCoef * level * multiplication.getCoefficient(level);
    }
}
