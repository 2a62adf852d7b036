/*
 * Holds the whole idle-factory economy in one object: money, gems, the production lines, paper
 * types, delivery service, research lab, boosters, achievements and the observables that listeners
 * subscribe to. The constructor builds a fixed catalogue of ten production lines and ten paper
 * types, and each one gets its index from the order in which it was added. Money and gems change
 * through addMoney, spendMoney, addGems and spendGems, which fire the matching observables. The
 * income rate is the lower of what operated lines generate and what delivery can carry per second.
 * restart wipes progress and hands out bonus rolls derived from the income rate before the wipe.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievements;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.Boosters;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableDeliveryLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableLineLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.CompoundMultiplication;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.multiplication.SimpleMultiplication;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class State {

    // Meta
    private MoneySource lastMoneySource = MoneySource.offline;

    // Elements
    private Array<ProductionLine> productionLines = new Array<>();
    private Array<PaperType> paperTypes = new Array<>();
    /**
     * Field initializers run before the constructor body, so the delivery service and research lab
     * receive a State whose line and paper-type arrays are still empty.
     */
    private DeliveryService deliveryService = new DeliveryService(this);

    private ResearchLab researchLab = new ResearchLab(this);
    /**
     * Keys of tutorial steps already shown; being a set, marking the same key twice has no effect.
     */
    private Set<String> tutorialStepsDisplayed = new HashSet<>();
    /**
     * In this class only the money and gem observables are fired; the rest are handed out through
     * getters for other code to notify or observe.
     */
    private NotifyableObservable unlockedProductionLines = new NotifyableObservable();

    private NotifyableObservable producedPaperOnLines = new NotifyableObservable();
    private NotifyableObservable collectedPaperOnLine = new NotifyableObservable();

    private NotifyableObservable moneyObservable = new NotifyableObservable();
    private NotifyableObservable gemsObservable = new NotifyableObservable();
    private NotifyableObservable gemsEarnedObservable = new NotifyableObservable();

    private NotifyableObservable gemsSpentObservable = new NotifyableObservable();
    private NotifyableObservable incomeRateObservable = new NotifyableObservable();

    private NotifyableObservable unlockedPaperTypesObservable = new NotifyableObservable();

    // Products
    private Boosters boosters = new Boosters(this);
    /**
     * Tokens are only appended here and never removed by this class.
     */
    private Array<String> purchaseTokensToPersist = new Array<>();
    private int gems;
    private double money;
    /**
     * Total money credited since the last restart; spending does not reduce it, only restart
     * zeroes it.
     */
    private double earning;
    private boolean hasStarterPack;
    private int activeMultiplier;
    /**
     * Accumulates through addOfflineMoneyGain until it is collected or reset.
     */
    private double offlineMoneyGain;
    /**
     * Assigned at the end of the constructor, after every line and paper type exists.
     */
    private Achievements achievements;

    public State(int gems, double money, double earning, boolean hasStarterPack, int activeMultiplier, double offlineMoneyGain) {
        this.gems = gems;
        this.money = money;
        this.earning = earning;
        this.hasStarterPack = hasStarterPack;
        this.activeMultiplier = activeMultiplier;
        this.offlineMoneyGain = offlineMoneyGain;

        // These three compound schedules are shared objects: each line level below refers to one
        // of them rather than to a copy of its own.
        SimpleMultiplication m0 = new SimpleMultiplication(3, 25);
        SimpleMultiplication m1 = new SimpleMultiplication(5, 50);
        CompoundMultiplication compoundMultiplication = new CompoundMultiplication(m0, m1, 150);

        SimpleMultiplication m2 = new SimpleMultiplication(3, 20);
        SimpleMultiplication m3 = new SimpleMultiplication(5, 50);
        CompoundMultiplication compoundMultiplication2 = new CompoundMultiplication(m2, m3, 100);

        SimpleMultiplication m4 = new SimpleMultiplication(2, 25);
        SimpleMultiplication m5 = new SimpleMultiplication(3, 50);
        CompoundMultiplication compoundMultiplication3 = new CompoundMultiplication(m4, m5, 150);

        // Lines are unlocked at increasing prices. The argument order is: unlock price, operator
        // level, normal level, mega threshold, mega level, giga threshold, giga level.
        // Line indices follow the order of these calls.
        addProductionLine(0, 2,
                new UpgradableLineLevel(this, 1.0, 10.0, 0.06025, compoundMultiplication),
                900, new UpgradableLineLevel(this, 6.25e18, 4.128e22, 0.22, compoundMultiplication),
                400, new UpgradableLineLevel(this, 6.25e53, 1e53, 0.39, compoundMultiplication));

        addProductionLine(350, 5,
                new UpgradableLineLevel(this, 10, 389, 0.065, compoundMultiplication),
                875, new UpgradableLineLevel(this, 6.25e21, 4.128e25, 0.24, compoundMultiplication),
                375, new UpgradableLineLevel(this, 6.25e56, 1e56, 0.41, compoundMultiplication));

        addProductionLine(55000, 10, new UpgradableLineLevel(this, 500, 59480, 0.077, compoundMultiplication),
                800, new UpgradableLineLevel(this, 6.25e24, 4.128e28, 0.26, compoundMultiplication),
                350, new UpgradableLineLevel(this, 6.25e59, 1e59, 0.42, compoundMultiplication));

        addProductionLine(8.4e6, 15, new UpgradableLineLevel(this, 25000, 8.4e6, 0.0952, compoundMultiplication),
                700, new UpgradableLineLevel(this, 5.025e28, 4.128e31, 0.28, compoundMultiplication),
                325, new UpgradableLineLevel(this, 2.425e63, 5e62, 0.422, compoundMultiplication));

        // The line at index 4 is the only one using the second schedule.
        addProductionLine(2.6e9, 20, new UpgradableLineLevel(this, 1250000, 2.664e9, 0.148, compoundMultiplication2),
                475, new UpgradableLineLevel(this, 6.25e30, 4.1279999999999997e34, 0.30, compoundMultiplication2),
                300, new UpgradableLineLevel(this, 2.425e66, 5e65, 0.43, compoundMultiplication2));

        addProductionLine(4.1275e11, 10, new UpgradableLineLevel(this, 62500000, 4.1236e11, 0.171, compoundMultiplication),
                450, new UpgradableLineLevel(this, 9.25e33, 4.128e37, 0.32, compoundMultiplication),
                300, new UpgradableLineLevel(this, 2.425e69, 5e68, 0.435, compoundMultiplication));

        // The line at index 6 is the only one using the third schedule.
        addProductionLine(2.475e14, 2, new UpgradableLineLevel(this, 6.25e9, 2.288e14, 0.178, compoundMultiplication3),
                430, new UpgradableLineLevel(this, 2.525e37, 4.1279999999999997e40, 0.34, compoundMultiplication3),
                290, new UpgradableLineLevel(this, 2.425e74, 6e73, 0.44, compoundMultiplication3));

        addProductionLine(1.110e17, 1, new UpgradableLineLevel(this, 6.25e11, 1.1152e17, 0.182, compoundMultiplication),
                435, new UpgradableLineLevel(this, 6.25e39, 4.128e43, 0.36, compoundMultiplication),
                280, new UpgradableLineLevel(this, 2.425e78, 6e77, 0.45, compoundMultiplication));

        addProductionLine(5e19, 1, new UpgradableLineLevel(this, 6.25e13, 5.152e19, 0.19, compoundMultiplication),
                435, new UpgradableLineLevel(this, 5.025e44, 4.128e46, 0.37, compoundMultiplication),
                290, new UpgradableLineLevel(this, 2.425e83, 6e82, 0.46, compoundMultiplication));

        addProductionLine(2.5e22, 1, new UpgradableLineLevel(this, 6.25e15, 2.752e22, 0.200, compoundMultiplication),
                415, new UpgradableLineLevel(this, 6.25e46, 4.128e49, 0.38, compoundMultiplication),
                275, new UpgradableLineLevel(this, 2.425e86, 6e85, 0.47, compoundMultiplication));

        // Arguments are name, price, base price per roll, star increment and base research price.
        // The first type costs nothing and starts unlocked.
        addPaperType("Single layered", 0, 1, 1, 84000);
        addPaperType("Recycled paper", 3400, 2, 2, 303800);
        addPaperType("Double layered", 1.275e6, 4, 4, 9.2e6);
        addPaperType("Bamboo paper", 1.9124e8, 5, 5, 1.33904e9);
        addPaperType("Triple layered", 1.7212e11, 6, 6, 1.204e12);
        addPaperType("Ripple textured", 2.58e13, 7, 7, 1.8072e14);
        addPaperType("Quad layered", 3.716e16, 9, 9, 2.6024e17);
        addPaperType("Perfumed paper", 8.132e19, 11, 11, 5.6932e20);
        addPaperType("Silver plated", 3.4e22, 12, 12, 8.02e23);
        // Ten types in all, at indices 0 to 9.
        addPaperType("Gold plated", 6.5e25, 13, 13, 7.01e26);

        // Created only after the catalogue is complete.
        achievements = new Achievements(this);
    }

    public State() {
        // A fresh game starts with the configured default gems, zero money and earning, no starter
        // pack, multiplier 0 and no offline gain.
        this(Constants.defaultGems, 0, 0, false, 0, 0);
    }

    public void restart() {
        // Income rate and unlocked-line count are read before anything is reset, because the
        // resets change the values they depend on.
        double incomeRate = getIncomeRate();
        // Example: an income rate of 4 gives sqrt(4) * 1,000,000 = 2,000,000 bonus rolls for the
        // first line to receive them.
        double restartBonus = Math.sqrt(incomeRate) * 1000000;

        int maxLine = countUnlockedProductionLines();

        // These are assigned directly, so the money observable is not notified here. Gems,
        // boosters, achievements, tutorial steps and purchase tokens are left untouched.
        money = 0;
        earning = 0;
        offlineMoneyGain = 0;

        // Reset everything
        for (ProductionLine pl : productionLines) {
            pl.reset();
        }

        for (PaperType pt : paperTypes) {
            pt.reset();
        }

        deliveryService.reset();
        // The research lab is paused rather than reset.
        researchLab.pause();

        // Add bonus rolls
        maxLine--;
        while (maxLine >= 0) {
            getProductionLine(maxLine).addBonusRolls(restartBonus);
            restartBonus /= 2;
            maxLine--;
        }
    }

    private void addProductionLine(double price, int operatorFromLevel,
                                   UpgradableLineLevel level,
                                   int megaUpgradeAt, UpgradableLineLevel megaLevel,
                                   int gigaUpgradeAt, UpgradableLineLevel gigaLevel) {
        // The current array size becomes the new line's index, so indices match the order of the
        // constructor calls.
        productionLines.add(new ProductionLine(this, productionLines.size, price, operatorFromLevel,
                level,
                megaUpgradeAt, megaLevel,
                gigaUpgradeAt, gigaLevel));
    }

    private void addPaperType(String name, double price,
                              double basePricePerRoll, double starIncrement, double baseResearchPrice) {
        // Uses the same size-as-index scheme as production lines, and passes true for the last
        // argument only while the array is still empty.
        paperTypes.add(new PaperType(this, paperTypes.size, name,
                price, basePricePerRoll, starIncrement, baseResearchPrice, paperTypes.size == 0));
    }

    public int getGems() {
        return gems;
    }

    /**
     * Credits both spendable money and lifetime earning, and records where the money came from
     * before notifying.
     */
    public void addMoney(double value, MoneySource source) {
        lastMoneySource = source;
        money += value;
        earning += value;
        moneyObservable.changeAndNotifyObservers();
    }

    public MoneySource getLastMoneySource() {
        return lastMoneySource;
    }

    public double getMoney() {
        return money;
    }

    public double getEarning() {
        return earning;
    }

    /**
     * Fails without changing anything when money is short. A cost equal to the balance succeeds
     * and leaves exactly 0. Earning is not reduced.
     */
    public boolean spendMoney(double cost) {
        if (money < cost) return false;
        money -= cost;
        moneyObservable.changeAndNotifyObservers();
        return true;
    }

    public NotifyableObservable getMoneyObservable() {
        return moneyObservable;
    }

    public NotifyableObservable getGemsObservable() {
        return gemsObservable;
    }

    public NotifyableObservable getGemsEarnedObservable() {
        return gemsEarnedObservable;
    }

    public NotifyableObservable getGemsSpentObservable() {
        return gemsSpentObservable;
    }

    // Getters and setters
    public double getIncomeRate() {
        // Production and delivery limit each other. Example: lines generating 120 per second with
        // delivery able to collect 80 per second give an income rate of 80.
        return Math.min(generatesPerSecond(), collectsPerSecondMax());
    }

    public int countProductionLines() {
        return productionLines.size;
    }

    public ProductionLine getProductionLine(int i) {
        return productionLines.get(i);
    }

    /**
     * Returns the first index at or after startIndex whose line is unlocked and holds produced
     * paper, or -1 if there is none. A startIndex at or past the end also gives -1.
     */
    public int getProductionLineIndexWithPaper(int startIndex) {
        for (int i = startIndex; i < productionLines.size; i++) {
            if (productionLines.get(i).getProducedAmount() > 0
                    && productionLines.get(i).isUnlocked())
                return i;
        }
        return -1;
    }

    public int countPaperTypes() {
        return paperTypes.size;
    }

    public PaperType getPaperType(int i) {
        return paperTypes.get(i);
    }

    public NotifyableObservable getUnlockedProductionLinesObservable() {
        return unlockedProductionLines;
    }

    public boolean hasUnlockedProductionLine() {
        return getProductionLine(0).isUnlocked();
    }

    public DeliveryService getDeliveryService() {
        return deliveryService;
    }

    public NotifyableObservable getProducedPaperOnLinesObservable() {
        return producedPaperOnLines;
    }

    public NotifyableObservable getCollectedPaperOnLineObservable() {
        return collectedPaperOnLine;
    }

    public int getActiveMultiplier() {
        return activeMultiplier;
    }

    public void setActiveMultiplier(int activeMultiplier) {
        this.activeMultiplier = activeMultiplier;
    }

    public double generatesPerSecond() {
        double total = 0;
        for (ProductionLine pl : productionLines) {
            // Unlocked lines without an operator add nothing to automatic generation.
            if (pl.isUnlocked() && pl.hasOperator()) {
                total += pl.generatesPerSecond();
            }
        }
        return total;
    }

    public double collectsPerSecondMax() {
        // Throughput is capacity divided by the time of one delivery round. Example: capacity 100,
        // movement speed 2, collection speed 1, 3 unlocked lines, overhead 4 and an express
        // multiplier of 2 give a round time of (12 + 3 + 4) / 2 = 9.5, so about 10.53 per second.
        int numUnlockedLines = countUnlockedProductionLines();

        UpgradableDeliveryLevel deliveryLvl = deliveryService.getLevel();
        // With no delivery level yet, collection capacity is 0, so getIncomeRate returns at most
        // 0.
        if (deliveryLvl == null)
            return 0;
        double expressDeliveryMultiplier = getBoosters().getExpressDelivery().getMultiplier();
        return deliveryService.getCapacity() /
                (((deliveryLvl.movementSpeed() * numUnlockedLines * 2) +
                        (deliveryLvl.collectionSpeed() * numUnlockedLines) + DeliveryService.carAndWalkOverhead)
                        / expressDeliveryMultiplier);
    }

    private int countUnlockedProductionLines() {
        int numUnlockedLines = 0;
        for (ProductionLine pl : productionLines) {
            if (pl.isUnlocked())
                numUnlockedLines++;
        }
        return numUnlockedLines;
    }

    // Special methods for UI
    public NotifyableObservable getIncomeRateObservable() {
        return incomeRateObservable;
    }

    public boolean hasUpgradableProductionLines() {
        for (ProductionLine pl : productionLines) {
            // Only unlocked lines count, and for each one the upgrade check is made on its current
            // level.
            if (pl.isUnlocked() && pl.getLevel().isUpgradeAffordable()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPurchasableProductionLines() {
        for (ProductionLine pl : productionLines) {
            if (!pl.isUnlocked() && pl.isAffordable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeliveryServiceUpgradable() {
        // A missing delivery level counts as upgradable, so this returns true before the first
        // delivery level exists.
        return deliveryService.getLevel() == null ||
                deliveryService.getLevel().isUpgradeAffordable();
    }

    public ResearchLab getResearchLab() {
        return researchLab;
    }

    public boolean hasResearchableStuff() {
        // While a research run is in progress this reports nothing researchable, even if some
        // types could be upgraded.
        if (researchLab.isInProgress())
            return false;

        for (PaperType pt : paperTypes) {
            if (pt.isUnlocked() && pt.isUpgradable()) {
                return true;
            }
        }
        return false;
    }

    public NotifyableObservable getUnlockedPaperTypesObservable() {
        return unlockedPaperTypesObservable;
    }

    /**
     * The parameter shadows the field; this.gems is the balance. An amount equal to the balance
     * succeeds and leaves 0.
     */
    public boolean spendGems(int gems, String source) {
        if (gems > this.gems) return false;

        this.gems -= gems;
        gemsObservable.changeAndNotifyObservers();
        // Fires the general gem observable first, then the spent observable with the amount and
        // source.
        gemsSpentObservable.changeAndNotifyObservers(new GemsSpent(gems, source));
        return true;
    }

    /**
     * Adds without any check, then notifies the general gem observable followed by the earned
     * observable carrying the amount.
     */
    public void addGems(int value) {
        this.gems += value;
        gemsObservable.changeAndNotifyObservers();
        gemsEarnedObservable.changeAndNotifyObservers(value);
    }

    public boolean hasPurchasablePaperTypes() {
        for (PaperType pt : paperTypes) {
            if (!pt.isUnlocked() && pt.isAffordable()) {
                return true;
            }
        }
        return false;
    }

    public Boosters getBoosters() {
        return boosters;
    }

    public boolean hasStarterPack() {
        return hasStarterPack;
    }

    public void useStarterPack() {
        // After this call hasStarterPack() returns true.
        this.hasStarterPack = true;
    }

    public void addOfflineMoneyGain(double value) {
        this.offlineMoneyGain += value;
    }

    public double getOfflineMoneyGain() {
        return offlineMoneyGain;
    }

    /**
     * The pending gain is multiplied by times before it is credited. Example: a gain of 500 with
     * times 2 adds 1000 as offline money and clears the gain. A gain of 0 or less credits nothing
     * and returns false.
     */
    public boolean collectOfflineMoneyGain(int times) {
        if (offlineMoneyGain > 0) {
            addMoney(offlineMoneyGain * times, MoneySource.offline);
            offlineMoneyGain = 0;
            return true;
        } else
            return false;
    }

    public void resetOfflineMoney() {
        // Drops the pending gain without crediting any money.
        offlineMoneyGain = 0;
    }

    /**
     * Builds a new array on each call with at most three entries: a running research lab, an
     * active marketing campaign and an express delivery that is both active and temporary.
     */
    public Array<TimedElement> getActiveTimedElementsSorted() {
        Array<TimedElement> timedElements = new Array<>();
        if (getResearchLab().isInProgress())
            timedElements.add(getResearchLab());

        Boosters boosters = getBoosters();
        if (boosters.getMarketingCampaign().isActive())
            timedElements.add(boosters.getMarketingCampaign());

        ExpressDelivery expressDelivery = boosters.getExpressDelivery();
        if (expressDelivery.isActive() && expressDelivery.isTemporary())
            timedElements.add(expressDelivery);

        timedElements.sort(new Comparator<TimedElement>() {
            @Override
            public int compare(TimedElement o1, TimedElement o2) {
                // Compares the long timeouts directly, so the order is ascending by timeout and no
                // subtraction can overflow into a wrong sign.
                long a = o1.getTimeout();
                long b = o2.getTimeout();
                return a < b ? -1 : a == b ? 0 : 1;
            }
        });
        return timedElements;
    }

    public boolean wasTutorialStepDisplayed(String key) {
        return tutorialStepsDisplayed.contains(key);
    }

    public void markTutorialStepAsDisplayed(String key) {
        tutorialStepsDisplayed.add(key);
    }

    /**
     * Returns the live set, so changes made by the caller affect this state.
     */
    public Set<String> getDisplayedTutorialSteps() {
        return tutorialStepsDisplayed;
    }

    public Achievements getAchievements() {
        return achievements;
    }

    public boolean hasPrestiges() {
        return getBoosters().getPrestige().getPrestigeCount() > 0;
    }

    public int getLastUnlockedProductionLineIndex() {
        for (int i = productionLines.size - 1; i >= 0; i--) {
            if (productionLines.get(i).isUnlocked()) {
                return i;
            }
        }
        return 0;
    }

    public void markPurchaseAsProcessed(String purchaseToken) {
        // Tokens go into an Array, so the same token added twice is stored twice.
        this.purchaseTokensToPersist.add(purchaseToken);
    }

    public Array<String> getPurchaseTokensToPersist() {
        // Returns the live array rather than a copy.
        return purchaseTokensToPersist;
    }
}
