/*
 * Slices one newspaper texture into six horizontal strips and draws them as a stack. Each strip
 * rotates a little more than the one below it, so the stack fans out as the angle passed in grows.
 * resetClippedTextures copies the strips and clipTextures narrows those copies, which drawEntity
 * then renders. The clipped array starts empty, so a reset must come before any clip or draw.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Newspaper extends Processable
{
    private static final int            layers = 6;

    private              TextureRegion[] newspaper;
    private              TextureRegion[] clippedNewspaper;

    public Newspaper(Assets assets)
    {
        super(assets, new Color(0xefefefff), 250, 6f, 360f, 351f, 626f);
        newspaper = new TextureRegion[layers];
        clippedNewspaper = new TextureRegion[layers];
        TextureRegion newspaperTexture = assets.productionLine().newspaper();

        // Integer division: a 100-pixel texture gives 16-pixel strips, and the remaining 4 rows
        // are dropped.
        float regionFragmentHeight = newspaperTexture.getRegionHeight() / layers;
        for (int i = 0; i < layers; i++)
        {
            // Filled in reverse, so index 0, which is drawn lowest, holds the strip with the
            // largest region Y (the image's bottom) and the stack reads upright.
            newspaper[layers - i - 1] = new TextureRegion(newspaperTexture);
            newspaper[layers - i - 1].setRegionY((int) (newspaperTexture.getRegionY() + i * regionFragmentHeight));
            newspaper[layers - i - 1].setRegionHeight((int) regionFragmentHeight);
        }
    }

    @Override
    protected float getClippedTextureWidth()
    {
        return clippedNewspaper[0].getRegionWidth();
    }

    @Override
    protected float getTextureWidth()
    {
        return newspaper[0].getRegionWidth();
    }

    @Override
    protected void resetClippedTextures()
    {
        for (int i = 0; i < layers; i++)
        {
            clippedNewspaper[i] = new TextureRegion(newspaper[i]);
        }
    }

    @Override
    protected void drawEntity(Batch batch, float x, float y, float angle)
    {
        // The stack starts 196 units above the given y.
        y += 196;
        for (int i = 0; i < layers; i++)
        {
            // Each strip rotates about its top-left corner by -angle times its index, so strip 0
            // never rotates.
            batch.draw(clippedNewspaper[i], x, y, 0, clippedNewspaper[i].getRegionHeight(),
                    clippedNewspaper[i].getRegionWidth(), clippedNewspaper[i].getRegionHeight(), 1f, 1f, -angle * i);
            // Spacing shrinks by 15% of strip height per unit of angle, pressing the stack
            // together.
            y += clippedNewspaper[i].getRegionHeight() * (1f + (-angle * 0.15f));
        }
    }

    @Override
    protected void clipTextures(int overflow)
    {
        for (int i = 0; i < layers; i++)
        {
            // All strips get the same width, measured from their left edges.
            clippedNewspaper[i].setRegionWidth(overflow);
        }
    }
}
