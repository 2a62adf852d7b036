/*
 * Draws three bamboo stalls stacked 21 units apart, with the upper stalls bent by the angle passed
 * to drawEntity. None of the overrides is called in this class, so Processable sets their order.
 * clipTextures narrows the copies that resetClippedTextures makes, so a reset must come before any
 * clip or draw. Both width getters read only stall 0.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Bamboo extends Processable
{
    private static final int            stallCount = 3;
    /**
     * Copies of stalls that clipTextures narrows; they are null until resetClippedTextures runs.
     */
    private              TextureRegion[] clippedStalls;
    private              TextureRegion[] stalls;

    public Bamboo(Assets assets)
    {
        super(assets, new Color(0x37a022ff), 275, 10f, 15f, 275f, 550f);
        clippedStalls = new TextureRegion[stallCount];
        stalls = new TextureRegion[stallCount];
        stalls[0] = assets.productionLine().bambooStall1();
        stalls[1] = assets.productionLine().bambooStall2();
        stalls[2] = assets.productionLine().bambooStall3();
    }

    @Override
    protected void drawEntity(Batch batch, float x, float y, float angle)
    {
        for (int i = 0; i < stallCount; i++)
        {
            float offsetX = 0f;
            // Stall 2 stays in place; stall 1 sinks by angle and stall 0 by 1.25 times
            // angle.
            if (i != 2)
            {
                if (i == 1)
                {
                    offsetX = angle;
                } else
                {
                    offsetX = angle * 1.25f;
                }
            }
            // Heights above y come out as 231, 210 and 189 for stalls 0 to 2. Each stall rotates
            // about a point 30 units in from its clipped right edge at the bottom, by -angle times
            // 2, 1 and 0, so stall 2 never rotates.
            batch.draw(clippedStalls[i], x, y + 189 + (stallCount - i - 1) * 21 - offsetX,
                    clippedStalls[i].getRegionWidth() - 30, 0f, clippedStalls[i].getRegionWidth(), clippedStalls[i].getRegionHeight(),
                    1f, 1f, -angle * (stallCount - i - 1));
        }
    }

    @Override
    protected float getTextureWidth()
    {
        // The width is taken from stall 0 alone, so all stalls are treated as equally wide.
        return stalls[0].getRegionWidth();
    }

    @Override
    protected float getClippedTextureWidth()
    {
        return clippedStalls[0].getRegionWidth();
    }

    @Override
    protected void resetClippedTextures()
    {
        for (int i = 0; i < stallCount; i++)
        {
            clippedStalls[i] = new TextureRegion(stalls[i]);
        }
    }

    @Override
    protected void clipTextures(int overflow)
    {
        for (int i = 0; i < stallCount; i++)
        {
            // Keeps the left edge of each region and sets its width to overflow pixels.
            clippedStalls[i].setRegionWidth(overflow);
        }
    }
}
