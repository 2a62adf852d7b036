/*
 * Counts the star operators unlocked in order from index 0 up to the first locked one, against
 * thresholds 1 to 10. It rechecks when the prestige star operators observable fires, and is
 * offered as a suggestion only once prestige is unlocked.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;

public class UnlockStarOperators extends MultiLevelIntegralAchievement {
    public UnlockStarOperators(State state) {
        super(state, new Integer[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0);
    }

    @Override
    public int id() {
        return 5;
    }

    @Override
    public String name() {
        return "Unlock Star Operators";
    }

    @Override
    public String description() {
        return "Unlock " + String.valueOf(nextThreshold()) + " star operators";
    }

    @Override
    protected void registerObserver() {
        state.getBoosters().getPrestige().getStarOperatorsObservable().addObserver(observer);
    }

    @Override
    protected Integer getCurrentValue() {
        Prestige prestige = state.getBoosters().getPrestige();

        int unlockedCount = 0;
        // Example: operators unlocked, unlocked, locked, unlocked give 2, because the loop stops
        // at the first locked operator.
        for (int i = 0; i < prestige.countStarOperators(); i++) {
            if (!prestige.getStarOperator(i).isUnlocked()) {
                break;
            }

            unlockedCount++;
        }

        return unlockedCount;
    }

    @Override
    public boolean canBeSuggested() {
        return state.getBoosters().getPrestige().isUnlocked();
    }
}
