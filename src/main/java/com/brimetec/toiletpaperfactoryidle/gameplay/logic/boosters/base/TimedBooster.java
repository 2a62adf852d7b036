package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base;

import com.badlogic.gdx.utils.Timer;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

/** Booster with a timer. */
public class TimedBooster {
    /**
     * Absolute end time in epoch seconds; -1 means no timer is running.
     */
    protected double timeoutsAt = -1;
    protected Timer.Task timerTask = null;
    protected int timerDurationInSeconds;

    /** @return Whether a timer was started and has not ended yet. */
    public boolean wasTimerActive() {
        return timeoutsAt >= 0;
    }

    /**
     * Integer seconds left, clamped at 0 so an overdue timer never reports a negative value.
     */
    public int secondsTillEnd() {
        return (int) Math.max(timeoutsAt - System.currentTimeMillis() / 1000, 0);
    }

    public double getTimeoutsAt() { return timeoutsAt; }

    public TimedBooster(int timerDurationInSeconds) {
        this.timerDurationInSeconds = timerDurationInSeconds;
    }

    /** Will be notified about timer ticks (twice in a second). */
    protected NotifyableObservable timerObservable = new NotifyableObservable();

    /**
     * Measures from now, so calling this again restarts the full duration.
     */
    protected void startTimer() {
        timeoutsAt = System.currentTimeMillis() / 1000 + timerDurationInSeconds;
        resumeTimer();
    }

    protected void resumeTimer() {
        // Guard against scheduling a second task, which would tick twice as often and end the
        // timer twice.
        if (timerTask != null) return;

        timerTask = new Timer.Task() {
            @Override
            public void run() {
                // timeoutsAt was cleared by other code, so stop silently without calling
                // onTimerEnded().
                if (timeoutsAt == -1) {
                    cancelTimer();
                    return;
                }
                timerObservable.changeAndNotifyObservers();
                if (secondsTillEnd() <= 0) {
                    // Cleared before onTimerEnded() so the subclass already sees the timer as
                    // finished.
                    timeoutsAt = -1;
                    onTimerEnded();
                    cancelTimer();
                }
            }
        };
        // libGDX Timer: first run after 0.5 s, then every 0.5 s.
        Timer.schedule(timerTask, 0.5f, 0.5f);
    }

    protected void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /** Called when the timeout has elapsed. */
    protected void onTimerEnded() {}

    /** Will be notified about timer ticks (twice in a second). */
    public NotifyableObservable getTimerObservable() { return timerObservable; }

}
