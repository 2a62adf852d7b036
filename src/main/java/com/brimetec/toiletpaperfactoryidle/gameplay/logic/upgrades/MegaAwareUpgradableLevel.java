/*
 * Presents three UpgradableLineLevel tiers as one level that fills the regular tier up to
 * megaUpgradeAt, then the mega tier up to gigaUpgradeAt, then the giga tier with no limit. Every
 * operation picks the active tier and its boundary from the tiers' current numbers. A request that
 * crosses the boundary is split into the levels left in the active tier plus the rest, priced or
 * added on the following tier from that tier's own current number. Money is spent once here, while
 * the tiers only change their levels.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

/**
 * Combines regular, mega and giga line levels into a single upgradable level.
 */
public class MegaAwareUpgradableLevel implements IUpgradableLevel {

    private State state;

    private UpgradableLineLevel regularLevel;

    private UpgradableLineLevel megaLevel;

    private UpgradableLineLevel gigaLevel;

    private int megaUpgradeAt;

    private int gigaUpgradeAt;

    public MegaAwareUpgradableLevel(State state, UpgradableLineLevel regularLevel, UpgradableLineLevel megaLevel, UpgradableLineLevel gigaLevel, int megaUpgradeAt, int gigaUpgradeAt) {
        this.state = state;
        this.regularLevel = regularLevel;
        this.megaLevel = megaLevel;
        this.gigaLevel = gigaLevel;
        this.megaUpgradeAt = megaUpgradeAt;
        this.gigaUpgradeAt = gigaUpgradeAt;
    }

    /**
     * @return actually effective upgradable level, depending on "regular/mega/giga level"'s current state
     */
    private UpgradableLineLevel actualLineLevel() {
        // Tiers are checked in order, and a tier counts as full once its number equals its
        // threshold, e.g. regular at exactly megaUpgradeAt makes mega active.
        return regularLevel.getNumber() < megaUpgradeAt ? regularLevel :
                (megaLevel.getNumber() < gigaUpgradeAt ? megaLevel : gigaLevel);
    }

    /**
     * @return either mega or giga level, depending on if regular level has been maxed out or not
     */
    private UpgradableLineLevel nextLineLevel() {
        return regularLevel.getNumber() < megaUpgradeAt ? megaLevel : gigaLevel;
    }

    /**
     * @return level at which the next mega or giga upgrade is reached
     */
    private int actualMegaUpgradeBoundary() {
        // The giga tier has no threshold, so Integer.MAX_VALUE keeps requests on it from being
        // split.
        return regularLevel.getNumber() < megaUpgradeAt ? megaUpgradeAt : (megaLevel.getNumber() < gigaUpgradeAt ? gigaUpgradeAt : Integer.MAX_VALUE);
    }

    @Override
    public double upgradePrice(int numberOfLevels) {
        UpgradableLineLevel actualLevel = actualLineLevel();
        int boundary = actualMegaUpgradeBoundary();

        // Example with megaUpgradeAt 100 and regular at 98, buying 5: 103 > 100, so 2 regular
        // levels are priced plus 3 mega levels.
        if (actualLevel.getNumber() + numberOfLevels <= boundary) {
            return actualLevel.upgradePrice(numberOfLevels);
        } else {
            int remainingLevels = boundary - actualLevel.getNumber();
            UpgradableLineLevel nextLevel = nextLineLevel();
            return actualLevel.upgradePrice(remainingLevels) + nextLevel.upgradePrice(numberOfLevels - remainingLevels);
        }
    }

    @Override
    public int maxAffordableUpgrade(double money) {
        UpgradableLineLevel actualLevel = actualLineLevel();
        int boundary = actualMegaUpgradeBoundary();

        // If the active tier alone could go past the boundary, only the levels up to it are
        // counted, and the money left after paying for them is tried on the next tier.
        int possibleLevels = actualLevel.maxAffordableUpgrade(money);
        if (actualLevel.getNumber() + possibleLevels <= boundary) {
            return possibleLevels;
        } else {
            int remainingLevels = boundary - actualLevel.getNumber();
            UpgradableLineLevel nextLevel = nextLineLevel();
            return remainingLevels + nextLevel.maxAffordableUpgrade(money - actualLevel.upgradePrice(remainingLevels));
        }
    }

    @Override
    public boolean upgrade(int numberOfLevels) {
        double price = upgradePrice(numberOfLevels);
        if (state.spendMoney(price)) {
            // Spends the combined price once, then increaseLevel repeats the same split on the
            // same tier numbers, so the levels land on the tiers that were priced.
            increaseLevel(numberOfLevels);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void increaseLevel(int numberOfLevels) {
        UpgradableLineLevel actualLevel = actualLineLevel();
        int boundary = actualMegaUpgradeBoundary();

        if (actualLevel.getNumber() + numberOfLevels <= boundary) {
            actualLevel.increaseLevel(numberOfLevels);
        } else {
            int remainingLevels = boundary - actualLevel.getNumber();
            // Each tier's increaseLevel notifies its own observers and the income rate, so an
            // upgrade that crosses a boundary notifies twice.
            actualLevel.increaseLevel(remainingLevels);

            // the boundary has been reached, so the next line level is now the actual one
            actualLineLevel().increaseLevel(numberOfLevels - remainingLevels);
        }
    }

    @Override
    public int getNumber() {
        return actualLineLevel().getNumber();
    }

    @Override
    public int getLastSignificantBoundaryAtLevel() {
        return actualLineLevel().getLastSignificantBoundaryAtLevel();
    }

    @Override
    public int getNextSignificantBoundaryAtLevel() {
        // The next boundary is whichever comes first, the tier's own multiplication step or the
        // switch to the next tier.
        return Math.min(actualLineLevel().getNextSignificantBoundaryAtLevel(), actualMegaUpgradeBoundary());
    }

    @Override
    public String getNextSignificantBoundaryDescription() {
        UpgradableLineLevel actualLevel = actualLineLevel();
        int nextBoundary = actualLevel.getNextSignificantBoundaryAtLevel();
        int megaBoundary = actualMegaUpgradeBoundary();
        if (nextBoundary < megaBoundary) {
            return actualLevel.getNextSignificantBoundaryDescription();
        } else {
            // At the giga tier the boundary is Integer.MAX_VALUE, so the tier's own description is
            // normally returned above; otherwise the label follows which threshold is currently
            // active.
            return megaBoundary == megaUpgradeAt ? "Mega upgrade" : "Giga upgrade";
        }
    }
}
