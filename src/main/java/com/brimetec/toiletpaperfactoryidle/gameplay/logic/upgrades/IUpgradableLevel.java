package com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades;

/**
 * Base interface for an upgradable level component
 */
public interface IUpgradableLevel {

    /**
     * @param numberOfLevels number of levels that would be added with the upgrade (e.g, 1 if upgrading from 14 level to 15)
     * @return price of the upgrade
     */
    double upgradePrice(int numberOfLevels);

    /**
     * @param money amount of money available to use for the upgrade
     * @return maximum number of levels the upgrade can add using no more than given amount of money
     */
    int maxAffordableUpgrade(double money);

    /**
     * Charges money if affordable
     * @param numberOfLevels number of levels that would be added with the upgrade
     * @return whether money was charged and upgrade was performed, or not affordable
     */
    boolean upgrade(int numberOfLevels);

    /**
     * Just increases the level without changing money
     */
    void increaseLevel(int numberOfLevels);

    /**
     * @return current level number
     */
    int getNumber();

    /**
     * @return the last significant upgrade level
     */
    int getLastSignificantBoundaryAtLevel();

    /**
     * @return the next significant upgrade level
     */
    int getNextSignificantBoundaryAtLevel();

    /**
     * @return description of what the next significant upgrade is
     */
    String getNextSignificantBoundaryDescription();
}
