package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

// this is an interface for the elements with timed life
public interface TimedElement {
    /**
     * Timeout is in whole seconds since the epoch, the same scale as the saved timestamp.
     */
    long getTimeout();
    void timeoutPassed();
    void resumeTimer();
}
