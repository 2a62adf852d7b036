/*
 * Holds the fixed set of nine achievements, all built on one shared State, and exposes them to the
 * screen by index. Each achievement's own observable is forwarded to hasCollectableObservable, so
 * any change in any achievement tells listeners to recheck hasCollectable(). getMostSignificant()
 * picks one achievement to suggest. It first checks two hard-coded cases: an untouched first
 * achievement and prestige that is unlocked but never used. Otherwise it takes the unfinished, not
 * yet collectable, suggestable achievement with the highest progress.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.GetPrestigeMultiplier;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.GetRich;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.GigaUpgrades;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.ImproveYourPaper;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.MegaUpgrades;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.UnlockProductionLines;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.UnlockStarOperators;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.UpgradeDeliveryService;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation.UpgradeProductionLines;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;

import java.util.Observable;
import java.util.Observer;

public class Achievements {

    private State state;
    private Achievement[] achievements;
    private NotifyableObservable hasCollectableObservable = new NotifyableObservable();

    public Achievements(final State state) {
        this.state = state;

        // Array order matters: getMostSignificant() reads index 0 as UpgradeProductionLines and
        // index 6 as GetPrestigeMultiplier, so inserting or reordering entries changes those
        // suggestions.
        achievements = new Achievement[] {
                new UpgradeProductionLines(state),
                new UnlockProductionLines(state),
                new ImproveYourPaper(state),
                new GetRich(state),
                new UpgradeDeliveryService(state),
                new UnlockStarOperators(state),
                new GetPrestigeMultiplier(state),
                new MegaUpgrades(state),
                new GigaUpgrades(state)
        };

        // One observer is shared by all achievements. It fires on every change of any achievement
        // (a new highest value or a collected level), not only when hasCollectable() flips, so
        // listeners must call hasCollectable() themselves.
        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                hasCollectableObservable.changeAndNotifyObservers();
            }
        };

        for (Achievement achievement : achievements) {
            achievement.getObservable().addObserver(observer);
        }
    }

    public int countAchievements() {
        return achievements.length;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to countAchievements() - 1.
     */
    public Achievement getAchievement(int index) {
        return achievements[index];
    }

    public boolean hasCollectable() {
        for (Achievement achievement : achievements) {
            if (achievement.canCollect()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used to notify the GUI that the state of "hasCollectable()" has changed
     */
    public NotifyableObservable getHasCollectableObservable() {
        return hasCollectableObservable;
    }

    /**
     * "Most significant" = the one where the player has most progress
     * and which suggestion would make most sense
     * <p>
     * Use as suggestion for achievements screen.
     *
     * @return null if all achievements are complete.
     */
    public Achievement getMostSignificant() {
        // These two early returns skip the finished, collectable and canBeSuggested checks that
        // the loop below applies.
        if (achievements[0].countAchievedLevels() == 0) {
            // Upgrade the production lines if nothing happened
            return achievements[0];
        }

        Prestige prestige = state.getBoosters().getPrestige();
        if (prestige.isUnlocked() && prestige.getPrestigeCount() == 0) {
            // Suggest player to prestige to gain more money... or gems
            return achievements[6];
        }

        // If no progress, then do not suggest anything
        float progress = 0;
        // Progress starts at 0 and the comparison is strict, so an achievement with zero progress
        // is never chosen, and null also comes back when nothing has progress. On equal progress
        // the earlier entry in the array wins; for example, progresses 0.4, 0.7, 0.7 pick the
        // second.
        Achievement result = null;

        for (Achievement achievement : achievements) {
            if (achievement.isFinished() || achievement.canCollect() || !achievement.canBeSuggested()) {
                continue;
            }

            float cp = achievement.currentProgressAsNumber();
            if (cp > progress) {
                progress = cp;
                result = achievement;
            }
        }

        return result;
    }
}
