/*
 * Text-only countdown panel on the hidden-option background. It starts empty and shows a time only
 * after updateText is called.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

public class Recharging extends Table {
    private Label label;
    public Recharging(Assets assets){
        setBackground(assets.hiddenOptionBackground());
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1,1,1,1));
        label = new Label("", labelStyle);
        add(label);
        pad(38).padLeft(56).padRight(56);
    }

    public void updateText(int seconds){
        // Unlike ActiveFor, it appends no suffix, so only the formatted duration appears.
        label.setText(Formatter.formatDurationHoursMinutesSeconds(seconds));
    }
}
