/*
 * A wide upgrade button for the details modal, showing a label, a toilet icon and the price.
 * Unlike UpgradeOperatorButton it can be refreshed: updateState restyles it and rewrites the price
 * whenever the owner calls it.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

public class UpgradeOperatorButtonLarger extends Button {

    private Assets assets;
    private StarOperator operator;
    private Label priceLabel;
    private Color textColor;
    private Image icon;

    public UpgradeOperatorButtonLarger(Assets assets, StarOperator operator) {
        this.assets = assets;
        this.operator = operator;

        // Text transparency follows upgrade affordability; updateState sets it.
        textColor = new Color(1f, 1f, 1f, 1f);
        // Both labels share this style and so the same textColor object, which is why changing its
        // alpha in updateState dims them together.
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), textColor);

        add(new Label("Upgrade for ", labelStyle));

        icon = new Image(assets.prestige().iconToiletMedium());
        add(icon).padLeft(24).padRight(24);

        priceLabel = new Label("", labelStyle);
        add(priceLabel);

        pad(40).padTop(24).padBottom(24);

        updateState();
    }

    /**
     * Switches to the disabled background and dimmed text when the next upgrade cannot be paid
     * for, and shows the current upgrade price.
     */
    public void updateState() {
        textColor.a = operator.isUpgradeAffordable() ? 1f : 0.5f;
        // Actor.setColor copies the values, so the icon has to be re-tinted on each update to
        // follow the new alpha.
        icon.setColor(textColor);

        // When affordable the button gets positive up and down backgrounds; otherwise it gets only
        // the disabled background, so it has no pressed look.
        if (operator.isUpgradeAffordable()) {
            setStyle(new Button.ButtonStyle(assets.positiveButtonBackground(), assets.positiveButtonDownBackground(), null));
        } else {
            setStyle(new Button.ButtonStyle(assets.disabledButtonBackground(), null, null));
        }

        priceLabel.setText(Formatter.format(operator.upgradePrice()));
    }
}
