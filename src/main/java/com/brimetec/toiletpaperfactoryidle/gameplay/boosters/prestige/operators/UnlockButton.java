/*
 * Builds the unlock-for-price button on a locked operator card. Affordability is checked once at
 * construction and decides the style, the text alpha and whether any click listener exists. A
 * successful unlock opens the operator's details modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator.OperatorDetailsModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

public class UnlockButton extends Button {

    public UnlockButton(Assets assets, StarOperator operator, GamePlayScreen gamePlayScreen) {


        if (operator.isUnlockAffordable()) {
            setStyle(new Button.ButtonStyle(assets.positiveButtonBackground(), assets.positiveButtonDownBackground(), null));

            // Only affordable buttons get this listener; the disabled branch adds none, so clicks
            // on it do nothing here.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // unlock() reports success, and the sounds and the modal follow only a true
                    // result.
                    if (operator.unlock()) {
                        assets.sounds().playClick();
                        assets.sounds().playNewPurchase();
                        gamePlayScreen.openModal(new OperatorDetailsModal(assets, operator, gamePlayScreen));
                    }
                }
            });
        } else {
            setStyle(new Button.ButtonStyle(assets.disabledButtonBackground(), null, null));
        }

        // The name embeds the operator index; for example, index 2 gives modalStarOperator2Button,
        // so each button is distinct by name.
        setName("modalStarOperator" + operator.getIndex() + "Button");

        // The icon gets the same color as the labels, so an unaffordable button shows both text
        // and icon at half alpha.
        Color textColor = new Color(1f, 1f, 1f, operator.isUnlockAffordable() ? 1f : 0.5f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), textColor);

        add(new Label("UNLOCK FOR", labelStyle));

        Image icon = new Image(assets.prestige().iconToiletSmall());
        icon.setColor(textColor);
        add(icon).padLeft(16).padRight(16);

        add(new Label(Formatter.format(operator.unlockPrice()), labelStyle));

        pad(20).padLeft(40).padRight(40);
    }

}
