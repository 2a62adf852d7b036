/*
 * Builds the factory selection screen: a titled column of world tiles over a dark background. Each
 * tile gets the screen so it can navigate when clicked.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class MapView extends Table {
    public MapView(Assets assets, State state, final GamePlayScreen gamePlayScreen) {
        setBackground(assets.mediumDarkBackground());
        top();
        pad(48);

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));

        add(new Label("Your factories", labelStyle)).padBottom(60).padTop(10);

        // Four tiles are stacked in rows, and only index 0 is marked active. Every tile after the
        // first gets 48 pixels of top padding.
        for (int i = 0; i < 4; ++i) {
            row();
            add(new World(assets, i, i == 0, gamePlayScreen)).padTop(i > 0 ? 48 : 0);
        }
    }
}
