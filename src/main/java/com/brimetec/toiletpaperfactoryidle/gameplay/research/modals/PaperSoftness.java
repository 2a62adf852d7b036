/*
 * Shows a row of five star images above a "Softness" caption. The first getStars() stars are
 * tinted with the paper type's color, and the rest are dark and translucent. updateStars applies
 * the same rule to the stored images, so the row refreshes without being rebuilt.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research.modals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;

class PaperSoftness extends Table {
    private Drawable hasStarIcon;
    private Drawable noStarIcon;
    private Array<Image> starImages = new Array<>();
    private PaperType paperType;

    public PaperSoftness(Assets assets, PaperType paperType) {
        setBackground(assets.neutralButtonBackground().tint(new Color(1,1,1,0.3f)));
        this.paperType = paperType;

        row();
        TextureRegionDrawable baseStarIcon = new TextureRegionDrawable(assets.iconStarLarge());
        hasStarIcon = baseStarIcon.tint(assets.paperTypes().color(paperType.getIndex()));
        // Both icons are tinted copies of one star texture, so filled and empty stars have the
        // same size and shape.
        noStarIcon =  baseStarIcon.tint(new Color(0,0,0,0.35f));

        for (int i = 0; i < 5; i++) {
            // Example: with 3 stars, indices 0 to 2 get the filled icon and indices 3 and 4 get
            // the empty one.
            Drawable starIcon = i < paperType.getStars() ? hasStarIcon : noStarIcon;
            Image image = new Image(starIcon);
            starImages.add(image);
            add(image).padRight(8);
        }

        // Spanning all five star columns keeps the caption centered under the whole row instead of
        // under the first star.
        row().colspan(5);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1,1,1,1));
        add(new Label("Softness", labelStyle)).padTop(24);
    }

    public void updateStars() {
        // Relies on starImages holding exactly the five images added in the constructor, in the
        // same order.
        for (int i = 0; i < 5; i++) {
            Drawable starIcon = i < paperType.getStars() ? hasStarIcon : noStarIcon;
            starImages.get(i).setDrawable(starIcon);
        }
    }
}
