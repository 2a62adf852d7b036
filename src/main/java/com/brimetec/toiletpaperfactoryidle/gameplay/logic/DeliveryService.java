/*
 * Tracks the delivery service: its upgradable level, created on the first hire, and the value of
 * the rolls it carries until they are collected as money. Both addRolls and collect notify the
 * rolls-collected observable.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableDeliveryLevel;

public class DeliveryService {

  public static final double carAndWalkOverhead = 10.5d;

  private State state;

  /**
   * Null until hired; the capacity and bottleneck checks treat null as not hired.
   */
  private UpgradableDeliveryLevel level = null;

  private NotifyableObservable isHiredObservable = new NotifyableObservable();
  private NotifyableObservable rollsCollected = new NotifyableObservable();

  private double carryingValue = 0;

  public DeliveryService(State state) {
    this.state = state;
  }

  public UpgradableDeliveryLevel getLevel() {
    return level;
  }

  /**
   * A hired service stays hired; only its level is reset and its load emptied.
   */
  public void reset() {
    if (level != null) {
      level.reset();
    }
    carryingValue = 0;
  }

  public void hire() {
    // Repeat calls do nothing, so the hired and income-rate observers fire only on the first hire.
    if (level == null) {
      level = new UpgradableDeliveryLevel(state, 10, .045d);
      isHiredObservable.changeAndNotifyObservers();
      state.getIncomeRateObservable().changeAndNotifyObservers();
    }
  }

  public void loadState(int currentLevel) {
    // Hires first so that level is non-null before the saved level is applied.
    hire();
    level.loadState(currentLevel);
  }

  public NotifyableObservable getIsHiredObservable() {
    return isHiredObservable;
  }

  public double getFreeCapacity() {
    return getCapacity() - getCarryingValue();
  }

  /**
   * Level capacity scaled by the express delivery multiplier, e.g. 100 × 2 = 200; zero when not
   * hired.
   */
  public double getCapacity() {
    return level == null
      ? 0
      : (
        level.capacity() * state.getBoosters().getExpressDelivery().getCapacityMultiplier()
      );
  }

  public double getCarryingValue() {
    return carryingValue;
  }

  public void addRolls(double value) {
    carryingValue += value;
    rollsCollected.changeAndNotifyObservers();
  }

  public void collect() {
    // Pays the load times the marketing multiplier, e.g. 40 × 2 = 80, tagged as delivery so the
    // top bar skips its coin animation.
    state.addMoney(
      carryingValue *
      state.getBoosters().getMarketingCampaign().getMultiplier(),
      MoneySource.delivery
    );
    carryingValue = 0;
    rollsCollected.changeAndNotifyObservers();
  }

  public NotifyableObservable getRollsCollectedObservable() {
    return rollsCollected;
  }

  public boolean isHired() {
    return level != null;
  }

  /**
   * True when hired and the highest collection rate is below the generation rate.
   */
  public boolean isBottleneck() {
    return (
      getLevel() != null &&
      state.collectsPerSecondMax() < state.generatesPerSecond()
    );
  }
}
