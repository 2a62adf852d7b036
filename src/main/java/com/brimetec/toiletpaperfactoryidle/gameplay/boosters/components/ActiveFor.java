/*
 * Indicator that shows a check icon and a remaining-time label on the active background. The label
 * starts empty, so nothing shows until a caller calls updateText, as MarketingCampaignBooster does
 * on each notification.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

public class ActiveFor extends Table {
    private Label label;
    public ActiveFor(Assets assets){
        setBackground(assets.activeIndicatorBackground());
        add(new Image(assets.iconChecked())).padRight(32);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1,1,1,1));
        label = new Label("", labelStyle);
        add(label);
        pad(32).padLeft(46).padRight(56);
    }

    public void updateText(int seconds){
        // Formatter turns the seconds into hours, minutes and seconds, and a fixed suffix is
        // appended.
        label.setText(Formatter.formatDurationHoursMinutesSeconds(seconds) + " left");
    }
}
