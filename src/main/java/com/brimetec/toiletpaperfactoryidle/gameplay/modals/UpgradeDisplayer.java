package com.brimetec.toiletpaperfactoryidle.gameplay.modals;

/**
 * Receives how many levels an upgrade view should skip ahead.
 */
public interface UpgradeDisplayer {
    void updateLevelsToForward(int levelsToForward);
}
