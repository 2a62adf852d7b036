/*
 * Shows the express delivery booster panel and keeps its bottom-right corner in step with the
 * ExpressDelivery model. The corner holds an available button while the booster is inactive, a
 * countdown while it runs on a timer, or a permanent marker once it is active for good. One
 * observer on both the active-state and timer observables re-runs updateState, which picks the
 * view. Each update method creates its widget only when it is missing and clears the previous one,
 * so repeated notifications do not stack children.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.expressdelivery;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.ActiveFor;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.ActiveForever;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.AvailableButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;

import java.util.Observable;
import java.util.Observer;

public class ExpressDeliveryBooster extends Table {

    private Assets assets;
    private GamePlayScreen gamePlayScreen;
    private ExpressDelivery model;

    private Button availableButton = null;
    /**
     * availableButton and activeFor are null whenever they are not in the table; the update
     * methods test them before creating or removing.
     */
    private ActiveFor activeFor = null;
    private ActiveForever activeForever = null;


    public ExpressDeliveryBooster(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        setBackground(assets.boosters().expressDeliveryBackground());

        this.assets = assets;
        this.gamePlayScreen = gamePlayScreen;

        model = state.getBoosters().getExpressDelivery();

        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                updateState();
            }
        };
        model.getIsActiveObservable().addObserver(observer);
        model.getTimerObservable().addObserver(observer);

        // Called once at construction so the corner matches the model before the first
        // notification arrives.
        updateState();
    }

    private void updateState() {
        if(!model.isActive()) {
            updateToAvailable();
        } else {
            if (model.isTemporary()) {
                updateToHasTemporaryDelivery();
            } else {
                updateToHasDeliveryForever();
            }
        }
    }

    private void updateToAvailable() {
        // Notifications can call this repeatedly while the booster is inactive; returning early
        // keeps the existing button and its single click listener instead of adding another.
        if(availableButton != null) return;

        removeActiveFor();

        availableButton = new AvailableButton(assets);
        availableButton.setName("expressDeliveryAvailableButton");
        availableButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // The modal is handed the same model instance this panel observes.
                gamePlayScreen.openModal(new ExpressDeliveryModal(assets, model, gamePlayScreen));
            }
        });

        addToCorner(availableButton);
    }

    private void updateToHasTemporaryDelivery() {
        removeAvailableButton();

        if(activeFor == null) {
            activeFor = new ActiveFor(assets);
            // padBottom(110) replaces the 120 set by addToCorner, so the countdown sits 10 units
            // lower than the other widgets.
            addToCorner(activeFor).padBottom(110.0f);
        }
        // Runs on every timer notification, so the label is refreshed each tick while the widget
        // itself is created only once.
        activeFor.updateText(model.secondsTillEnd());
    }

    private void updateToHasDeliveryForever() {
        removeAvailableButton();
        removeActiveFor();

        if(activeForever == null) {
            activeForever = new ActiveForever(assets);
            addToCorner(activeForever);
        }
    }

    private void removeActiveFor() {
        if(activeFor != null) {
            // Clears the corner's cell too, which remove() would leave behind.
            clearChildren();
            activeFor = null;
        }
    }

    private void removeAvailableButton() {
        if (availableButton != null) {
            // clearChildren empties the whole table, so every other widget in the corner goes with
            // it.
            clearChildren();
            availableButton = null;
        }
    }

    private Cell<Actor> addToCorner(Actor child) {
        // expand() makes the single cell take all the table's space, and bottom().right() then
        // pins the child to the lower-right corner, 90 in from the right and 120 up from the
        // bottom.
        return add(child).bottom().right().padRight(90.0f).padBottom(120.0f).expand();
    }
}
