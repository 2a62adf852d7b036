/*
 * Serves shop screen art: two full-screen backgrounds returned as whole textures, plus regions cut
 * from illustration, sign and offer sheets. Gem and money illustrations vary in size, so their
 * bounds come from static rectangle tables indexed by pack, while signs and offers use fixed
 * coordinates. loadAll queues all six textures, and the manager must finish loading them before
 * any getter runs, because each getter fetches by file name from the shared AssetManager. Every
 * region is new per call, while the textures stay owned by the manager.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Shop {

    /**
     * Bounds in pixels of six gem pack illustrations, read by gemIllustration; the index must be 0
     * to 5. Packs grow in size, so they are packed irregularly, with the last two on lower rows.
     */
    private static final Rectangle[] gemRegions = new Rectangle[]{
            new Rectangle(0, 0, 144, 120),
            new Rectangle(145, 0, 225, 140),
            new Rectangle(371, 0, 257, 190),
            new Rectangle(629, 0, 324, 274),
            new Rectangle(0, 141, 312, 318),
            new Rectangle(313, 275, 408, 253)
    };

    /**
     * Bounds of three money pack illustrations, read by moneyIllustration with an index of 0 to 2.
     */
    private static final Rectangle[] moneyRegions = new Rectangle[]{
            new Rectangle(0, 0, 230, 116),
            new Rectangle(230, 0, 226, 194),
            new Rectangle(0, 194, 305, 213)
    };

    private AssetManager assetManager;
    private TextureLoader.TextureParameter textureParameter;

    public Shop(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll() {
        assetManager.load("shop-gems-background.png", Texture.class, textureParameter);
        assetManager.load("shop-gems-illustrations.png", Texture.class, textureParameter);
        assetManager.load("shop-money-background.png", Texture.class, textureParameter);
        assetManager.load("shop-money-illustrations.png", Texture.class, textureParameter);
        assetManager.load("shop-signs.png", Texture.class, textureParameter);
        assetManager.load("shop-offers.png", Texture.class, textureParameter);
    }

    /**
     * The backgrounds are returned as whole textures rather than regions, so callers draw the full
     * image.
     */
    public Texture gemsBackground() {
        return assetManager.get("shop-gems-background.png", Texture.class);
    }

    public Texture moneyBackground() {
        return assetManager.get("shop-money-background.png", Texture.class);
    }

    public TextureRegion gemIllustration(int index) {
        Texture gemsIllustrations = assetManager.get("shop-gems-illustrations.png", Texture.class);
        Rectangle rectangle = gemRegions[index];
        // Rectangle stores floats, but this TextureRegion constructor takes int pixels, so each
        // value is cast. The tables hold whole numbers, so the cast loses nothing.
        return new TextureRegion(gemsIllustrations,
                (int) rectangle.getX(),
                (int) rectangle.getY(),
                (int) rectangle.getWidth(),
                (int) rectangle.getHeight());
    }

    public TextureRegion moneyIllustration(int index) {
        Texture moneyIllustrations = assetManager.get("shop-money-illustrations.png", Texture.class);
        Rectangle rectangle = moneyRegions[index];
        return new TextureRegion(moneyIllustrations,
                (int) rectangle.getX(),
                (int) rectangle.getY(),
                (int) rectangle.getWidth(),
                (int) rectangle.getHeight());
    }

    /**
     * Both signs are 226x235 and sit side by side with a 1-pixel gap.
     */
    public TextureRegion signMostPopular() {
        return new TextureRegion(signs(), 0, 0, 226, 235);
    }

    public TextureRegion signBestValue() {
        return new TextureRegion(signs(), 227, 0, 226, 235);
    }

    private Texture signs() {
        return assetManager.get("shop-signs.png", Texture.class);
    }

    /**
     * Offers are stacked vertically: express delivery fills rows 0 to 481, and the starter pack
     * starts after a 1-pixel gap at 483.
     */
    public TextureRegion offerStarterPack() {
        return new TextureRegion(offers(), 0, 483, 1332, 621);
    }

    public TextureRegion offerExpressDelivery() {
        return new TextureRegion(offers(), 0, 0, 1332, 482);
    }

    private Texture offers() {
        return assetManager.get("shop-offers.png", Texture.class);
    }

}
