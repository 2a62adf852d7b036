package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.UnlockableBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base.TimedBooster;

import java.util.Observable;
import java.util.Observer;

/**
 * Instantly adds several hours worth of income.
 * Consists of 4 slots. Once used, it entirely refills after a 12 hours timeout.
 */
public class TimeMachine extends TimedBooster implements UnlockableBooster {
    /**
     * Hours paid by slots 0 to 3 in order; getDurations returns this same array.
     */
    private static final double[] hourIncrements = {1, 2, 4, 6};
    
    private State state;
    
    private NotifyableObservable isAvailableObservable = new NotifyableObservable();
    private NotifyableObservable isUnlockedObservable = new NotifyableObservable();

    private int nextIndex = 0;

    public TimeMachine(State state) {
        super(12 * 60 * 60);
        this.state = state;

        state.getUnlockedProductionLinesObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                if (isUnlocked()) {
                    isUnlockedObservable.changeAndNotifyObservers();
                    state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
                }
            }
        });
    }

    @Override
    protected void onTimerEnded() {
        // TimedBooster clears the timeout before calling this, so isReady is already true;
        // nextIndex was set back to 0 when the countdown started.
        state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
        isAvailableObservable.changeAndNotifyObservers();
    }

    public boolean isReady() { return timeoutsAt < 0; }

    public int getAvailableIndex() { return nextIndex; }

    public double[] getDurations() { return hourIncrements; }

    /** @return Gains in money, that will be awarded by each slot. */
    public double[] getGains() {
        double[] gains = new double[hourIncrements.length];
        for (int i = 0; i < hourIncrements.length; i++) gains[i] = getGain(i);
        return gains;
    }

    private double getGain(int index) {
        // Treats the income rate as per second: a rate of 2.0 at slot 2 pays 2.0 * 4 * 3600 =
        // 28800.
        return state.getIncomeRate() * hourIncrements[index] * 60 * 60;
    }

    /** Uses the next available slot. */
    public void apply() {
        if(!isReady()) return;
        
        state.addMoney(getGain(nextIndex), MoneySource.booster);

        nextIndex++;

        // Example: after slot 3 pays, nextIndex becomes 4, which wraps to 0 and starts the refill
        // countdown.
        if (nextIndex >= hourIncrements.length) {
            nextIndex = 0;
            startTimer();
            isAvailableObservable.changeAndNotifyObservers();
            state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
        }
    }

    /** @return Sent when the refill timer starts or ends, or the booster is reset. */
    public NotifyableObservable getIsAvailableObservable() { return isAvailableObservable; }

    /** Restores the remaining indexes (to be called when loading from a save). */
    public void loadState(int nextIndex, double timeoutsAt) {
        this.nextIndex = nextIndex;
        // nextIndex is restored unconditionally, but an expired saved timeout leaves timeoutsAt
        // unchanged and starts no timer.
        if (timeoutsAt > System.currentTimeMillis() / 1000){
            this.timeoutsAt = timeoutsAt;
            resumeTimer();
        }
    }

    @Override
    public boolean isUnlocked() {
        boolean hasRequiredLine = state.getProductionLine(5).isUnlocked();
        return hasRequiredLine || state.hasPrestiges();
    }

    @Override
    public NotifyableObservable getIsUnlockedObservable() {
        return isUnlockedObservable;
    }

    public boolean isAvailable() {
        return isUnlocked() && isReady();
    }
    
    /** Deletes all the progress and makes TimeMachine available again. */
    public void reset(){
        // A timer task still scheduled sees -1 on its next tick and cancels itself without calling
        // onTimerEnded.
        timeoutsAt = -1;
        nextIndex = 0;
        isAvailableObservable.changeAndNotifyObservers();
        state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
    }

    public State getState() { return state; }
}
