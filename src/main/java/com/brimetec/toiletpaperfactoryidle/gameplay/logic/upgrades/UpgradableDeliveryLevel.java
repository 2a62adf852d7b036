/*
 * Delivery level whose capacity, movement speed and collection speed all follow the inherited
 * level, with upgrade pricing taken from UpgradableLevel. The ForOther variants evaluate any level
 * so callers can preview upgrades, and the boundary methods report the next capacity
 * multiplication step.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.Multiplication;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.SimpleMultiplication;

public class UpgradableDeliveryLevel extends UpgradableLevel {

    private static final int capacityCoef = 240;
    private Multiplication multiplication = new SimpleMultiplication(3, 25);

    private static final double movementBase = 0.0015;
    private static final double movementMinSpeed = 1;
    private static final double movementMaxSpeed = 2.75;

    private static final double collectionBase = 0.002;
    private static final double collectionMinSpeed = 0.5;
    private static final double collectionMaxSpeed = 2;

    public UpgradableDeliveryLevel(State state, double pricePerUpgradeCoef, double priceIncrementCoef) {
        super(state, pricePerUpgradeCoef, priceIncrementCoef);
    }

    public double capacity() {
        return capacityForOther(level);
    }

    public double capacityForOther(int level) {
        // Linear in level, scaled by the multiplication coefficient for that same level.
        return capacityCoef * level * (multiplication.getCoefficient(level));
    }

    public double movementSpeed() {
        return movementSpeedForOther(level);
    }

    public double movementSpeedForOther(int level) {
        // Falls from about 2.7485 at level 1 and is held at 1 from level 3170, where ln(0.0015 *
        // level + 1) passes 1.75.
        return Math.max(movementMaxSpeed - Math.log(movementBase * level + 1), movementMinSpeed);
    }

    public double collectionSpeed() {
        return collectionSpeedForOther(level);
    }

    public double collectionSpeedForOther(int level) {
        // Falls from about 1.998 at level 1 and is held at 0.5 from level 1741, where the
        // logarithm passes 1.5.
        return Math.max(collectionMaxSpeed - Math.log(collectionBase * level + 1), collectionMinSpeed);
    }

    @Override
    public int getLastSignificantBoundaryAtLevel() {
        int multiplyEach = multiplication.nextMultiplyEach(level);
        // Integer division rounds down to a multiple of the step: with a step of 25, level 37
        // gives 25 and level 50 gives 50, while the next boundary for them is 50 and 75.
        return level / multiplyEach * multiplyEach;
    }

    @Override
    public int getNextSignificantBoundaryAtLevel() {
        int multiplyEach = multiplication.nextMultiplyEach(level);
        return (level / multiplyEach + 1) * multiplyEach;
    }

    @Override
    public String getNextSignificantBoundaryDescription() {
        return  multiplication.nextMultiply(level) + "x Capacity";
    }
}
