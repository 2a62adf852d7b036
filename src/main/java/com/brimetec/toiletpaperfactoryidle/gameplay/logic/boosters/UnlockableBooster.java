package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

/**
 * Booster that stays hidden until the player reaches its unlock condition.
 */
public interface UnlockableBooster {
    
    /** @return Whether player has access to this booster. */
    boolean isUnlocked();
    
    /** @return Notified when {@link #isUnlocked()} value changes. */
    NotifyableObservable getIsUnlockedObservable();

}
