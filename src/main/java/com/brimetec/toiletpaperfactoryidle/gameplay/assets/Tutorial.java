/*
 * Loads the tutorial sprite sheet through the shared AssetManager with linear filtering and cuts
 * regions from it on demand. loadAll only queues the texture, so arrow, icon and background may be
 * called only once the manager has finished loading it. Each call builds a new region or drawable
 * over the same texture.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class Tutorial {
    private AssetManager assetManager;
    private TextureLoader.TextureParameter textureParameter;

    public Tutorial(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll(){
        assetManager.load("tutorial.png", Texture.class, textureParameter);
    }

    public TextureRegion arrow() {
        return new TextureRegion(tutorial(), 0, 0, 158, 234);
    }

    public TextureRegion icon() {
        return new TextureRegion(tutorial(), 159, 0, 132, 132);
    }

    public NinePatchDrawable background(){
        // The 46x46 region keeps 22-pixel borders on every side, so only its central 2x2 pixels
        // stretch as the patch grows.
        return new NinePatchDrawable(new NinePatch(new TextureRegion(tutorial(), 159,  134, 46, 46), 22, 22, 22, 22));
    }

    private Texture tutorial(){
        return assetManager.get("tutorial.png", Texture.class);
    }
}
