/*
 * Provides the art for a production line: a background picked by variant, a body picked by item
 * group and skin, and many fixed regions of one shared sprite sheet for machine parts, raw
 * materials and toilet paper rolls. loadAll queues five textures, and the manager must finish
 * loading before any getter runs, since each getter fetches its texture by name on every call.
 * Each call creates a new region over a manager-owned texture, so a caller can flip or alter a
 * region without affecting others.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProductionLine {

    /**
     * Parallel arrays indexed by skin, giving the column start and width of each body in the
     * bodies sheet. Each offset is the previous offset plus its width plus a 1-pixel gap, for
     * example 304 + 374 + 1 = 679.
     */
    private static final int[] bodyOffsetsX = new int[]{0, 304, 679};
    private static final int[] bodyWidthsX = new int[]{303, 374, 471};

    private AssetManager assetManager;
    private TextureLoader.TextureParameter textureParameter;

    public ProductionLine(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll() {
        assetManager.load("production-line-background.png", Texture.class, textureParameter);
        assetManager.load("production-line-background-mega.png", Texture.class, textureParameter);
        assetManager.load("production-line-background-giga.png", Texture.class, textureParameter);
        assetManager.load("production-line-bodies.png", Texture.class, textureParameter);
        assetManager.load("production-line.png", Texture.class, textureParameter);
    }

    /**
     * Variant 0 maps to the plain file and 1 to mega; every other value, negatives included, maps
     * to giga, so the built name always matches one of the files queued in loadAll.
     */
    public Texture background(int variant) {
        String suffix;
        if (variant == 0) {
            suffix = "";
        } else if (variant == 1) {
            suffix = "-mega";
        } else {
            suffix = "-giga";
        }
        return assetManager.get("production-line-background" + suffix + ".png", Texture.class);
    }

    public TextureRegion body(int itemGroup, int skin) {
        Texture bodies = assetManager.get("production-line-bodies.png", Texture.class);
        // Rows are 313 pixels tall with a 1-pixel gap, so item group 2 starts at y 628. Skin must
        // be 0, 1 or 2, or the array lookup throws.
        return new TextureRegion(bodies, bodyOffsetsX[skin], itemGroup * 314, bodyWidthsX[skin], 313);
    }

    public TextureRegion dashboard() {
        return new TextureRegion(productionLine(), 0, 0, 212, 74);
    }

    public TextureRegion needle() {
        return new TextureRegion(productionLine(), 25, 87, 23, 32);
    }

    public TextureRegion light() {
        // The light is the largest region in the sheet, at 399x488, and sits to the right of the
        // dashboard, needle and perfume cloud.
        return new TextureRegion(productionLine(), 304, 0, 399, 488);
    }

    public TextureRegion sawBlade() {
        return new TextureRegion(productionLine(), 704, 0, 211, 211);
    }

    public TextureRegion sawArm() {
        return new TextureRegion(productionLine(), 915, 0, 109, 50);
    }

    public TextureRegion tree() {
        return new TextureRegion(productionLine(), 704, 211, 242, 110);
    }

    public TextureRegion newspaper() {
        return new TextureRegion(productionLine(), 10, 324, 166, 104);
    }

    /**
     * The three bamboo stall variants share x 0 and a 242-pixel width and are stacked downward,
     * but their heights differ, so each has its own y and height.
     */
    public TextureRegion bambooStall1() {
        return new TextureRegion(productionLine(), 0, 429, 242, 64);
    }

    public TextureRegion bambooStall2() {
        return new TextureRegion(productionLine(), 0, 494, 242, 68);
    }

    public TextureRegion bambooStall3() {
        return new TextureRegion(productionLine(), 0, 564, 242, 50);
    }

    /**
     * A single 23x11 particle and a 185x53 heap of them come from neighbouring parts of the sheet.
     */
    public TextureRegion processableParticle() {
        return new TextureRegion(productionLine(), 949, 303, 23, 11);
    }

    public TextureRegion processableParticlesHeap() {
        return new TextureRegion(productionLine(), 705, 325, 185, 53);
    }

    public TextureRegion operator() {
        return new TextureRegion(productionLine(), 745, 398, 196, 123);
    }

    // Paper types 8 and 9 have their own silver and golden rolls
    public TextureRegion rollInTransit(int paperTypeIndex) {
        // Any index other than 8 or 9, including values past the paper-type range, gets the plain
        // roll.
        if (paperTypeIndex == 8)  {
            return rollInTransitSilver();
        } else if (paperTypeIndex == 9) {
            return rollInTransitGolden();
        }
        return rollInTransit();
    }

    public TextureRegion rollInTransit() {
        return new TextureRegion(productionLine(), 915, 57, 54, 54);
    }

    public TextureRegion rollInTransitSilver() {
        return new TextureRegion(productionLine(), 806, 567, 54, 54);
    }

    public TextureRegion rollInTransitGolden() {
        return new TextureRegion(productionLine(), 916, 567, 54, 54);
    }

    /**
     * Rolls at rest are 47x66 upright sprites, while rolls in transit are 54x54. The plain and
     * rippled versions differ only by a 67-pixel vertical offset.
     */
    public TextureRegion rollAtRest() {
        return new TextureRegion(productionLine(), 972, 57, 47, 66);
    }

    public TextureRegion rollAtRestRippled() {
        return new TextureRegion(productionLine(), 972, 124, 47, 66);
    }

    /**
     * The silver and golden rest rolls sit on the same row, y 567, as their in-transit versions.
     */
    public TextureRegion rollAtRestSilver() {
        return new TextureRegion(productionLine(), 862, 567, 47, 66);
    }

    public TextureRegion rollAtRestGolden() {
        return new TextureRegion(productionLine(), 972, 567, 47, 66);
    }

    public TextureRegion perfumeCloud() {
        return new TextureRegion(productionLine(), 64, 79, 125, 113);
    }

    private Texture productionLine() {
        return assetManager.get("production-line.png", Texture.class);
    }

}
