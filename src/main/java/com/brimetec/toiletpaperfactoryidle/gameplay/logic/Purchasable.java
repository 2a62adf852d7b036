/*
 * Base for items bought once with the shared State's money: a successful purchase spends the cost,
 * marks the item unlocked and runs the onPurchase hook that subclasses override.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

public class Purchasable {

    protected boolean unlocked;

    private double cost;

    private State state;

    public Purchasable(State state, double cost, boolean unlocked) {
        this.state = state;
        this.cost = cost;
        this.unlocked = unlocked;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isAffordable() {
        return state.getMoney() >= cost;
    }

    /**
     * Unlocks and runs onPurchase without spending money.
     */
    public void setUnlocked() {
        this.unlocked = true;
        onPurchase();
    }

    public void onPurchase() {

    }

    /**
     * Fails without spending if already unlocked or if State refuses the spend.
     */
    public boolean purchase() {
        if(unlocked) return false;
        if(!state.spendMoney(getCost())) return false;

        unlocked = true;
        onPurchase();
        return true;
    }

    public double getCost() {
        return cost;
    }

    public State getState() {
        return state;
    }
}
