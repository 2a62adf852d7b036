/*
 * Provides a base table for shop offers. The table sits over a rotating background, gives
 * subclasses two white label styles at 64pt and 72pt, and wraps buy buttons in a padded light
 * container. On each frame, act advances the background and draw paints a rounded-corner
 * foreground over the finished table.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class BuyableItem extends Table {
    protected Label.LabelStyle smallLabelStyle;
    protected Label.LabelStyle mediumLabelStyle;
    private RotatingBackground background;
    private NinePatchDrawable foreground;

    public BuyableItem(Assets assets, RotatingBackground background) {
        this.foreground = assets.invertedDarkRoundCorners();
        this.background = background;
        setBackground(background);
        // Aligns the child cells to the bottom of the item, so the content sits low and the
        // background shows above it.
        bottom();

        smallLabelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        mediumLabelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
    }

    /**
     * Returns a Container that stretches the button across its width with fillX. Subclasses add
     * this wrapper, not the bare button.
     */
    protected Actor wrapBuyButton(Assets assets, Button buyButton) {
        Container<Button> wrappedButton = new Container<Button>(buyButton);
        wrappedButton.fillX();
        wrappedButton.setBackground(assets.lightBackground());
        wrappedButton.padTop(24).padLeft(60).padRight(60).padBottom(22);
        return wrappedButton;
    }

    public void act(float delta) {
        // Forwards the frame time to the RotatingBackground so it can keep animating. The
        // background is also the table's drawable.
        background.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The foreground is drawn last, 1 pixel larger on every side, so its corner shape fully
        // covers the table's edges.
        foreground.draw(batch, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2);
    }
}
