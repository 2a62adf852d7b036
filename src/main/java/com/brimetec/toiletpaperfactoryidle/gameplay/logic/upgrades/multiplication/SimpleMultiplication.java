/*
 * Multiplies by a fixed factor once per fixed number of levels.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication;

public class SimpleMultiplication implements Multiplication {
    private int multiplyBy;
    private int multiplyEachLevels;

    public SimpleMultiplication(int multiplyBy, int multiplyEachLevels) {
        this.multiplyBy = multiplyBy;
        this.multiplyEachLevels = multiplyEachLevels;
    }

    @Override
    public double getCoefficient(int level) {
        // Int division truncates, so multiplyBy 2 with multiplyEachLevels 25 at level 60 gives
        // 60/25 = 2 and a coefficient of 4. A multiplyEachLevels of zero throws
        // ArithmeticException.
        return Math.pow(multiplyBy, Math.floor(level / multiplyEachLevels));
    }

    @Override
    public int nextMultiply(int level) {
        // The level is ignored, so the factor and interval are constant.
        return multiplyBy;
    }

    @Override
    public int nextMultiplyEach(int level) {
        return multiplyEachLevels;
    }
}
