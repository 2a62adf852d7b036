/*
 * Icon button that dismisses the current modal through the given handler. Its pressed state reuses
 * the same icon, tinted.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.modals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.AccessibleButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class CloseButton extends AccessibleButton {
    public CloseButton(final ModalHandler modalHandler, final Assets assets) {
        TextureRegionDrawable up = new TextureRegionDrawable(assets.iconClose());
        // The pressed look is the same icon at 70% alpha.
        Drawable down = up.tint(new Color(1, 1, 1, 0.7f));

        setStyle(new Button.ButtonStyle(up, down, null));
        setSize(142, 142);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays before the modal is closed.
                assets.sounds().playClick();
                modalHandler.closeModal();
            }
        });
    }
}
