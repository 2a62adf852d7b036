/*
 * Shows one income multiplier as a two-row card on the stats background. A large value sits on top
 * and is set later through updateText; a fixed caption sits below. Both use the caller's color.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class MultiplierComponent extends Table {

    private Label numberLabel;

    public MultiplierComponent(Assets assets, String name, Color color) {
        setBackground(assets.statsBackground());
        Label.LabelStyle numberStyle = new Label.LabelStyle(assets.fonts().size96pt(), color);
        Label.LabelStyle nameStyle = new Label.LabelStyle(assets.fonts().size48pt(), color);

        numberLabel = new Label("", numberStyle);

        // Negative top and bottom padding pulls the caption row closer to the large number.
        add(numberLabel).padBottom(-5).padTop(-5);

        row();
        add(new Label(name, nameStyle));
    }

    public void updateText(String text) {
        numberLabel.setText(text);
    }

}
