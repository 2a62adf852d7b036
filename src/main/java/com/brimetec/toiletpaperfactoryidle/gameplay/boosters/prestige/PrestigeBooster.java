/*
 * Shows the prestige booster panel with a single MORE DETAILS button in its bottom-right corner
 * that opens the prestige modal. The button's indicator mirrors the prestige model's availability
 * flag. It is set once from the current value and then refreshed by an observer whenever the
 * availability observable notifies.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.ButtonWithIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal.PrestigeModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class PrestigeBooster extends Table {

    public PrestigeBooster(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        setBackground(assets.boosters().prestigeBackground());

        final ButtonWithIndicator moreDetailButton = new ButtonWithIndicator(assets, new Button.ButtonStyle(
                assets.buyButtonOnDarkBackground(), assets.buyButtonOnDarkDownBackground(), null
        ));
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));

        moreDetailButton.setName("prestigeMoreDetailsButton");
        moreDetailButton.add(new Label("MORE DETAILS", labelStyle));
        // A new PrestigeModal is built from the state on every click rather than reusing one.
        moreDetailButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                gamePlayScreen.openModal(new PrestigeModal(assets, state, gamePlayScreen));
            }
        });
        moreDetailButton.pad(32.0f).padLeft(54.0f).padRight(54.0f);
        add(moreDetailButton).bottom().right().padRight(90.0f).padBottom(56.0f).expand();

        // Set before subscribing so the indicator is correct from the start, not only after the
        // first availability change.
        moreDetailButton.setIndicatorDisplayed(state.getBoosters().getPrestige().isAvailable());
        state.getBoosters().getPrestige().getIsAvailableObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Re-reads isAvailable() instead of using the notification argument, so the
                // indicator follows the model's current value.
                moreDetailButton.setIndicatorDisplayed(state.getBoosters().getPrestige().isAvailable());
            }
        });
    }
}
