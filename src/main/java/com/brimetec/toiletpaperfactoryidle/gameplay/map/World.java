/*
 * Draws one world tile as a stack of layers. An active tile shows its image unchanged and opens
 * the factory when clicked. An inactive tile is dimmed, overlaid with a centered label and has no
 * click handling.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class World extends Stack {
    public World(Assets assets, int index, boolean active, final GamePlayScreen gamePlayScreen) {
        TextureRegionDrawable image = new TextureRegionDrawable(assets.world(index));

        // Inactive tiles are tinted to 20% alpha so the overlay label stands out.
        add(new Image(active ? image : image.tint(new Color(1, 1, 1, 0.2f))));

        // Actors added later to the Stack draw on top, so the label lies over the image.
        if (!active) {
            Label label = new Label(
                "COMING SOON",
                new Label.LabelStyle(
                    assets.fonts().size96pt(),
                    new Color(1, 1, 1, 1)
                )
            );
            label.setAlignment(Align.center);
            add(label);
        } else {
            // The listener is attached only to active tiles, so inactive ones ignore clicks.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    gamePlayScreen.goToFactory();
                }
            });
        }
    }
}
