/*
 * Card for an unlocked star operator, itself a button drawn with the operator's background. It
 * shows the production line, the upper-case name, the portrait, a level badge beside the total
 * bonus multiplier, and an UpgradeOperatorButton. Values are read once when the card is built.
 * Clicking the card opens OperatorDetailsModal for this operator.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator.OperatorDetailsModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

class UnlockedOperator extends Button {

    public UnlockedOperator(Assets assets, StarOperator operator, GamePlayScreen gamePlayScreen) {
        super(assets.prestige().starOperatorBackground(operator.getIndex()));

        pad(48).padTop(16).padBottom(24);

        Color textColor = new Color(203040255);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size48pt(), textColor);

        Label.LabelStyle mediumLabelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1f, 1f, 1f, 1f));
        Label.LabelStyle nameStyle = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1f, 1f, 1f, 1f));

        add(new Label("PRODUCTION LINE " + (operator.getProductionLineIndex() + 1), labelStyle));
        row();

        add(new Label(operator.getName().toUpperCase(), nameStyle)).padBottom(0f);
        row();

        Image icon = new Image(assets.prestige().starOperator(operator.getIndex()));
        icon.setColor(1f, 1f, 1f, 1f);
        add(icon);
        row();

        Table multipliers = new Table();

        // Each value sits in a Container so it can carry its own background drawable: one for the
        // level and one for the multiplier.
        Container levelLabel = new Container<>(new Label("Level " + operator.getLevel(), mediumLabelStyle));
        levelLabel.setBackground(assets.prestige().operatorLevelBackground());
        Container totalBonusLabel = new Container<>(new Label("x " + Formatter.format(operator.totalBonus()), mediumLabelStyle));
        totalBonusLabel.setBackground(assets.prestige().operatorMultiplierBackground());

        multipliers.add(levelLabel);
        multipliers.add(totalBonusLabel);

        // Negative top padding raises the badges by 8 pixels toward the portrait.
        add(multipliers).padTop(-8);

        row();

        // Its own code adds no click listener, so tapping it reaches the card's listener below
        // through scene2d event bubbling and opens the details modal rather than upgrading
        // directly.
        add(new UpgradeOperatorButton(assets, operator));

        // There is no affordability check here: any click plays the click sound and opens a new
        // details modal.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                gamePlayScreen.openModal(new OperatorDetailsModal(assets, operator, gamePlayScreen));
            }
        });
    }
}
