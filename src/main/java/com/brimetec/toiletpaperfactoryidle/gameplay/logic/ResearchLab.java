/*
 * Runs at most one paper type research at a time. startResearch pays and records start and end as
 * whole epoch seconds, then a half-second libGDX timer notifies progress listeners and completes
 * the research once under a second remains; completion upgrades the paper type. Research can also
 * be shortened, finished at once, or paused, which hands the remaining seconds back to the paper
 * type.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import com.badlogic.gdx.utils.Timer;

public class ResearchLab implements TimedElement {

    private double researchEndsAt = -1;
    private double researchStartedAt = -1;
    private double researchTotalDuration = -1;
    private PaperType researchInProgress = null;
    private NotifyableObservable researchInProgressObservable = new NotifyableObservable();
    private NotifyableObservable researchProgressObservable = new NotifyableObservable(); // uses simple observable to perform updates every half second
    private Timer.Task timerTask = null;

    private State state;

    public ResearchLab(State state) {
        this.state = state;
    }

    public boolean isInProgress() {
        return researchInProgress != null;
    }

    public PaperType researchedPaperType() {
        return researchInProgress;
    }

    /**
     * All checks run before spending, so money is taken only when research really starts;
     * currentTimeMillis / 1000 is integer division and truncates to whole seconds.
     */
    public boolean startResearch(PaperType paperType) {
        if(isInProgress()) return false;
        if(paperType.isMaxedOut()) return false;

        if(!state.spendMoney(paperType.getResearchPrice())) return false;

        researchInProgress = paperType;
        researchStartedAt = System.currentTimeMillis() / 1000;
        researchTotalDuration = paperType.getResearchTime();
        researchEndsAt = researchStartedAt + researchTotalDuration;

        paperType.unpauseResearch();
        researchInProgressObservable.changeAndNotifyObservers();

        resumeTimer();

        return true;
    }

    public NotifyableObservable getResearchInProgressObservable() {
        return researchInProgressObservable;
    }

    public NotifyableObservable getResearchProgressObservable() {
        return researchProgressObservable;
    }

    public double getResearchEndsAt() {
        return researchEndsAt;
    }

    public double getResearchStartedAt() {
        return researchStartedAt;
    }

    public double getResearchTotalDuration() {
        return researchTotalDuration;
    }

    public int secondsTillEnd() {
        return Math.max((int)(researchEndsAt - System.currentTimeMillis() / 1000), 0);
    }

    /**
     * Moves the end time earlier; if that puts it at or before now, the research completes at
     * once.
     */
    public void forwardResearch(int seconds) {
        if(researchInProgress == null) return;

        researchEndsAt -= seconds;

        if(researchEndsAt <= System.currentTimeMillis() / 1000) finishResearchImmediately();
        else researchProgressObservable.changeAndNotifyObservers();
    }

    /**
     * Upgrades the paper type, clears the research, stops the timer and tells income listeners to
     * recompute.
     */
    public void finishResearchImmediately() {
        if(researchInProgress == null) return;

        researchInProgress.upgrade();
        researchInProgress = null;
        researchStartedAt = -1;
        researchEndsAt = -1;
        researchInProgressObservable.changeAndNotifyObservers();
        if(timerTask != null) timerTask.cancel();
        timerTask = null;
        state.getIncomeRateObservable().changeAndNotifyObservers();
    }

    /**
     * secondsTillEnd() / 60 is integer division, giving whole minutes; times 0.25, truncated, plus
     * one. 250 s gives 4 minutes, 1.0, so 2 gems; anything under 4 minutes gives 1.
     */
    public int gemsTillEnd() {
        return (int)(secondsTillEnd() / 60 * 0.25) + 1;
    }
    /**
     * Fraction elapsed, never below 0.1: with 100 seconds total and 75 left it is 0.25.
     */
    public float getResearchProgress() {
        return (float) Math.max(0.1, 1 - secondsTillEnd() / researchTotalDuration);
    }

    /**
     * A negative paperTypeIndex means no research; the timer is not started here.
     */
    public void loadState(double started, double endsAt, double totalDuration, int paperTypeIndex) {
        this.researchStartedAt = started;
        this.researchEndsAt = endsAt;
        this.researchTotalDuration = totalDuration;
        if(paperTypeIndex >= 0) researchInProgress = state.getPaperType(paperTypeIndex);
    }

    @Override
    public long getTimeout() {
        // End time in epoch seconds, truncated to a long.
        return (long)this.researchEndsAt;
    }

    @Override
    public void timeoutPassed() {
        this.finishResearchImmediately();
    }

    @Override
    public void resumeTimer() {
        timerTask = new Timer.Task() {
            @Override
            public void run() {
                researchProgressObservable.changeAndNotifyObservers();
                if(secondsTillEnd() < 1) finishResearchImmediately();
            }
        };
        Timer.schedule(timerTask, 0.5f, 0.5f);
    }

    /**
     * Unlike finishResearchImmediately, this hands the remaining seconds to the paper type and
     * clears the research without upgrading it.
     */
    public void pause() {
        if(researchInProgress == null) return;

        final int timeLeft = secondsTillEnd();
        researchInProgress.researchPaused(timeLeft);
        researchInProgress = null;
        researchStartedAt = -1;
        researchEndsAt = -1;
        if(timerTask != null) timerTask.cancel();
        timerTask = null;
    }
}
