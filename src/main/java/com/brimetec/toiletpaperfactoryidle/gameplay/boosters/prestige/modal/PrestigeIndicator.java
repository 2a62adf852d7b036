/*
 * Lays out a labelled number: an icon on the left, and to its right a large white value above a
 * smaller caption in the given color. The value starts empty and is set through updateState as
 * ready-made text.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class PrestigeIndicator extends Table {
    /**
     * The value label is kept as a field so updateState can change it; the caption never changes
     * after construction.
     */
    private Label number;
    private Label label;

    public PrestigeIndicator(Assets assets, TextureRegion icon, String description, Color color) {
        left();

        add(new Image(icon)).left().padRight(40);

        number = new Label("", new Label.LabelStyle(assets.fonts().size96pt(), new Color(1,1,1,1)));
        label = new Label(description, new Label.LabelStyle(assets.fonts().size64pt(), color));

        Table table = new Table();
        table.left();
        table.add(number).left().row();
        table.add(label).left();

        add(table).left();
    }

    /**
     * Shows the string as given, so callers do their own formatting, such as Formatter output or
     * an "x " prefix.
     */
    public void updateState(String amount) {
        number.setText(amount);
    }
}
