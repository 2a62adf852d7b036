/*
 * Queues eight bitmap fonts with linear filtering and returns them by size from the shared
 * AssetManager. Call loadAll and let the manager finish loading before using any getter, because
 * each getter calls get and never loads on demand. Getters return the manager's own font instance,
 * so all callers share one BitmapFont per file, and a change to its scale or color is seen by all
 * of them.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {

    private AssetManager assetManager;
    /**
     * The same parameter object is passed for all eight fonts, so every font's page textures get
     * linear min and mag filtering.
     */
    private BitmapFontLoader.BitmapFontParameter fontParameter;

    public Fonts(AssetManager assetManager) {
        this.assetManager = assetManager;
        fontParameter = new BitmapFontLoader.BitmapFontParameter();
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
    }

    /**
     * The file names here must match the strings in the getters exactly, because the manager keys
     * assets by file name and type.
     */
    public void loadAll() {
        assetManager.load("font-48pt.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-64pt.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-64pt-regular.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-64pt-outlined.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-72pt.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-84pt.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-96pt.fnt", BitmapFont.class, fontParameter);
        assetManager.load("font-160pt.fnt", BitmapFont.class, fontParameter);
    }

    /**
     * The manager returns the same loaded instance on every call, so this lookup can be repeated
     * without creating new fonts.
     */
    public BitmapFont size48pt() {
        return assetManager.get("font-48pt.fnt", BitmapFont.class);
    }

    public BitmapFont size64pt() {
        return assetManager.get("font-64pt.fnt", BitmapFont.class);
    }

    public BitmapFont size64ptRegular() {
        return assetManager.get("font-64pt-regular.fnt", BitmapFont.class);
    }

    public BitmapFont size64ptOutlined() {
        return assetManager.get("font-64pt-outlined.fnt", BitmapFont.class);
    }

    public BitmapFont size72pt() {
        return assetManager.get("font-72pt.fnt", BitmapFont.class);
    }

    public BitmapFont size84pt() {
        return assetManager.get("font-84pt.fnt", BitmapFont.class);
    }

    public BitmapFont size96pt() {
        return assetManager.get("font-96pt.fnt", BitmapFont.class);
    }

    public BitmapFont size160pt() {
        return assetManager.get("font-160pt.fnt", BitmapFont.class);
    }

}
