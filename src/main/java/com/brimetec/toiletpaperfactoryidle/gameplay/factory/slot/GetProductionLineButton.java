/*
 * Builds the unlock button for a locked line and fixes its look at construction. It shows a lock
 * icon when the line costs money and a wrench when it is free. Below that comes an "UNLOCK FOR"
 * price row or a "BUILD PRODUCTION LINE" label, or only the icon with extra padding while the
 * previous line is locked. A disabled button gets the disabled background, and its icons and text
 * are drawn at 0.4 alpha.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;

public class GetProductionLineButton extends Button {
    /**
     * Enabled state captured in the constructor and compared against the live state by
     * shouldUpdate.
     */
    private boolean wasEnabled = false;
    private ProductionLine productionLine;

    public GetProductionLineButton(Assets assets, ProductionLine productionLine) {
        this.productionLine = productionLine;
        wasEnabled = isEnabled();
        if (isEnabled()) {
            setStyle(new ButtonStyle(assets.largeActionButtonBackground(),
                assets.largeActionButtonDownBackground(), null));
            setName("getProductionLine" + productionLine.getIndex() + "Button");
        } else {
            setStyle(new ButtonStyle(assets.disabledButtonBackground(), null, null));
        }

        pad(44).padTop(52);

        double cost = productionLine.getCost();

        // colspan 3 lets the icon span the label, money icon and price cells of the next row.
        row().colspan(3);

        Image image = new Image(
            cost > 0 ?
                assets.iconLocked() :
                assets.iconWrench()
        );
        if (!isEnabled()) {
            image.setColor(1, 1, 1, 0.4f);
        }
        Cell cell = add(image)
            .padBottom(20);

        Label.LabelStyle labelStyle = new Label.LabelStyle(
            assets.fonts().size72pt(),
            new Color(1, 1, 1, isEnabled() ? 1.0f : 0.4f)
        );

        row();

        if (isPreviousLineUnlocked()) {
            if (cost > 0) {
                image = new Image(assets.iconMoneyWithShadow());
                if (!isEnabled()) {
                    image.setColor(1, 1, 1, 0.4f);
                }
                add(new Label("UNLOCK FOR", labelStyle));
                add(image).size(74, 74).padLeft(24).padRight(12);
                add(new Label(Formatter.format(cost), labelStyle));

                padBottom(40);
            } else {
                add(new Label("BUILD PRODUCTION LINE", labelStyle));
            }
        } else {
            cell.padTop(46).padBottom(56);
        }
    }

    public boolean isEnabled() {
        // Both conditions are needed: an affordable line whose previous line is locked stays
        // disabled.
        return isPreviousLineUnlocked() && productionLine.isAffordable();
    }

    public boolean isPreviousLineUnlocked() {
        return productionLine.isPreviousLineUnlocked();
    }

    public boolean wasEnabledAtConstruction() {
        return wasEnabled;
    }

    public boolean shouldUpdate() {
        // True when the enabled state has changed in either direction since construction, meaning
        // the button's look is stale.
        return !wasEnabledAtConstruction() && isEnabled() ||  wasEnabledAtConstruction() && !isEnabled();
    }
}
