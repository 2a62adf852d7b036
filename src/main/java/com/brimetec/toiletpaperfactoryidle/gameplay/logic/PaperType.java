/*
 * Models a paper grade that is unlocked as a Purchasable and then researched up to five stars.
 * Each star adds starIncrement to the roll price, multiplies the research price by 7, and selects
 * a longer research time. While research is paused, the time becomes the pending seconds and the
 * price becomes zero.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

public class PaperType extends Purchasable {

  /**
   * Research minutes indexed by current stars; the last entry is for five stars, where no research
   * is left.
   */
  private static int[] researchTimesInMinutes = { 35, 65, 245, 485, 725, 0 };

  private int stars = 0;
  private double baseResearchPrice;
  private double basePricePerRoll;
  private double starIncrement;
  private int index;
  private String name;
  private String fullName;

  private boolean pausedResearch = false;
  private int pausedResearchPending = 0;

  public PaperType(
    State state,
    int index,
    String name,
    double price,
    double basePricePerRoll,
    double starIncrement,
    double baseResearchPrice,
    boolean initiallyUnlocked
  ) {
    super(state, price, initiallyUnlocked);

    this.index = index;
    this.name = name;
    // E.g. "Silk" becomes "Silk paper", while a name already ending in "paper" is kept.
    this.fullName = name.endsWith("paper") ? name : (name + " paper");
    this.basePricePerRoll = basePricePerRoll;
    this.starIncrement = starIncrement;
    this.baseResearchPrice = baseResearchPrice;
  }

  public String getName() {
    return name;
  }

  public String getFullName() {
    return fullName;
  }

  public int getStars() {
    return stars;
  }

  public int getIndex() {
    return index;
  }

  /**
   * Only locks the type again; stars and paused research stay as they are.
   */
  public void reset() {
    unlocked = false;
  }

  public boolean isPreviousUnlocked() {
    // The first type has no predecessor, so it reports false.
    if (index == 0) {
      return false;
    } else {
      return getState().getPaperType(index - 1).isUnlocked();
    }
  }

  @Override
  public void onPurchase() {
    getState().getUnlockedPaperTypesObservable().changeAndNotifyObservers();
  }

  public double getPricePerRoll() {
    return basePricePerRoll + (stars * starIncrement);
  }

  public double getPricePerRollAfterUpgrade() {
    // Capped at five stars, so a maxed type shows its current price.
    return basePricePerRoll + (Math.min(stars + 1, 5) * starIncrement);
  }

  public int getResearchTime() {
    return (
      pausedResearch
        ? pausedResearchPending
        : researchTimesInMinutes[stars] * 60
    );
  }

  public double getResearchPrice() {
    // E.g. a base of 100 at 2 stars costs 100 × 7² = 4900; resuming paused research is free.
    return (
      pausedResearch ? 0 : (baseResearchPrice * Math.pow(7, stars))
    );
  }

  public void researchPaused(int seconds) {
    this.pausedResearch = true;
    this.pausedResearchPending = seconds;
  }

  public boolean isResearchPaused() {
    return pausedResearch;
  }

  public int getPausedResearchPending() {
    return pausedResearchPending;
  }

  public void unpauseResearch() {
    this.pausedResearch = false;
    this.pausedResearchPending = 0;
  }

  public boolean isMaxedOut() {
    return stars == 5;
  }

  public boolean isUpgradeAffordable() {
    // Strictly greater: money equal to the price is not enough.
    return getState().getMoney() > getResearchPrice();
  }

  public boolean isUpgradable() {
    return (
      isUnlocked() &&
      !getState().getResearchLab().isInProgress() &&
      !isMaxedOut() &&
      isUpgradeAffordable()
    );
  }

  public void upgrade() {
    if (!isMaxedOut()) {
      stars += 1;
    }
  }

  /**
   * Sets the saved fields directly, without notifying any observers.
   */
  public void loadUnlockedState(
    boolean unlocked,
    int stars,
    boolean pausedResearch,
    int pausedResearchPending
  ) {
    this.unlocked = unlocked;
    this.stars = stars;
    this.pausedResearch = pausedResearch;
    this.pausedResearchPending = pausedResearchPending;
  }
}
