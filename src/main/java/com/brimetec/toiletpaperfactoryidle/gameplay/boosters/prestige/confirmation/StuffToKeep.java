/*
 * Draws one tile of the "You will keep your" grid: an icon chosen by index next to a two-line
 * caption, on a faded neutral background.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

class StuffToKeep extends Table {
    public StuffToKeep(Assets assets, int index, String firstLine, String secondLine) {
        // Alpha 0.3 in the tint fades the neutral button background so the tile looks different
        // from a pressable button.
        setBackground(assets.neutralButtonBackground().tint(new Color(1, 1, 1, 0.3f)));
        left();

        // The index chooses the icon, so the caller must keep each index matched with its caption.
        add(new Image(assets.prestige().iconStuffToKeep(index))).pad(0).padRight(40);

        Table textTable = new Table();
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        textTable.add(new Label(firstLine, style)).left().row();
        textTable.add(new Label(secondLine, style)).left();

        add(textTable);
        pad(20);

    }

}
