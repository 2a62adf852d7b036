/*
 * Defines how an upgrade's multiplier grows with its level.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication;

public interface Multiplication {
    double getCoefficient(int level);
    int nextMultiply(int level);
    int nextMultiplyEach(int level);
}
