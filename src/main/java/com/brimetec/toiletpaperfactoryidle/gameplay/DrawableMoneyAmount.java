/*
 * Draws a dollar-prefixed, formatted money figure in the outlined 64pt font. It reads the animated
 * display value of an AnimableNumber, which callers drive through getAnimable and advance with
 * act.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

public class DrawableMoneyAmount {
    private BitmapFont font;
    private GlyphLayout glyphLayout;
    private AnimableNumber moneyAmount;
    private int align;

    public DrawableMoneyAmount(Assets assets, double value, int align) {
        font = assets.fonts().size64ptOutlined();
        glyphLayout = new GlyphLayout();

        moneyAmount = new AnimableNumber(value);
        this.align = align;
    }

    public void draw(Batch batch, float x, float y, float alpha) {
        String text = "$" + Formatter.format(moneyAmount.getVisualValue());
        glyphLayout.setText(font, text);

        // The colour, including alpha, is set on each draw because the font comes from assets and
        // its colour persists between draws.
        font.setColor(1, 1, 1, alpha);

        float xOffset = 0;
        // Only an exact Align.center or Align.right shifts the text; any other value, including
        // combined flags, draws it starting at x. A text 200 wide at center spans from x-100 to
        // x+100.
        if (align == Align.center) {
            xOffset = glyphLayout.width / 2;
        } else if (align == Align.right) {
            xOffset = glyphLayout.width;
        }
        font.draw(batch, text, x - xOffset, y);
    }

    public void act(float deltaTime) {
        moneyAmount.act(deltaTime);
    }

    public AnimableNumber getAnimable() {
        return moneyAmount;
    }

    public void setAlign(int align) {
        this.align = align;
    }
}
