/*
 * Supplies prestige screen art cut from two sheets: fixed regions of a prestige sheet, and a row
 * of 300-pixel star operator portraits with a shared, color-tinted card background. Most getters
 * return bare TextureRegions, while backgrounds that must stretch come back as nine-patch
 * drawables. loadAll queues both sheets, and the manager must finish loading before any getter
 * runs, since each getter fetches its texture by file name. Index arguments pick a slot in a sheet
 * and, in starOperatorBackground, also an entry of the ten-color table.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class Prestige {

    /**
     * Packed RGBA8888 tints, indexed by the same operator index that is passed to
     * starOperatorBackground; an index outside 0 to 9 throws.
     */
    private Color[] backgroundColors = new Color[]{
            new Color(-2015529217),
            new Color(595634431),
            new Color(-480354817),
            new Color(-1873153),
            new Color(1790819071),
            new Color(-4300289),
            new Color(-1333964545),
            new Color(-1922781697),
            new Color(-1918452993),
            new Color(-321430017)
    };

    private AssetManager assetManager;
    private TextureLoader.TextureParameter textureParameter;

    public Prestige(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll() {
        assetManager.load("prestige.png", Texture.class, textureParameter);
        assetManager.load("star-operators.png", Texture.class, textureParameter);
    }

    /**
     * The four toilet icons are separate drawings at different sizes, each with its own position
     * in the sheet, not scaled copies of one region.
     */
    public TextureRegion iconToiletExtraLarge() {
        return new TextureRegion(prestige(), 74, 178, 143, 242);
    }

    public TextureRegion iconToiletLarge() {
        return new TextureRegion(prestige(), 0, 0, 97, 165);
    }

    public TextureRegion iconToiletMedium() {
        return new TextureRegion(prestige(), 0, 166, 62, 100);
    }

    public TextureRegion iconToiletSmall() {
        return new TextureRegion(prestige(), 0, 282, 47, 75);
    }

    public TextureRegion iconIncomeBonus() {
        return new TextureRegion(prestige(), 98, 0, 160, 166);
    }

    public TextureRegion iconStuffToKeep(int index) {
        // Keep-item icons sit in a row of 188-pixel cells with 1-pixel gaps starting at x 260, so
        // index 1 starts at 449.
        return new TextureRegion(prestige(), 260 + 189 * index, 0, 188, 188);
    }

    public TextureRegion textPrestigeCompleted() {
        return new TextureRegion(prestige(), 239, 199, 845, 95);
    }

    public TextureRegion backgroundDarkOverlay() {
        // A 1x1 region; drawn stretched, it fills any area with that one pixel's color.
        return new TextureRegion(prestige(), 1, 279, 1, 1);
    }

    public NinePatchDrawable operatorLevelBackground() {
        TextureRegion region = new TextureRegion(prestige(), 240, 323, 225, 89);
        // The 12-pixel left edge and the 6-pixel other edges stay fixed, and the middle stretches
        // to fit the content. The multiplier background uses the same insets.
        NinePatch nine = new NinePatch(region, 12, 6, 6, 6);
        return new NinePatchDrawable(nine);
    }

    public NinePatchDrawable operatorMultiplierBackground() {
        TextureRegion region = new TextureRegion(prestige(), 465, 323, 145, 89);
        NinePatch nine = new NinePatch(region, 12, 6, 6, 6);
        return new NinePatchDrawable(nine);
    }

    public TextureRegion starOperatorLocked() {
        return new TextureRegion(operators(), 0, 0, 300, 293);
    }

    // The first slot in the sheet holds the locked operator, so unlocked ones start one slot later
    public TextureRegion starOperator(int index) {
        // Example: index 0 reads x 300 and index 2 reads x 900.
        return new TextureRegion(operators(), (index + 1) * 300, 0, 300, 293);
    }

    public NinePatchDrawable starOperatorBackground(int index) {
        // Every operator shares this card region, and only the tint from backgroundColors tells
        // them apart. The 20-pixel borders stay fixed while the rest stretches.
        TextureRegion region = new TextureRegion(operators(), 0, 295, 608, 645);
        NinePatch nine = new NinePatch(region, 20, 20, 20, 20);
        return new NinePatchDrawable(nine).tint(backgroundColors[index]);
    }

    private Texture prestige() {
        return assetManager.get("prestige.png", Texture.class);
    }

    private Texture operators() {
        return assetManager.get("star-operators.png", Texture.class);
    }

}
