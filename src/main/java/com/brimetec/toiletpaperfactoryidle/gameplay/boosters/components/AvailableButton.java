/*
 * Button with a single BOOST AVAILABLE label, using the positive-button backgrounds for its up and
 * down states. It adds no listener, so callers attach the click handling.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class AvailableButton extends Button {
    public AvailableButton(Assets assets) {
        super(assets.positiveButtonOnLightBackground(), assets.positiveButtonOnLightDownBackground());
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1,1,1,1));
        add(new Label("BOOST AVAILABLE", labelStyle));
        pad(32).padLeft(54).padRight(54);
    }
}
