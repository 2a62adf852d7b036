/*
 * Placeholder cell for a paper type that is not unlocked yet: a disabled-style background holding
 * only a lock icon, drawn at 40% opacity with 28 pixels of padding on every side.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.papertypepicker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class LockedPaperType extends Table {
    public LockedPaperType(Assets assets) {
        setBackground(assets.disabledButtonBackground());
        add(new Image(new TextureRegionDrawable(assets.iconLocked()).tint(new Color(1,1,1,0.4f))))
            .pad(28);
    }
}
