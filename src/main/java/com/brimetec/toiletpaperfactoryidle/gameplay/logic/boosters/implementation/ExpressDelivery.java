/*
 * Provides a delivery booster that can run for five minutes or be turned on permanently, and that
 * unlocks once the hired delivery service reaches level 3 or any prestige exists. Its constructor
 * wires observers into the State so that activity changes refresh the income rate and the shared
 * availability signal, and so that reaching level 3 is announced as an unlock. While active it
 * reports two multipliers: 3 from the inherited getMultiplier and 1.5 from getCapacityMultiplier.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.DeliveryService;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.UnlockableBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.base.TimedMultiplierBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableDeliveryLevel;

import java.util.Observable;
import java.util.Observer;

/** Increases the delivery capacity over the given period. */
public class ExpressDelivery extends TimedMultiplierBooster implements UnlockableBooster {
    private State state;
    private NotifyableObservable isUnlockedObservable = new NotifyableObservable();

    public ExpressDelivery(State state) {
        super(3, 5 * 60);
        this.state = state;

        // Active state feeds the income rate, so every switch on or off makes income listeners
        // recompute.
        isActiveObservable.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                state.getIncomeRateObservable().changeAndNotifyObservers();
                state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
            }
        });

        // The level object is only read after hiring, so the level watcher is attached inside the
        // hire notification.
        state.getDeliveryService().getIsHiredObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                UpgradableDeliveryLevel level = state.getDeliveryService().getLevel();
                level.addObserver(new Observer() {
                    @Override
                    public void update(Observable observable, Object o) {
                        // Announces the unlock once the level reaches 3 and then detaches itself,
                        // so later level-ups don't repeat it.
                        if (level.getNumber() >= 3) {
                            isUnlockedObservable.changeAndNotifyObservers();
                            state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
                            level.deleteObserver(this);
                        }
                    }
                });
            }
        });
    }

    public boolean isTemporary() {
        return timeoutsAt >= 0;
    }

    /** Permanently enables the booster. */
    public void enableForever() {
        active = true;
        // Clearing the timeout marks the status as permanent; a running timer task sees -1 on its
        // next tick and cancels itself without calling onTimerEnded, so the booster stays active.
        timeoutsAt = -1;
        isActiveObservable.changeAndNotifyObservers();
    }

    /** @return Multiplier that needs to be applied to the capacity. */
    public double getCapacityMultiplier() {
        return active ? 1.5 : 1;
    }

    public boolean isEnabledForever() { return active && !isTemporary(); }
    
    /** Restores temporary or permanent status (to be called when loading from a save). */
    public void loadState(boolean enabledForever, double timeoutsAt) {
        if (enabledForever) {
            active = true;
        } else {
            // A negative saved timeout means inactive; this method resumes no timer.
            active = timeoutsAt >= 0;
            this.timeoutsAt = timeoutsAt;
        }
    }

    @Override
    public boolean isUnlocked() {
        DeliveryService deliveryService = state.getDeliveryService();
        boolean hasRequiredDeliveryLevel = deliveryService.isHired() && deliveryService.getLevel().getNumber() >= 3;
        return hasRequiredDeliveryLevel || state.hasPrestiges();
    }
    
    @Override
    public NotifyableObservable getIsUnlockedObservable() {
        return isUnlockedObservable;
    }

    public boolean isAvailable() {
        return isUnlocked() && !isActive();
    }
}
