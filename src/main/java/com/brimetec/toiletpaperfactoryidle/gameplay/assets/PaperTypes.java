/*
 * Cuts one paper-types sheet into per-type button backgrounds, icons and tinted icon backgrounds,
 * and maps a paper-type index to a color. The index passed in picks a column of button art, a cell
 * of the icon grid or an entry of the color table. The table has ten colors, so color and
 * iconBackgroundColorful accept 0 to 9 and throw for any other value. loadAll queues the sheet,
 * and the manager must finish loading it before any drawable is built.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PaperTypes {

    /**
     * Tinting multiplies the art by these values: the white tint keeps the button's colors at 70%
     * opacity, and the black one turns the icon background into a 35% dark shade.
     */
    private static final Color buttonDownTint = new Color(1, 1, 1, 0.7f);
    private static final Color darkBackgroundTint = new Color(0, 0, 0, 0.35f);

    private AssetManager assetManager;
    private TextureLoader.TextureParameter textureParameter;
    /**
     * Packed RGBA8888 values, one per paper type, read by color and used to tint the shared icon
     * background.
     */
    private Color[] colors = new Color[]{
            new Color(1018242815),
            new Color(731302143),
            new Color(-197773569),
            new Color(-188860673),
            new Color(1436786943),
            new Color(-444451841),
            new Color(-2007090945),
            new Color(-1772044033),
            new Color(2123868415),
            new Color(-1214173441)
    };

    public PaperTypes(AssetManager assetManager) {
        this.assetManager = assetManager;
        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadAll() {
        assetManager.load("paper-types.png", Texture.class, textureParameter);
    }

    public NinePatchDrawable buttonBackground(int index) {
        // Button backgrounds sit side by side along the top row, 41 pixels wide with a 1-pixel
        // gap, so index 2 starts at x 84. The insets keep 20 pixels on the left, right and top and
        // 24 at the bottom fixed, which leaves a 1x1 stretchable centre in the 41x45 region.
        TextureRegion region = new TextureRegion(paperTypes(), index * 42, 0, 41, 45);
        NinePatch nine = new NinePatch(region, 20, 20, 20, 24);
        return new NinePatchDrawable(nine);
    }

    public NinePatchDrawable buttonDownBackground(int index) {
        // tint returns a new drawable, so the untinted one built by buttonBackground is left
        // unchanged.
        return buttonBackground(index).tint(buttonDownTint);
    }

    // Icons are laid out in a grid of three columns below the button backgrounds
    public TextureRegionDrawable icon(int index) {
        // Example: index 4 falls in column 1 and row 1, so the cell starts at x 144 and y 46 + 144
        // = 190.
        return new TextureRegionDrawable(new TextureRegion(paperTypes(), index % 3 * 144, 46 + index / 3 * 144, 144, 144));
    }

    public Drawable iconBackgroundDark() {
        return iconBackground().tint(darkBackgroundTint);
    }

    public Drawable iconBackgroundColorful(int index) {
        return iconBackground().tint(color(index));
    }

    public TextureRegionDrawable iconBackground() {
        // One 144x144 cell at x 288, y 478 serves as every icon background; the dark and colorful
        // variants only tint copies of it.
        return new TextureRegionDrawable(new TextureRegion(paperTypes(), 288, 478, 144, 144));
    }

    public Color color(int index) {
        return colors[index];
    }

    private Texture paperTypes() {
        return assetManager.get("paper-types.png", Texture.class);
    }

}
