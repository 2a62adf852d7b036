/*
 * Combines two multiplication schedules, switching from the first to the second at a fixed level.
 * The first schedule covers levels up to levelBoundary and the second covers the levels above it.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication;

public class CompoundMultiplication implements Multiplication {
    private Multiplication multiplication1;
    private Multiplication multiplication2;
    private int levelBoundary;

    public CompoundMultiplication(Multiplication multiplication1, Multiplication multiplication2, int levelBoundary) {
        this.multiplication1 = multiplication1;
        this.multiplication2 = multiplication2;
        this.levelBoundary = levelBoundary;
    }

    @Override
    public double getCoefficient(int level) {
        // The level is split at the boundary and the two coefficients are multiplied. For example,
        // with boundary 10 and level 14, multiplication1 gets level 10 and multiplication2 gets
        // level 4. With level 5, they get 5 and 0.
        return multiplication1.getCoefficient(Math.min(levelBoundary, level))
            * multiplication2.getCoefficient(Math.max(0, level - levelBoundary));
    }

    @Override
    public int nextMultiply(int level) {
        // The unshifted level is passed on here, unlike in getCoefficient.
        return (level >= levelBoundary ? multiplication2 : multiplication1).nextMultiply(level);
    }

    @Override
    public int nextMultiplyEach(int level) {
        return (level >= levelBoundary ? multiplication2 : multiplication1).nextMultiplyEach(level);
    }
}
