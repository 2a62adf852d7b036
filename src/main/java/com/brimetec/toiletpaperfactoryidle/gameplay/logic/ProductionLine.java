/*
 * Models one purchasable factory line that builds up the money value of produced rolls and hands
 * it to the delivery service when collected. Its upgrade level runs through three tiers: the base
 * level until it reaches megaUpgradeAt, then the mega level until it reaches gigaUpgradeAt, then
 * the giga level. getLevel picks the active tier, whose price factor is combined with the paper
 * type price, the prestige multiplier and any star operator bonus. Changes are announced through
 * the shared State's observables and the line's own.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.IUpgradableLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.MegaAwareUpgradableLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableLineLevel;

import java.util.Observable;
import java.util.Observer;

public class ProductionLine extends Purchasable {

    /**
     * Each 3-second cycle yields 4 rolls, so generatesPerSecond is pricePerRoll times 4/3; a price
     * of 3 gives 4 per second.
     */
    private static final double cycleLengthInSeconds = 3;
    private static final double rollsGeneratedPerCycle = 4;

    private int operatorFromLevel;

    private int megaUpgradeAt;
    private int gigaUpgradeAt;

    private int manuallyProcessed = 0;

    private int index;

    private UpgradableLineLevel level;

    // first mega upgrades, then giga upgrades

    private ObservablePaperType paperType = new ObservablePaperType(null);

    private UpgradableLineLevel megaLevel;
    private UpgradableLineLevel gigaLevel;

    private NotifyableObservable manuallyProcessedObservable = new NotifyableObservable();
    private StarOperator starOperator = null;
    private NotifyableObservable starOperatorObservable = new NotifyableObservable();

    private MegaAwareUpgradableLevel megaAwareUpgradableLevel;

    private NotifyableObservable megaUpgradeObservable = new NotifyableObservable();

    /**
     * Money value waiting to be collected; producedRollCount tracks the roll count alongside it.
     */
    private double producedAmount = 0;
    private int producedRollCount = 0;

    public ProductionLine(
            State state,
            int index,
            double cost,
            int operatorFromLevel,
            UpgradableLineLevel level,
            int megaUpgradeAt,
            UpgradableLineLevel megaLevel,
            int gigaUpgradeAt,
            UpgradableLineLevel gigaLevel) {
        super(state, cost, false);
        this.index = index;
        this.level = level;
        this.megaLevel = megaLevel;
        this.gigaLevel = gigaLevel;
        this.operatorFromLevel = operatorFromLevel;
        this.megaUpgradeAt = megaUpgradeAt;
        this.gigaUpgradeAt = gigaUpgradeAt;

        megaAwareUpgradableLevel = new MegaAwareUpgradableLevel(state, level, megaLevel, gigaLevel, megaUpgradeAt, gigaUpgradeAt);

        // Fires on every base level change at or above megaUpgradeAt, not only when it is crossed;
        // the megaLevel listener does the same for gigaUpgradeAt.
        level.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if(level.getNumber() >= megaUpgradeAt) megaUpgradeObservable.changeAndNotifyObservers();
            }
        });
        megaLevel.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if(megaLevel.getNumber() >= gigaUpgradeAt) megaUpgradeObservable.changeAndNotifyObservers();
            }
        });
    }

    /**
     * Locks the line, clears production and resets all three tiers; paper type and star operator
     * stay as they are.
     */
    public void reset() {
        unlocked = false;
        manuallyProcessed = 0;

        producedAmount = 0;
        producedRollCount = 0;

        level.reset();
        megaLevel.reset();
        gigaLevel.reset();
    }

    public void setPaperType(PaperType paperType) {
        this.paperType.setValue(paperType);
        // Income depends on the paper type through pricePerRoll, so income listeners are told to
        // recompute.
        getState().getIncomeRateObservable().changeAndNotifyObservers();
    }

    public PaperType getPaperType() {
        return paperType.getValue();
    }

    public Observable getPaperTypeObservable() {
        return paperType;
    }

    public double getProducedAmount() {
        return producedAmount;
    }

    public int getProducedRollCount() {
        return producedRollCount;
    }

    public void produceRoll() {
        producedRollCount++;
        producedAmount += pricePerRoll();
        getState().getProducedPaperOnLinesObservable().changeAndNotifyObservers();
    }

    /**
     * Needs a paper type, which onPurchase or loadUnlockedState sets; the star operator bonus
     * applies only when one is assigned.
     */
    public double pricePerRoll() {
        double paperMultiplier = getState().getBoosters().getPrestige().getTotalMultiplier();

        paperMultiplier *=
                starOperator != null
                        ? starOperator.paperBonus()
                        : 1;

        return paperType.getValue().getPricePerRoll()
                * getLevel().getPricePerRollForCurrentLevel()
                * paperMultiplier;
    }

    /**
     * Same product as pricePerRoll, but the given level is passed to the currently active tier
     * object to preview its factor.
     */
    public double pricePerRollForFutureLevel(int level) {
        double paperMultiplier = getState().getBoosters().getPrestige().getTotalMultiplier();

        paperMultiplier *=
                starOperator != null
                        ? starOperator.paperBonus()
                        : 1;

        return paperType.getValue().getPricePerRoll()
                * getLevel().getPricePerRollForFutureLevel(level)
                * paperMultiplier;
    }    public void addBonusRolls(double amount) {
        // The bonus adds to the collectable value, while the roll count is replaced by the amount
        // capped at 50.
        producedAmount += amount;
        producedRollCount = (int) Math.min(amount, 50);
    }

    /**
     * Delivers as much value as fits. Example: 100 produced as 10 rolls with 40 free: 40 is
     * delivered, the count scales by 1 - 40/100 to 6 and 60 remains. Free capacity exactly equal
     * to the amount takes the partial branch and ends with both at zero.
     */
    public void collectRolls() {
        final DeliveryService deliveryService = getState().getDeliveryService();
        final double freeCapacity = deliveryService.getFreeCapacity();
        if(freeCapacity > producedAmount) {
            deliveryService.addRolls(producedAmount);
            producedAmount = 0;
            producedRollCount = 0;
        } else {
            final double free = deliveryService.getFreeCapacity();
            deliveryService.addRolls(free);
            // adjust produced roll count
            producedRollCount = (int) (producedRollCount * (1 - (free / producedAmount)));
            producedAmount -= free;
        }
    }

    @Override
    public void onPurchase() {
        // Unlocks and selects the paper type sharing this line's index, so pricePerRoll has a
        // paper type from the first purchase.
        getState().getPaperType(index).setUnlocked();
        paperType.setValue(getState().getPaperType(index));

        getState().getUnlockedProductionLinesObservable().changeAndNotifyObservers();
        getState().getIncomeRateObservable().changeAndNotifyObservers();
    }

    public int getIndex() {
        return index;
    }

    /**
     * With both thresholds at 25: base level 10 selects the base tier, base 25 with mega 3 selects
     * mega, mega 25 selects giga.
     */
    public UpgradableLineLevel getLevel() {
        if(level.getNumber() < megaUpgradeAt) return level;
        if(megaLevel.getNumber() < gigaUpgradeAt) return megaLevel;
        return gigaLevel;
    }

    /**
     * Adds the thresholds of completed tiers: with both at 25, mega 3 gives 28 and giga 4 gives
     * 54.
     */
    public int getCumulativeLevelNumber() {
        if(level.getNumber() < megaUpgradeAt) return level.getNumber();
        if(megaLevel.getNumber() < gigaUpgradeAt) return (megaUpgradeAt + megaLevel.getNumber());
        return (megaUpgradeAt + gigaUpgradeAt + gigaLevel.getNumber());
    }

    public double generatesPerSecond() {
        return pricePerRoll() * rollsGeneratedPerCycle / cycleLengthInSeconds;
    }

    /**
     * Restores a saved line directly, without spending money or calling onPurchase.
     */
    public void loadUnlockedState(int level, int megaLevel, PaperType paperType, double producedAmount, int producedRollCount, int manuallyProcessed) {
        unlocked = true;
        loadLevels(level, megaLevel);
        this.paperType.setValue(paperType);
        this.producedAmount = producedAmount;
        this.producedRollCount = producedRollCount;
        this.manuallyProcessed = manuallyProcessed;
    }

    /**
     * megaLevel is the tier index as returned by megaUpgradeLevel (0, 1 or 2) and level is the
     * number within that tier; completed tiers are set to their thresholds so getLevel selects the
     * right tier.
     */
    private void loadLevels(int level, int megaLevel) {
        if(megaLevel == 0) {
            this.level.loadState(level);
            return;
        }

       this.level.loadState(megaUpgradeAt);

        if(megaLevel == 1) {
            this.megaLevel.loadState(level);
            return;
        }

        this.megaLevel.loadState(gigaUpgradeAt);
        this.gigaLevel.loadState(level);
    }

    public boolean hasOperator() {
        // A star operator counts at any level; otherwise only the base tier's number is compared
        // with operatorFromLevel.
        return starOperator != null || level.getNumber() >= operatorFromLevel();
    }

    public int operatorFromLevel() {
        return operatorFromLevel;
    }

    public int countManuallyProcessed() {
        return manuallyProcessed;
    }

    public void incrementManuallyProcessed() {
        manuallyProcessed++;
        manuallyProcessedObservable.changeAndNotifyObservers();
    }

    public NotifyableObservable getManuallyProcessedObservable() {
        return manuallyProcessedObservable;
    }

    public int megaUpgradeAt() {
        return megaUpgradeAt;
    }
    public int gigaUpgradeAt() {
        return gigaUpgradeAt;
    }

    /**
     * Uses the same thresholds as getLevel: 0 base, 1 mega, 2 giga.
     */
    public int megaUpgradeLevel() {
        if(level.getNumber() < megaUpgradeAt) return 0;
        if(megaLevel.getNumber() < gigaUpgradeAt) return 1;
        return 2;
    }

    /**
     * The first line has no predecessor, so the check passes.
     */
    public boolean isPreviousLineUnlocked() {
        if(getIndex() == 0) return true;

        return getState().getProductionLine(getIndex() - 1).isUnlocked();
    }

    public void assignStarOperator(StarOperator operator) {
        starOperator = operator;
    }
    public StarOperator getStarOperator() {
        return starOperator;
    }

    public NotifyableObservable getStarOperatorObservable() {
        return starOperatorObservable;
    }

    public NotifyableObservable getMegaUpgradeObservable() {
        return megaUpgradeObservable;
    }

    public IUpgradableLevel getMegaAwareUpgradableLevel() {
        return megaAwareUpgradableLevel;
    }
}
