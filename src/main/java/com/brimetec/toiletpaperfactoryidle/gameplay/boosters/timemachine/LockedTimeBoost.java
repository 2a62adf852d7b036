/*
 * Shows an option that cannot be taken yet. The padded card sits under a transparent overlay, a
 * disabled background and a lock icon with a LOCKED label, and each layer is drawn over the one
 * before.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

class LockedTimeBoost extends Stack {
    public LockedTimeBoost(Assets assets, int hours, double amount) {
      add(new TimeBoost(assets, hours, amount, true));
      add(new Image(assets.hiddenTransparentOptionBackground()));
      add(new Image(assets.disabledButtonBackground()));
      Table lock = new Table();
      // The icon tint and the label share one 70%-opaque white, so both fade by the same amount.
      Color color = new Color(1, 1, 1, 0.7f);
      lock.add(new Image(new TextureRegionDrawable(assets.iconLocked()).tint(color))).size(160).row();
      lock.add(new Label("LOCKED", new Label.LabelStyle(assets.fonts().size84pt(), color))).padTop(16);
      add(lock);
    }
}
