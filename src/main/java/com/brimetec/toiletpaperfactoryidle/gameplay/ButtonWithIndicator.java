/*
 * A button carrying a small indicator image that stays hidden until setIndicatorDisplayed(true).
 * The indicator is kept near the top-right corner and remains a child even when the button's
 * contents are cleared.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class ButtonWithIndicator extends Button {
    private Image indicatorImage;
    private boolean indicatorDisplayed = false;

    public ButtonWithIndicator(Assets assets) {
        super();
        initializeIndicator(assets);
    }

    public ButtonWithIndicator(Assets assets, ButtonStyle style) {
        super(style);
        initializeIndicator(assets);
    }

    private void initializeIndicator(Assets assets) {
        indicatorImage = new Image(assets.iconIndicator());
        indicatorImage.setVisible(false);
        addActor(indicatorImage);
    }

    public void setIndicatorDisplayed(boolean displayed) {
        indicatorDisplayed = displayed;
        indicatorImage.setVisible(displayed);
    }

    public boolean isIndicatorDisplayed() {
        return indicatorDisplayed;
    }

    /**
     * Positioned after super.layout so the table layout of the cells cannot move it; its
     * lower-left corner sits 25 units in from the right and top edges.
     */
    @Override
    public void layout() {
        super.layout();
        indicatorImage.setPosition(getWidth() - 25, getHeight() - 25);
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
        // Re-added so clearing the button's contents does not remove the indicator.
        addActor(indicatorImage);
    }
}
