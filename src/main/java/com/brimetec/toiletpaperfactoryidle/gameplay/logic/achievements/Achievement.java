package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

/**
 * Achievement is something to achieve - a goal with some reward for achieving it
 * <p>
 * It can be saved and loaded.
 */
public interface Achievement {

    /**
     * @return True, if the achievement is already finished
     */
    boolean isFinished();

    /**
     * Check the state of the game and update the state of this achievement
     * to keep up with the game.
     */
    void updateState();

    /**
     * @return True, if the achievement is fulfilled, and the player can collect the reward
     */
    boolean canCollect();

    /**
     * Collect the reward
     */
    void collect();

    /**
     * @return How many levels this achievement has
     */
    int countLevels();

    /**
     * @return How many levels of this achievement the player has achieved
     */
    int countAchievedLevels();

    /**
     * Current progress in (0.0; 1.0) - for the progress bar
     */
    float currentProgressAsNumber();

    /**
     * Current progress in display format
     */
    String currentProgressAsText();

    /**
     * Type of this achievement
     */
    String name();

    /**
     * Concrete goal of this achievement
     */
    String description();

    /**
     * ID for analytics
     */
    String analyticsId();

    /**
     * How many gems to add if the achievement is collected
     */
    int gemReward();

    /**
     * @return If this achievement ever can be shown to the player as a suggestion
     */
    boolean canBeSuggested();

    /**
     * Serialized (saved) state of this achievement, to restore it later.
     */
    String serialize();

    /**
     * Used to restore the state of this achievement
     */
    void deserialize(String serializedState);

    /**
     * State has changed
     */
    NotifyableObservable getObservable();

    /**
     * Unique id of this achievement. Must never change.
     */
    int id();
}
