/*
 * Shows a dimmed lock icon above two text lines on a gradient background, as the placeholder for a
 * booster that is still locked. Icon and text share one white at 70% opacity, and the whole table
 * is padded by 80.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class LockedBooster extends Table {
    public LockedBooster(Assets assets, String row1, String row2){
        setBackground(assets.lockedGradientBackground());
        Color textColor = new Color(1,1,1,0.7f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), textColor);
        add(new Image(assets.iconLockedLarge().tint(textColor))).size(134.40001f, 176.8f).row();
        add(new Label(row1, labelStyle)).padTop(40).row();
        add(new Label(row2, labelStyle));
        pad(80);
    }
}
