/*
 * Fixed indicator with a check icon and the text ACTIVE FOREVER, laid out like ActiveFor but with
 * the larger 72pt font and no updatable text.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class ActiveForever extends Table {
    public ActiveForever(Assets assets) {
        setBackground(assets.activeIndicatorBackground());
        add(new Image(assets.iconChecked())).padRight(32);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1,1,1,1));
        add(new Label("ACTIVE FOREVER", labelStyle));
        pad(32).padLeft(46).padRight(56);
    }
}
