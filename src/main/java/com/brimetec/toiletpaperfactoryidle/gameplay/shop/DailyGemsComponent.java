/*
 * Shows the free daily gems offer as one table row: a fixed caption on the left and, on the right,
 * either a Collect button or a Recharging countdown. Both the availability observable and the
 * timer observable of the DailyGems model call updateState. updateState swaps the right-hand
 * widget to match model.areAvailable(). At most one of collectButton and recharging is non-null
 * and in the table at a time. Pressing Collect opens a TwiceDailyGemsModal on the game screen and
 * passes it the same model.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.Recharging;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.DailyGems;

import java.util.Observable;
import java.util.Observer;

class DailyGemsComponent extends Table {
    private DailyGems model;
    private Button collectButton = null;
    private Recharging recharging = null;
    private NinePatchDrawable foreground;
    private Assets assets;
    private GamePlayScreen gamePlayScreen;
    private Notifications notifications;

    public DailyGemsComponent(final Assets assets, State state, final GamePlayScreen gamePlayScreen, Notifications notifications) {
        this.assets = assets;
        this.gamePlayScreen = gamePlayScreen;
        this.notifications = notifications;

        this.model = state.getBoosters().getDailyGems();

        setBackground(assets.lightBackground());
        foreground = assets.invertedDarkRoundCorners();

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x0c1a25ff));
        Label offerName = new Label("Your free daily gems", labelStyle);
        offerName.setAlignment(Align.left);
        add(offerName).left();

        // This runs after the caption is added, so the first right-hand widget lands in the same
        // row, to the right of the caption.
        updateState();

        // A single observer is shared by both observables. A timer tick and an availability flip
        // both go through the same updateState switch.
        Observer updater = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                updateState();
            }
        };
        model.getAreAvailableObservable().addObserver(updater);
        model.getTimerObservable().addObserver(updater);

        pad(32);
        padLeft(64);
    }

    private void updateState() {
        if (model.areAvailable()) {
            updateToAvailable();
        } else {
            updateToRecharging();
        }
    }

    /**
     * Returns early when the button already exists, so repeated notifications while the gems stay
     * available do not add duplicate buttons.
     */
    private void updateToAvailable() {
        if (collectButton != null) {
            return;
        }

        removeRecharging();

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        collectButton = new Button(assets.positiveButtonOnLightBackground(), assets.positiveButtonOnLightDownBackground());
        // The name lets the button be found by name in the actor tree.
        collectButton.setName("collectDailyGemsButton");
        collectButton.add(new Label("Collect", labelStyle));
        collectButton.add(new Image(assets.iconGemWithShadow())).padRight(16).padLeft(16);
        // Shows the static DailyGems.amount, not a per-instance value.
        collectButton.add(new Label(Integer.toString(DailyGems.amount), labelStyle));
        collectButton.padLeft(50).padRight(50);
        collectButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                gamePlayScreen.openModal(new TwiceDailyGemsModal(assets, model, gamePlayScreen, notifications));
            }
        });
        add(collectButton).right().expandX();
    }

    /**
     * The Recharging widget is created only on the first call after a switch. Later timer ticks
     * only refresh its text with model.secondsTillEnd().
     */
    private void updateToRecharging() {
        removeAvailableButton();

        if (recharging == null) {
            recharging = new Recharging(assets);
            recharging.padTop(20).padBottom(20);
            add(recharging).right().expandX();
        }
        recharging.updateText(model.secondsTillEnd());
    }

    private void removeAvailableButton() {
        if (collectButton != null) {
            collectButton.remove();
            // The field is cleared so that updateToAvailable builds a fresh button the next time
            // the gems become available.
            collectButton = null;
        }
    }

    private void removeRecharging() {
        if (recharging != null) {
            recharging.remove();
            recharging = null;
        }
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the rounded-corner foreground 1 pixel beyond each edge, over the finished table.
        foreground.draw(batch, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2);
    }
}
