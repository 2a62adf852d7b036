/*
 * Tracks the delivery service level number against thresholds 25 to 1000. Observation is set up in
 * one of two ways depending on whether the service is already hired. If it is not, this
 * achievement listens for the hire, and on hire attaches the shared observer to the level object.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.implementation;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.base.MultiLevelIntegralAchievement;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableDeliveryLevel;

import java.util.Observable;
import java.util.Observer;

public class UpgradeDeliveryService extends MultiLevelIntegralAchievement {
    public UpgradeDeliveryService(State state) {
        super(state, new Integer[] {25, 50, 100, 250, 500, 750, 1000}, 0);
    }

    @Override
    public int id() {
        return 4;
    }

    @Override
    public String name() {
        return "Upgrade Delivery Service";
    }

    @Override
    public String description() {
        return "Upgrade to Level " + String.valueOf(nextThreshold());
    }

    @Override
    protected void registerObserver() {
        if (state.getDeliveryService().isHired()) {
            state.getDeliveryService().getLevel().addObserver(observer);
        } else {
            // Start observing the level once the delivery service is hired
            state.getDeliveryService().getIsHiredObservable().addObserver(observer);
            // The shared observer added just above makes the hire itself trigger updateState().
            // This second observer then subscribes the shared observer to the level object that
            // getLevel() returns at that moment.
            state.getDeliveryService().getIsHiredObservable().addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    state.getDeliveryService().getLevel().addObserver(observer);
                }
            });
        }
    }

    @Override
    protected Integer getCurrentValue() {
        UpgradableDeliveryLevel deliveryLevel = state.getDeliveryService().getLevel();
        // A null level counts as level 0.
        return deliveryLevel == null ? 0 : deliveryLevel.getNumber();
    }
}
