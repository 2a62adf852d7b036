/*
 * Panel for the marketing campaign booster that switches between a watch-ad button and an active
 * countdown, depending on the model. One observer watches both the model's active flag and its
 * timer, and every notification runs updateState. That call rebuilds the corner only when the
 * state changes, and otherwise just refreshes the countdown text. The ad reward calls
 * startWithTimeout on the model, and the view changes only through those observers.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.ActiveFor;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.CollectReward;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.WatchAdButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.MarketingCampaign;

import java.util.Observable;
import java.util.Observer;

class MarketingCampaignBooster extends Table {
    private MarketingCampaign model;
    private Assets assets;
    private GamePlayScreen gamePlayScreen;
    /**
     * At most one of watchAdButton and activeFor is non-null, and whichever is set marks the view
     * that currently fills the corner.
     */
    private WatchAdButton watchAdButton = null;
    private ActiveFor activeFor = null;

    public MarketingCampaignBooster(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        setBackground(assets.boosters().marketingCampaignBackground());
        this.assets = assets;
        this.gamePlayScreen = gamePlayScreen;
        model = state.getBoosters().getMarketingCampaign();

        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateState();
            }
        };
        model.getIsActiveObservable().addObserver(observer);
        model.getTimerObservable().addObserver(observer);

        // Runs once directly so the panel has content before any notification arrives.
        updateState();
    }

    private void updateState(){
        if(!model.isActive()){
            updateToAvailable();
        }else {
            updateToActive();
        }
    }

    private void updateToAvailable(){
        if(watchAdButton != null){
            // Without this check, repeated notifications in the available state would recreate the
            // button each time.
            return;
        }
        removeActiveFor();
        watchAdButton = new WatchAdButton(assets, Constants.adKeyMarketingCampaign, gamePlayScreen, false, new CollectReward() {
            @Override
            public void collectReward() {
                model.startWithTimeout();
            }
        });
        addToCorner(watchAdButton);
    }

    private void updateToActive(){
        removeWatchAdButton();
        if(activeFor == null){
            activeFor = new ActiveFor(assets);
            // The countdown sits higher than the button, because 70 overrides the bottom padding
            // of 56 from addToCorner.
            addToCorner(activeFor).padBottom(70);
        }
        activeFor.updateText(model.secondsTillEnd());
    }

    private void removeActiveFor(){
        if(activeFor != null){
            // Clears the corner's cell too, which remove() would leave behind.
            clearChildren();
            activeFor = null;
        }
    }

    private void removeWatchAdButton(){
        if(watchAdButton != null){
            clearChildren();
            watchAdButton = null;
        }
    }

    private Cell<com.badlogic.gdx.scenes.scene2d.Actor> addToCorner(Actor actor){
        // expand lets the single cell take all free space, so bottom-right alignment pins the
        // actor to the lower right corner, offset by the paddings.
        return add(actor).bottom().right().padRight(90).padBottom(56).expand();
    }
}
