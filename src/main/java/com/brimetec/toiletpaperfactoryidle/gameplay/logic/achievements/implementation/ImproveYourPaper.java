/*
 * Sums the stars of every paper type against thresholds 5 to 50, and rechecks only when the
 * research lab's research-in-progress observable fires.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;

public class ImproveYourPaper extends MultiLevelIntegralAchievement {

    public ImproveYourPaper(State state) {
        super(state, new Integer[] {5, 10, 15, 20, 30, 40, 50}, 0);
    }

    @Override
    public int id() {
        return 2;
    }

    @Override
    public String name() {
        return "Improve Your Paper";
    }

    @Override
    public String description() {
        return "Research " + String.valueOf(nextThreshold()) + " stars";
    }

    @Override
    protected void registerObserver() {
        state.getResearchLab().getResearchInProgressObservable().addObserver(observer);
    }

    @Override
    protected Integer getCurrentValue() {
        int stars = 0;
        // There is no unlock check here, so every paper type's stars count. For example, types
        // with 3, 0 and 2 stars give 5, which meets the first threshold.
        for (int i = 0; i < state.countPaperTypes(); i++) {
            stars += state.getPaperType(i).getStars();
        }

        return stars;
    }
}
