/*
 * Queues two booster textures with linear filtering on the shared AssetManager, then cuts them
 * into drawables for booster screens. loadAll only queues the files. The manager must finish
 * loading before any getter runs, because each getter fetches its texture with get, which fails
 * for an asset that is not loaded yet. Each call builds a new region and drawable over the same
 * texture, and the texture itself stays owned by the manager.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Boosters {

    private AssetManager assetManager;
    /**
     * Built once in the constructor and passed for both textures in loadAll, so both get linear
     * min and mag filtering.
     */
    private TextureLoader.TextureParameter textureParameter;

    public Boosters(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll() {
        assetManager.load("boosters-backgrounds.png", Texture.class, textureParameter);
        assetManager.load("time-machine-modal.png", Texture.class, textureParameter);
    }

    /**
     * The background sheet stacks four 1440x600 strips vertically, so each getter moves y down by
     * 600: express delivery at 0, marketing at 600, time machine at 1200 and prestige at 1800.
     */
    public TextureRegionDrawable expressDeliveryBackground() {
        return new TextureRegionDrawable(new TextureRegion(backgrounds(), 0, 0, 1440, 600));
    }

    public TextureRegionDrawable marketingCampaignBackground() {
        return new TextureRegionDrawable(new TextureRegion(backgrounds(), 0, 600, 1440, 600));
    }

    public TextureRegionDrawable timeMachineBackground() {
        return new TextureRegionDrawable(new TextureRegion(backgrounds(), 0, 1200, 1440, 600));
    }

    public TextureRegionDrawable prestigeBackground() {
        return new TextureRegionDrawable(new TextureRegion(backgrounds(), 0, 1800, 1440, 600));
    }

    private Texture backgrounds() {
        return assetManager.get("boosters-backgrounds.png", Texture.class);
    }

    public TextureRegionDrawable timeMachineOption() {
        // The time machine sheet holds the 465x310 option panel at the top and the 249x249
        // collected icon just below it, starting one pixel past the panel's last row at y 311.
        return new TextureRegionDrawable(new TextureRegion(timeMachine(), 0, 0, 465, 310));
    }

    public TextureRegionDrawable collectedIcon() {
        return new TextureRegionDrawable(new TextureRegion(timeMachine(), 0, 311, 249, 249));
    }

    private Texture timeMachine() {
        return assetManager.get("time-machine-modal.png", Texture.class);
    }

}
