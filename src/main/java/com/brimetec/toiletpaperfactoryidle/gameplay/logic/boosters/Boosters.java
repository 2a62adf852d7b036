/*
 * Creates the five boosters of the game from one shared State and hands them out through getters,
 * while also owning a shared notification point for booster availability. The boosters reach this
 * object through the State and fire that observable whenever their activity, unlock or refill
 * status changes. Listeners learn only that something changed, and then call hasAvailableBosters
 * to compute the current answer.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.DailyGems;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.MarketingCampaign;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;

/** Holds all the boosters of the game. */
public class Boosters {
    private ExpressDelivery expressDelivery;
    private MarketingCampaign marketingCampaign;
    private TimeMachine timeMachine;
    private Prestige prestige;
    private DailyGems dailyGems;
    
    /**
     * Carries no value of its own; it is fired from callbacks inside ExpressDelivery,
     * MarketingCampaign and TimeMachine, not by this class.
     */
    private NotifyableObservable hasAvailableBoostersObservable = new NotifyableObservable();
    
    public Boosters(State state) {
        this.expressDelivery = new ExpressDelivery(state);
        this.marketingCampaign = new MarketingCampaign(state);
        this.timeMachine = new TimeMachine(state);
        this.prestige = new Prestige(state);
        this.dailyGems = new DailyGems(state);
    }

    public ExpressDelivery getExpressDelivery() { return expressDelivery; }

    public MarketingCampaign getMarketingCampaign() { return marketingCampaign; }

    public TimeMachine getTimeMachine() { return timeMachine; }

    public Prestige getPrestige() { return prestige; }

    public DailyGems getDailyGems() { return dailyGems; }

    public NotifyableObservable getHasAvailableBoostersObservable() {
        return hasAvailableBoostersObservable;
    }

    /** @return Whether there is at least one booster that can be used. */
    public boolean hasAvailableBosters() {
        // Checks express delivery, marketing campaign, time machine and prestige; daily gems have
        // their own observable and are not part of this result.
        return expressDelivery.isAvailable()
                || marketingCampaign.isAvailable()
                || timeMachine.isAvailable()
                || prestige.isAvailable();
    }
}
