/*
 * Shows the prestige action button with a caption, a medium golden toilet icon and an amount
 * label. The label starts empty and is set through updateState. Clicks are wired by the code that
 * creates the button.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

class PrestigeButton extends Button {
    /**
     * Kept as a field so updateState can change the amount text after construction.
     */
    private Label amountLabel;

    public PrestigeButton(Assets assets) {
        super(assets.positiveButtonBackground(), assets.positiveButtonDownBackground());

        setName("modalPrestigeButton");

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1,1,1,1));
        add(new Label("Prestige and get ", style));
        add(new Image(assets.prestige().iconToiletMedium())).padLeft(28).padRight(28);
        amountLabel = new Label("", style);
        add(amountLabel);

        padTop(32).padBottom(32);
    }

    /**
     * Formats the raw double with Formatter and replaces the label text. Until this is first
     * called, the button shows no amount.
     */
    public void updateState(double amount) {
        amountLabel.setText(Formatter.format(amount));
    }

}
