/*
 * Evaluates coefficient * e^(exponent * level); for example (0.85, 0.57) at level 1 gives 0.85 *
 * e^0.57, about 1.50.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

public class ExponentialGrowth {

    private float coefficient;

    private float exponent;

    public ExponentialGrowth(float coefficient, float exponent) {
        this.coefficient = coefficient;
        this.exponent = exponent;
    }

    public double valueAtLevel(int level) {
        return coefficient * Math.exp(exponent * level);
    }
}
