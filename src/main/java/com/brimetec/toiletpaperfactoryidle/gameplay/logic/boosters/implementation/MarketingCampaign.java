package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.UnlockableBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base.TimedMultiplierBooster;

import java.util.Observable;
import java.util.Observer;

/** Doubles the multiplied value for four hours. */
public class MarketingCampaign extends TimedMultiplierBooster implements UnlockableBooster {
    private State state;
    
    private NotifyableObservable isUnlockedObservable = new NotifyableObservable();

    public MarketingCampaign(State state) {
        super(2, 4 * 60 * 60);
        this.state = state;

        state.getUnlockedProductionLinesObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Runs on every production-line change while the condition holds, so listeners may
                // hear the unlock more than once.
                if (isUnlocked()) {
                    isUnlockedObservable.changeAndNotifyObservers();
                    state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
                }
            }
        });
        
        isActiveObservable.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
            }
        });
    }
    
    /** Restores a temporary status (to be called when loading from a save). */
    public void loadState(double timeoutsAt) {
        this.timeoutsAt = timeoutsAt;
        // Active follows only the sign of the saved timeout; there is no comparison against the
        // current time, and no timer is resumed here.
        active = this.timeoutsAt >= 0;
    }

    @Override
    public boolean isUnlocked() {
        boolean hasRequiredLine = state.getProductionLine(3).isUnlocked();
        return hasRequiredLine || state.hasPrestiges();
    }
    
    @Override
    public NotifyableObservable getIsUnlockedObservable() {
        return isUnlockedObservable;
    }

    public boolean isAvailable() {
        // Can be started only when unlocked and not already running.
        return isUnlocked() && !isActive();
    }
}
