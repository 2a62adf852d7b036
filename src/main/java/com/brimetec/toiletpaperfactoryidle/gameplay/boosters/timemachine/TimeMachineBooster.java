/*
 * Shows the time machine's button on the booster panel and switches it between an open button and
 * a recharge countdown as the model changes. The constructor subscribes one observer to both the
 * availability and timer observables, and every notification re-runs updateState, which picks a
 * mode from model.isReady(). At most one of the two widgets sits in the single corner cell, and
 * each switch clears the table before adding the other.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.AvailableButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.Recharging;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;

import java.util.Observable;
import java.util.Observer;

public class TimeMachineBooster extends Table {
    private AvailableButton availableButton = null;
    private Recharging recharging = null;

    private TimeMachine model;
    private Assets assets;
    private GamePlayScreen gamePlayScreen;

    public TimeMachineBooster(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        this.setBackground(assets.boosters().timeMachineBackground());

        this.assets = assets;
        this.gamePlayScreen = gamePlayScreen;

        model = state.getBoosters().getTimeMachine();

        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
               updateState();
            }
        };

        model.getIsAvailableObservable().addObserver(observer);
        model.getTimerObservable().addObserver(observer);

        // Sets the starting mode, because the observers only fire on later changes.
        updateState();
    }

    private void updateState() {
        if(model.isReady()) {
            updateToAvailable();
        } else {
            updateToRecharging();
        }
    }

    private void updateToAvailable() {
        // Timer ticks keep calling this while the machine is ready, so the early return stops the
        // button and its listener from being rebuilt.
        if(availableButton != null) { return; }

        removeRecharging();

        availableButton = new AvailableButton(assets);
        availableButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // A new modal is built on each click, so it reads the model's current index and
                // gains.
                gamePlayScreen.openModal(new TimeMachineModal(assets, model, gamePlayScreen));
            }
        });
        addToCorner(availableButton);
    }

    private void updateToRecharging() {
        removeAvailableButton();
        if(recharging == null) {
            recharging = new Recharging(assets);
            // padBottom(105) replaces the 120 that addToCorner sets.
            addToCorner(recharging).padBottom(105);
        }
        // This runs on every call, so each timer notification refreshes the countdown even when
        // the widget already exists.
        recharging.updateText(model.secondsTillEnd());
    }

    private void removeAvailableButton() {
        if(availableButton != null) {
            // Clears the corner's cell too, which remove() would leave behind.
            clearChildren();
            availableButton = null;
        }
    }

    private void removeRecharging() {
        if(recharging != null) {
            clearChildren();
            recharging = null;
        }
    }

    private Cell<Actor> addToCorner(Actor actor) {
        return add(actor).bottom().right().padRight(90).padBottom(120).expand();
    }
}
