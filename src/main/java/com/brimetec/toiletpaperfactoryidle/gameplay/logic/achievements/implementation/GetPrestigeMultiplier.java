/*
 * Tracks the prestige total multiplier against eight thresholds from 5 to 1000, updating when the
 * prestige multiplier observable fires. It is offered as a suggestion only once prestige is
 * unlocked.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class GetPrestigeMultiplier extends MultiLevelIntegralAchievement {
    public GetPrestigeMultiplier(State state) {
        super(state, new Integer[]{5, 10, 25, 50, 100, 200, 500, 1000}, 0);
    }

    @Override
    public String name() {
        return "Prestige Multiplier";
    }

    @Override
    public String description() {
        return "Get prestige multiplier " + String.valueOf(nextThreshold());
    }

    @Override
    public int id() {
        return 7;
    }

    @Override
    protected void registerObserver() {
        state.getBoosters().getPrestige().getPrestigeMultiplierObservable().addObserver(observer);
    }

    @Override
    protected Integer getCurrentValue() {
        // The cast truncates the multiplier, so 4.9 counts as 4 and does not reach the first
        // threshold of 5.
        return (int)state.getBoosters().getPrestige().getTotalMultiplier();
    }

    @Override
    public boolean canBeSuggested() {
        return state.getBoosters().getPrestige().isUnlocked();
    }
}
