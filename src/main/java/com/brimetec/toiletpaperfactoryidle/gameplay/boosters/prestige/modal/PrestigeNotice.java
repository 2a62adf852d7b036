/*
 * Displays a fixed two-line note about star operators on the stats background.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

class PrestigeNotice extends Table {

    public PrestigeNotice(Assets assets) {
        setBackground(assets.statsBackground());

        pad(60).padTop(40).padBottom(40);

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size64ptRegular(), new Color(1, 1, 1, 1));

        // The sentence is split across two labels by hand, and the negative bottom pad pulls the
        // lines together.
        add(new Label("Star operators are automatically assigned to production", style)).expandX().left().padBottom(-5).row();
        add(new Label("lines and they change positions at every prestige.", style)).expandX().left();
    }

}
