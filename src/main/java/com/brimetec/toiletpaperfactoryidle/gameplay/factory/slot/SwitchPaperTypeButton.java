/*
 * Shows the production line's current paper type as a button with a tinted icon stacked over a
 * coloured background and the type's name in upper case, and opens a PaperTypePicker modal when
 * clicked. The constructor builds the image Stack and the label, then calls update() once to fill
 * them from the ProductionLine. Nothing else here refreshes the visuals, so update() has to be
 * called again whenever the line's paper type or mega-upgrade level changes. The mega-upgrade
 * level picks the foreground tint for icon and label, and decides whether the background keeps the
 * paper type's own colour.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.papertypepicker.PaperTypePicker;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

public class SwitchPaperTypeButton extends Button
{
    /**
     * Kept so update() can fetch icons, colours and the transparent button background after
     * construction.
     */
    private Assets        assets;
    /**
     * Source of the paper type and mega-upgrade level, read again on every update().
     */
    private ProductionLine productionLine;
    private Image         image;
    private Image         imageBackground;
    private Label         label;

    public SwitchPaperTypeButton(final Assets assets, final ModalHandler modalHandler, final ProductionLine productionLine)
    {
        this.assets = assets;
        this.productionLine = productionLine;
        this.image = new Image();
        this.imageBackground = new Image();
        Stack imagesStack = new Stack();
        imagesStack.add(imageBackground);
        imagesStack.add(image);
        // The negative top and bottom padding makes the icon cell reserve 20 units less height
        // than the icon itself; padRight keeps a gap before the label.
        this.add(imagesStack).pad(0).padRight(16).padBottom(-10).padTop(-10);

        // The white set here lasts only until update() replaces fontColor, which the constructor
        // does at once.
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1f, 1f, 1f, 1f));
        label = new Label("", labelStyle);
        this.add(label);
        this.padTop(0).padBottom(0).padLeft(4).padRight(28);
        this.update();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new picker is built on each click and gets this same line, so its choice
                // applies to this line.
                modalHandler.openModal(new PaperTypePicker(modalHandler, assets, productionLine));
            }
        });
    }

    /**
     * Re-reads the line and rebuilds the style, tints, drawables and text. Level 0, level 1 and
     * any other level (higher or negative) each map to one of three foreground colours.
     */
    public void update()
    {
        PaperType currentPaperType = productionLine.getPaperType();
        int foregroundColor;
        if (productionLine.megaUpgradeLevel() == 0)
        {
            // Opaque white, so at level 0 the icon and label are drawn untinted.
            foregroundColor = 0xffffffff;
        } else if (productionLine.megaUpgradeLevel() == 1)
        {
            foregroundColor = 0x293e4dff;
        } else
        {
            foregroundColor = 0x4d4413ff;
        }
        // A new style is built on each call, with only the up drawable set, so pressed and checked
        // states look the same as up.
        this.setStyle(new Button.ButtonStyle(assets.transparentBackground(), null, null));
        this.label.getStyle().fontColor = new Color(foregroundColor);
        this.image.setColor(new Color(foregroundColor));

        TextureRegionDrawable iconDrawable = assets.paperTypes().icon(currentPaperType.getIndex());
        // The fixed 104x104 minimum size sets the icon's layout size no matter how large the
        // texture region is.
        iconDrawable.setMinSize(104f, 104f);
        this.image.setDrawable(iconDrawable);

        TextureRegionDrawable iconBackgroundDrawable = assets.paperTypes().iconBackground();
        iconBackgroundDrawable.setMinSize(104f, 104f);

        Color imageBackgroundColor;
        // Any mega upgrade hides the coloured background, because 0xffffff00 has zero alpha in
        // libGDX's RGBA8888 int format.
        if (productionLine.megaUpgradeLevel() > 0)
        {
            imageBackgroundColor = new Color(0xffffff00);
        } else
        {
            imageBackgroundColor = assets.paperTypes().color(productionLine.getPaperType().getIndex());
        }

        this.imageBackground.setColor(imageBackgroundColor);
        this.imageBackground.setDrawable(iconBackgroundDrawable);

        // The leading space separates the name from the icon.
        this.label.setText(" " + currentPaperType.getName().toUpperCase());
    }
}
