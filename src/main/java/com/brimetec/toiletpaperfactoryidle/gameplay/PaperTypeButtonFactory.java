/*
 * Static helpers that fill paper-type buttons and header tables for their different states. A
 * researched type shows its name and a five-star rating, and a locked type shows a lock icon with
 * an unlock price. Affordable and unaffordable unlocks differ in icon size, background, and
 * opacity. Each helper adds cells to the button or table passed in rather than returning a new
 * one, so calling it twice on the same button appends its content twice.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.research.PaperTypeButton;

/**
 * Builds the contents of the paper type buttons in their different states.
 */
public class PaperTypeButtonFactory {
    /**
     * Stacks the paper type's icon over its colorful background, capped at 112 × 112.
     */
    public static void createHeaderPaperTypeIcon(Assets assets, int paperTypeIndex, Table table) {
        Stack stack = new Stack();
        stack.add(new Image(assets.paperTypes().iconBackgroundColorful(paperTypeIndex)));
        stack.add(new Image(assets.paperTypes().icon(paperTypeIndex)));
        table.add(stack).maxHeight(112).maxWidth(112).padRight(20);
    }

    /**
     * Dark-backed icon on the left, with the uppercased name above a left-aligned star row.
     */
    public static void createButtonContent(Assets assets, Button button, PaperType paperType) {
        createButtonIcon(assets, button, assets.paperTypes().icon(paperType.getIndex()));

        Table texts = new Table();
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        texts.add(new Label(paperType.getName().toUpperCase(), labelStyle));
        texts.row();
        texts.add(createStars(assets, paperType.getStars())).left();
        button.add(texts);
        button.pad(32);
    }

    /**
     * Always five images, with the first starsNumber filled. For example, 3 gives three filled and
     * two dimmed stars; 0 or less gives none filled, and 5 or more gives all filled.
     */
    private static Table createStars(Assets assets, int starsNumber) {
        Table stars = new Table();
        TextureRegionDrawable filled = new TextureRegionDrawable(assets.iconStar());
        // Tinting with black at 0.35 alpha turns the same star into a dark, translucent
        // placeholder.
        Drawable notFilled = filled.tint(new Color(0, 0, 0, 0.35f));
        for (int i = 0; i < 5; i++) {
            Drawable icon = i < starsNumber ? filled : notFilled;
            stars.add(new Image(icon)).padRight(8);
        }
        return stars;
    }

    /**
     * The affordable case uses the smaller lock on the dark icon background with fully white text.
     */
    public static void createButtonContentAffordableUnlock(Assets assets, PaperTypeButton paperTypeButton, double price) {
        createButtonIcon(assets, paperTypeButton, new TextureRegionDrawable(assets.iconLockedSmaller()));
        paperTypeButton.add(createUnlockText(assets, price, new Color(1, 1, 1, 1)));
        paperTypeButton.pad(30);
    }

    /**
     * The unaffordable case has no dark background, and both the larger lock and the text use 40%
     * alpha.
     */
    public static void createButtonContentNotAffordableUnlock(Assets assets, Button button, double price) {
        button.left();
        Color notAffordableColor = new Color(1, 1, 1, 0.4f);
        Drawable icon = new TextureRegionDrawable(assets.iconLocked()).tint(notAffordableColor);
        button.add(new Image(icon)).pad(0).padRight(36);
        button.add(createUnlockText(assets, price, notAffordableColor));
        button.pad(30);
    }

    /**
     * Two left-aligned lines; the negative row padding closes the gap between them, and the price
     * is passed through Formatter with a "$" prefix.
     */
    private static Table createUnlockText(Assets assets, double price, Color color) {
        Table text = new Table();
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), color);
        Label label = new Label("UNLOCK NEW", labelStyle);
        text.row().padBottom(-8);
        text.add(label).left();
        text.row().padTop(-8);
        text.add(new Label("FOR $" + Formatter.format(price), labelStyle)).left().pad(0);
        return text;
    }

    /**
     * Left-aligns the button and places the icon over the dark background, with 36 units of space
     * before the next cell.
     */
    private static void createButtonIcon(Assets assets, Button button, TextureRegionDrawable icon) {
        Stack iconStack = new Stack();
        iconStack.add(new Image(assets.paperTypes().iconBackgroundDark()));
        iconStack.add(new Image(icon));
        button.left();
        button.add(iconStack).pad(0).padRight(36);
    }
}
