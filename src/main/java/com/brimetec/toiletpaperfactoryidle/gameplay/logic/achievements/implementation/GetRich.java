/*
 * Tracks the highest money balance seen against ten thresholds from 1E07 to 1E52, each 1E5 times
 * the previous, updating whenever the money observable fires. It uses double values, so it extends
 * the generic base directly and supplies its own progress, text and save format, with a name that
 * depends on the level.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelAchievement;

public class GetRich extends MultiLevelAchievement<Double> {

    /**
     * One name per threshold, indexed by currentIndex. This field is assigned only after the base
     * constructor has run, so it must not be used from updateState() or registerObserver().
     */
    private String[] names = new String[] {
        "Millionaire",
        "Trillionaire",
        "Quadrillionaire",
        "How Do You Even Call It?",
        "Getting Wealthy",
        "Quite Wealthy",
        "Getting Rich",
        "Quite Rich",
        "Very Rich",
        "Extremely Rich"
    };


    public GetRich(State state) {
        super(state, new Double[] {
                1E07, 1E12, 1E17, 1E22, 1E27,
                1E32, 1E37, 1E42, 1E47, 1E52}, 0.0);
    }

    @Override
    public int id() {
        return 3;
    }

    @Override
    public String name() {
        if (currentIndex < names.length) {
            return names[currentIndex];
        }

        // Once all ten levels are collected currentIndex is 10, so the last name is kept.
        return names[names.length - 1];
    }

    @Override
    public String description() {
        return "Earn " + Formatter.format(nextThreshold().doubleValue());
    }

    @Override
    protected void registerObserver() {
        state.getMoneyObservable().addObserver(observer);
    }

    @Override
    protected Double getCurrentValue() {
        return state.getMoney();
    }

    @Override
    public float currentProgressAsNumber() {
        if (isFinished()) {
            return 1;
        }

        // The division is done in double before narrowing; for example, 2.5E6 / 1E7 gives 0.25.
        return (float) (currentValue() / nextThreshold());
    }

    @Override
    public String currentProgressAsText() {
        return Formatter.format(currentValue().doubleValue()) + " / " + Formatter.format(nextThreshold().doubleValue());
    }

    @Override
    public String serialize() {
        // String.valueOf on a Double writes forms such as "1.0E7", which Double.valueOf reads back
        // in deserialize().
        return String.valueOf(currentIndex) + "|" + String.valueOf(currentValue());
    }

    @Override
    public void deserialize(String serializedState) {
        String[] parts = serializedState.split("\\|");

        // Format: currentIndex | maxValue
        if (parts.length == 2) {
            currentIndex = Integer.valueOf(parts[0]);
            maxValue = Double.valueOf(parts[1]);
        }
    }
}
