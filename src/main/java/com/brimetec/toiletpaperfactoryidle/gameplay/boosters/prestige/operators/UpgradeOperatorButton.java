/*
 * Compact upgrade-for-price button used on unlocked operator cards; it only displays state and
 * adds no click handling of its own.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

public class UpgradeOperatorButton extends Button {

    public UpgradeOperatorButton(Assets assets, StarOperator operator) {

        // Affordability is sampled once here, and the style, text alpha and price stay as built
        // until a new button replaces this one.
        if (operator.isUpgradeAffordable()) {
            setStyle(new Button.ButtonStyle(assets.positiveButtonBackground(), assets.positiveButtonDownBackground(), null));
        } else {
            setStyle(new Button.ButtonStyle(assets.disabledButtonBackground(), null, null));
        }

        // The labels and the icon share this color, so both show at half alpha when the upgrade is
        // unaffordable.
        Color textColor = new Color(1f, 1f, 1f, operator.isUpgradeAffordable() ? 1f : 0.5f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), textColor);

        add(new Label("UPGRADE FOR ", labelStyle));

        Image icon = new Image(assets.prestige().iconToiletSmall());
        icon.setColor(textColor);
        add(icon).padLeft(16).padRight(16);

        // The price goes through Formatter, the same way as on the larger button in the details
        // modal.
        add(new Label(Formatter.format(operator.upgradePrice()), labelStyle));

        pad(20).padLeft(40).padRight(40);
    }

}
