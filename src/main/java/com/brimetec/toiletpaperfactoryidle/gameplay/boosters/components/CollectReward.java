package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

/**
 * Reward action a booster passes to WatchAdButton, run from its collectReward hook.
 */
public interface CollectReward {
    void collectReward();
}
