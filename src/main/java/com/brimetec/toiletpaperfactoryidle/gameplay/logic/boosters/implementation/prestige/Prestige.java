/*
 * Tracks the prestige currency and the ten star operators bought with it, and turns them into a
 * global income multiplier and per-line operator assignments. A prestige, paid in gems without a
 * restart or free with a state restart, adds golden toilets based on current earnings; unlocking
 * or upgrading an operator spends them. Each of these paths ends in reassignStarOperators, which
 * clears every production line, hands lines to unlocked operators, recomputes the cached total
 * multiplier and notifies income observers. Changes to money and unlocked lines drive the unlock
 * and availability notifications.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige;

import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.StatePersistence;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.UnlockableBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.ExponentialGrowth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** The prestige reward as a single booster of the boosters collection. */
public class Prestige implements UnlockableBooster {

    private State state;

    /**
     * Prestige currency; each prestige adds getGoldenToiletsToGain to it, and spendGoldenToilets
     * refuses any spend that would take it below zero.
     */
    private double goldenToilets = 0;

    /**
     * Counts gem-paid prestiges since the last restart prestige, which resets it to 0; it raises
     * getGemPrice.
     */
    private int prestigesWithoutRestarts = 0;

    private int prestigeCount = 0;

    /**
     * Operators in creation order; each one's index equals its position here, because
     * addStarOperator passes the current size.
     */
    private Array<StarOperator> operators = new Array<>();

    /**
     * Cached as 1 plus the sum of operator bonuses; it changes only in recalculateTotalMultiplier,
     * so reads between an operator change and a recalculation see the old value.
     */
    private double totalMultiplier = 1;

    private NotifyableObservable isAvailableObservable = new NotifyableObservable();

    private NotifyableObservable isUnlockedObservable = new NotifyableObservable();

    private NotifyableObservable starOperatorsObservable = new NotifyableObservable();

    private NotifyableObservable prestigeMultiplierObservable = new NotifyableObservable();

    private NotifyableObservable prestigeCountObservable = new NotifyableObservable();

    public Prestige(State state) {
        this.state = state;

        addStarOperator("Big Bobby", 250, new ExponentialGrowth(0.85f, 0.57f),
                new ExponentialGrowth(50, 0.85f));
        addStarOperator("Tall Tony", 400, new ExponentialGrowth(1.3f, 0.74f),
                new ExponentialGrowth(75, 1));
        addStarOperator("Smart Sam", 550, new ExponentialGrowth(2f, 0.8f),
                new ExponentialGrowth(90, 1.25f));
        addStarOperator("Dark Danny", 700, new ExponentialGrowth(2.3f, 0.83f),
                new ExponentialGrowth(100, 1.27f));
        addStarOperator("Little Larry", 850, new ExponentialGrowth(3f, 0.85f),
                new ExponentialGrowth(110, 1.29f));
        addStarOperator("Surprised Sally", 1000, new ExponentialGrowth(3.3f, 0.86f),
                new ExponentialGrowth(120, 1.3f));
        addStarOperator("Fluffy Fred", 1150, new ExponentialGrowth(3.6f, 0.87f),
                new ExponentialGrowth(130, 1.31f));
        addStarOperator("Tired Tim", 1300, new ExponentialGrowth(4f, 0.88f),
                new ExponentialGrowth(140, 1.32f));
        addStarOperator("Dualcolor Diego", 1450, new ExponentialGrowth(4.6f, 0.89f),
                new ExponentialGrowth(150, 1.33f));
        addStarOperator("Unimpressed Uri", 1600, new ExponentialGrowth(5f, 0.9f),
                new ExponentialGrowth(160, 1.35f));

        // Runs on every money or unlocked-line change and re-notifies whenever a condition holds,
        // not only when it first becomes true, so listeners can receive repeated notifications.
        Observer starOperatorUnlockWatcher = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (isUnlocked()) {
                    isUnlockedObservable.changeAndNotifyObservers();
                }

                if (isAvailable()) {
                    isAvailableObservable.changeAndNotifyObservers();
                    state.getBoosters().getHasAvailableBoostersObservable().changeAndNotifyObservers();
                }
            }
        };
        state.getUnlockedProductionLinesObservable().addObserver(starOperatorUnlockWatcher);
        state.getMoneyObservable().addObserver(starOperatorUnlockWatcher);
    }

    private void addStarOperator(String name, double initialPrice, ExponentialGrowth totalBonus, ExponentialGrowth upgradePrice) {
        operators.add(new StarOperator(this, operators.size, name, initialPrice, totalBonus, upgradePrice));
    }

    public StarOperator getStarOperator(int index) {
        return operators.get(index);
    }

    public int countStarOperators() {
        return operators.size;
    }

    @Override
    public boolean isUnlocked() {
        return state.getProductionLine(7).isUnlocked() || state.hasPrestiges();
    }

    @Override
    public NotifyableObservable getIsUnlockedObservable() {
        return isUnlockedObservable;
    }

    public boolean isAvailable() {
        // getProgress is clamped at 1, so this holds once getGoldenToiletsToGain reaches 200.
        return isUnlocked() && getProgress() == 1;
    }

    public NotifyableObservable getIsAvailableObservable() {
        return isAvailableObservable;
    }

    public double getTotalMultiplier() {
        return totalMultiplier;
    }

    public double getGoldenToilets() {
        return goldenToilets;
    }

    public int getPrestigesWithoutRestarts() {
        return prestigesWithoutRestarts;
    }

    public int getPrestigeCount() {
        return prestigeCount;
    }

    public int getGemPrice() {
        // Starts at 65 gems and rises by 45 per gem-paid prestige since the last restart: 65, 110,
        // 155.
        return 45 * prestigesWithoutRestarts + 65;
    }

    public boolean prestigeWithoutRestart() {
        // When the gem spend fails nothing changes and false is returned; on success the counters
        // rise before reassignment, so the new prestige count is what the first-prestige rule
        // sees.
        if (state.spendGems(getGemPrice(), "prestige_without_restart")) {
            goldenToilets += getGoldenToiletsToGain();
            prestigesWithoutRestarts++;
            prestigeCount++;
            reassignStarOperators();

            prestigeCountObservable.changeAndNotifyObservers();

            return true;
        } else {
            return false;
        }
    }

    public void prestigeWithRestart() {
        // The gain is read before state.restart() because it is computed from the state's current
        // earning.
        goldenToilets += getGoldenToiletsToGain();
        prestigesWithoutRestarts = 0;
        prestigeCount++;

        // Operators are reassigned after the restart so the assignments are made on the restarted
        // state, and only then is the whole state persisted.
        state.restart();
        reassignStarOperators();
        StatePersistence.putState(state);

        prestigeCountObservable.changeAndNotifyObservers();
    }

    public double getGoldenToiletsToGain() {
        // Grows very slowly with earning: an earning of 1E7 yields 50, while reaching 200 needs
        // (earning / 1E7)^0.07 = 4, roughly 4E15 earning; zero earning gives 0.
        return 50 * Math.pow(state.getEarning() / 1E7, 0.07);
    }

    public float getProgress() {
        // Fraction of the 200 golden toilets needed for availability, capped at 1; a gain of 50
        // gives 0.25.
        return Math.min(((float)getGoldenToiletsToGain()) / 200, 1);
    }

    /**
     * Restores saved counters without notifying prestige count observers; the multiplier is
     * recomputed from the operators' current unlock states and levels, so it reflects saved
     * operators only if they were loaded first.
     */
    public void loadState(double goldenToilets, int prestigesWithoutRestarts, int prestigeCount) {
        this.goldenToilets = goldenToilets;
        this.prestigesWithoutRestarts = prestigesWithoutRestarts;
        this.prestigeCount = prestigeCount;
        recalculateTotalMultiplier();
        state.getIncomeRateObservable().changeAndNotifyObservers();
    }

    public void reassignStarOperators() {
        int i;

        // Clears every line first so no line keeps an operator from an earlier assignment.
        for (i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).assignStarOperator(null);
        }

        if (prestigeCount == 1 && countUnlockedStarOperators() <= 1 && operators.get(0).isUnlocked()) {
            operators.get(0).assignToProductionLine(0);
        } else {
            List<Integer> eligibleProductionLines = new ArrayList<>();
            int count = Math.min(countUnlockedStarOperators() * 2, state.countProductionLines());
            for (i = 0; i < count; i++) {
                eligibleProductionLines.add(i);
            }
            Collections.shuffle(eligibleProductionLines);

            int next = 0;
            for (i = 0; i < operators.size; i++) {
                // Unlocked operators take the shuffled lines in turn.
                if (operators.get(i).isUnlocked() && next < eligibleProductionLines.size()) {
                    operators.get(i).assignToProductionLine(eligibleProductionLines.get(next++));
                }
            }
        }

        // Every line is notified, even one whose operator did not change.
        for (i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).getStarOperatorObservable().changeAndNotifyObservers();
        }

        // Recomputed here so every unlock, upgrade and prestige path refreshes the multiplier
        // before the income rate observers are notified.
        recalculateTotalMultiplier();

        state.getIncomeRateObservable().changeAndNotifyObservers();
    }

    public int countUnlockedStarOperators() {
        int count = 0;
        for (StarOperator starOperator : operators) {
            if (starOperator.isUnlocked()) {
                count++;
            }
        }
        return count;
    }

    public boolean spendGoldenToilets(double goldenToilets) {
        // An exact balance is enough; otherwise nothing is deducted and false is returned.
        if (this.goldenToilets >= goldenToilets) {
            this.goldenToilets -= goldenToilets;
            return true;
        } else {
            return false;
        }
    }

    private void recalculateTotalMultiplier() {
        // Locked operators add 0; with only the first operator unlocked at level 1 its rounded
        // bonus is 2, giving a multiplier of 3.
        double multiplier = 1;
        for (StarOperator starOperator : operators) {
            multiplier += starOperator.totalBonus();
        }
        totalMultiplier = multiplier;
    }

    public State getState() {
        return state;
    }

    public NotifyableObservable getStarOperatorsObservable() {
        return starOperatorsObservable;
    }

    public NotifyableObservable getPrestigeMultiplierObservable() {
        return prestigeMultiplierObservable;
    }

    public Observable getPrestigeCountObservable() {
        return prestigeCountObservable;
    }
}
