/*
 * Hands out gems once per 24-hour cooldown. collect adds 10 gems, or 20 with the bonus flag, marks
 * the reward unavailable and starts an 86400-second countdown. When that countdown ends, the
 * reward becomes available again and listeners are notified.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base.TimedBooster;

/** Grants 10 gems (20 with bonus) every 24 hours. */
public class DailyGems extends TimedBooster {
    public static final int amount = 10;
    
    private State state;
    
    private boolean available = true;
    private NotifyableObservable areAvailableObservable = new NotifyableObservable();

    public DailyGems(State state){
        super(24 * 60 * 60);
        this.state = state;
    }

    public boolean areAvailable() { return available; }

    public void collect(boolean withBonus) {
        // Collecting during the cooldown does nothing, so gems are never added twice within one
        // cooldown.
        if(!available) return;
        
        state.addGems(withBonus ? amount * 2 : amount);

        available = false;
        startTimer();
        areAvailableObservable.changeAndNotifyObservers();
    }

    @Override
    protected void onTimerEnded() {
        available = true;
        areAvailableObservable.changeAndNotifyObservers();
    }

    /** @return Sent when {@link DailyGems#areAvailable()} value changes. */
    public NotifyableObservable getAreAvailableObservable() {
        return areAvailableObservable;
    }

    public void loadState(double timeoutsAt) {
        // A saved timeout at or before the current epoch second means the cooldown already ran
        // out, so the reward keeps its default available state and no timer is started.
        if (timeoutsAt > System.currentTimeMillis() / 1000){
            available = false;
            this.timeoutsAt = timeoutsAt;
            resumeTimer();
        }
    }
}
