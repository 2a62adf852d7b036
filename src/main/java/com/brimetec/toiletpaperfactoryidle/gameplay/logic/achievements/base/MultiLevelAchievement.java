/*
 * Base for achievements that step through an ordered array of thresholds. Subclasses supply a
 * current game value and register observers that call updateState(), which only ever raises
 * maxValue, so the highest value seen is kept even if the game value later drops. A level is
 * collectable once maxValue reaches the threshold at currentIndex. collect() pays the gems and
 * advances one level, and both raising maxValue and collecting notify the observable.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;

import java.util.Observable;
import java.util.Observer;

/**
 * An achievement that has many "goals" or "levels". When the current level is completed, go to the next one.
 */
public abstract class MultiLevelAchievement<T extends Comparable> implements Achievement {
    /**
     * Number of collected levels and index of the next threshold; it equals thresholds.length once
     * finished.
     */
    protected int currentIndex = 0;
    // Highest value seen so far
    // ^ @see updateState()
    protected T maxValue;
    protected State state;

    // The values to achieve
    private T[] thresholds;
    private NotifyableObservable observable = new NotifyableObservable();
    protected Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            updateState();
        }
    };

    /**
     * registerObserver() and updateState() run from here, before any subclass field initializers,
     * so subclass overrides of them may use only state and what this class has set.
     */
    public MultiLevelAchievement(State state, T[] thresholds, T startingMax) {
        this.state = state;
        this.thresholds = thresholds;
        this.maxValue = startingMax;

        registerObserver();
        updateState();
    }

    @Override
    public void updateState() {
        if (isFinished()) {
            return;
        }

        T currentValue = getCurrentValue();
        if (currentValue.compareTo(maxValue) > 0) {
            maxValue = currentValue;
            observable.changeAndNotifyObservers();
        }
    }

    protected abstract void registerObserver();

    protected abstract T getCurrentValue();

    @Override
    public boolean isFinished() {
        return currentIndex >= thresholds.length;
    }

    @Override
    public boolean canCollect() {
        return !isFinished() && maxValue.compareTo(thresholds[currentIndex]) >= 0;
    }

    @Override
    public void collect() {
        // One level per call: if maxValue already passes several thresholds, canCollect() stays
        // true afterwards. For example, maxValue 120 with thresholds 25, 50, 100 takes three
        // collects.
        if (canCollect()) {
            state.addGems(gemReward());
            currentIndex++;
            observable.changeAndNotifyObservers();
        }
    }

    @Override
    public int countLevels() {
        return thresholds.length;
    }

    @Override
    public int countAchievedLevels() {
        return currentIndex;
    }

    public T currentValue() {
        return maxValue;
    }

    public T nextThreshold() {
        // After the last level this keeps returning the final threshold, so descriptions and
        // progress text still have a target.
        if (isFinished()) {
            return thresholds[thresholds.length - 1];
        }

        return thresholds[currentIndex];
    }

    @Override
    public NotifyableObservable getObservable() {
        return observable;
    }

    @Override
    public String analyticsId() {
        return description();
    }

    @Override
    public boolean canBeSuggested() {
        return true;
    }

    @Override
    public int gemReward() {
        return 3;
    }

}
