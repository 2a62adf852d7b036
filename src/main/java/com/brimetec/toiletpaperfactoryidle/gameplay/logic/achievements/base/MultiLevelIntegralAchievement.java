/*
 * Integer-valued variant that adds ratio progress, "value / threshold" text and a
 * "currentIndex|maxValue" save format.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public abstract class MultiLevelIntegralAchievement extends MultiLevelAchievement<Integer> {

    public MultiLevelIntegralAchievement(State state, Integer[] thresholds, Integer startingMax) {
        super(state, thresholds, startingMax);
    }

    @Override
    public float currentProgressAsNumber() {
        if (isFinished()) {
            return 1;
        }

        // Before collecting, this can exceed 1; for example, value 12 against threshold 10 gives
        // 1.2.
        return (float) currentValue() / (float) nextThreshold();
    }

    @Override
    public String currentProgressAsText() {
        return String.valueOf(currentValue()) + " / " + String.valueOf(nextThreshold());
    }

    @Override
    public String serialize() {
        return String.valueOf(currentIndex) + "|" + String.valueOf(currentValue());
    }

    @Override
    public void deserialize(String serializedState) {
        // Input without exactly one "|" leaves the state unchanged, and non-numeric parts make
        // Integer.valueOf throw NumberFormatException. Example: "2|37" sets index 2 and maxValue
        // 37.
        String[] parts = serializedState.split("\\|");

        // Format: currentIndex | maxValue
        if (parts.length == 2) {
            currentIndex = Integer.valueOf(parts[0]);
            maxValue = Integer.valueOf(parts[1]);
        }
    }
}
