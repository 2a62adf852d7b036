/*
 * Extends the plain timed booster with an on/off multiplier. startWithTimeout switches it on and
 * starts the inherited countdown. When the countdown ends, through the timer tick or through
 * timeoutPassed, it switches back off and notifies isActiveObservable.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.TimedElement;

/** Booster which can be activated for a while to multiply some value. */
public class TimedMultiplierBooster extends TimedBooster implements TimedElement {
    protected boolean active = false;
    protected NotifyableObservable isActiveObservable = new NotifyableObservable();
    
    private float activeMultiplier;

    public TimedMultiplierBooster(float activeMultiplier, int durationInSeconds) {
        super(durationInSeconds);
        this.activeMultiplier = activeMultiplier;
    }

    public boolean isActive() { return active; }

    /** @return Multiplier that needs to be applied to the total incoming value. */
    public float getMultiplier() {
        // For example, ExpressDelivery passes 3 and MarketingCampaign passes 2, so they return
        // those values while active and 1 otherwise.
        return active ? activeMultiplier : 1;
    }

    public void startWithTimeout() {
        // A second start while running is ignored, so the timeout is not extended.
        if (active) return;
        active = true;
        startTimer();
        isActiveObservable.changeAndNotifyObservers();
    }

    @Override
    protected void onTimerEnded() {
        active = false;
        isActiveObservable.changeAndNotifyObservers();
    }

    /** @return Sent when active status changes. */
    public NotifyableObservable getIsActiveObservable() {
        return isActiveObservable;
    }

    @Override
    public long getTimeout() {
        // Seconds since the epoch, or -1 when no countdown is set.
        return (long) timeoutsAt;
    }

    @Override
    public void timeoutPassed() {
        timeoutsAt = -1;
        onTimerEnded();
    }

    @Override
    public void resumeTimer() {
        super.resumeTimer();
    }
}
