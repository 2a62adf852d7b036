/*
 * Keeps one libGDX AssetManager that is shared with eight sub-catalogues (fonts, paper types,
 * production line, boosters, prestige, shop, tutorial, sounds), which are built around it and
 * queue their own files when loadAll runs. Callers queue everything with loadAll, then either
 * block with waitForLoading or poll update and getProgress each frame. Once loading is done, the
 * accessors cut TextureRegions, TextureRegionDrawables and NinePatchDrawables out of shared sheet
 * textures by pixel rectangles, building new objects on every call. disposeAll frees everything
 * loaded through the manager, so regions handed out earlier must not be drawn after it.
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

/** Loads and provides all graphics and sound assets */
public class Assets {
    /**
     * Shared with every sub-catalogue. The texture lookups below call get on it, and
     * AssetManager.get throws if the file has not finished loading, so no accessor may be used
     * before loading completes.
     */
    private AssetManager assetManager;
    /**
     * Linear min and mag filtering for the sheets queued in loadAll; the sub-catalogues receive
     * only the manager, so their files do not get this parameter from here.
     */
    private TextureLoader.TextureParameter textureParameter;

    /**
     * Sub-catalogues, created once in the constructor and never reassigned, so the getters below
     * never return null.
     */
    private Fonts fonts;
    private PaperTypes paperTypes;
    private ProductionLine productionLine;
    private Boosters boosters;
    private Prestige prestige;
    private Shop shop;
    private Tutorial tutorial;
    private Sounds sounds;

    /**
     * Only creates objects; nothing is queued or read from disk until loadAll and a later
     * waitForLoading or update.
     */
    public Assets() {
        assetManager = new AssetManager();

        textureParameter = new TextureLoader.TextureParameter();
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;

        // Each sub-catalogue gets the same manager, so its files join the same load queue,
        // progress count and disposal as the sheets here.
        fonts = new Fonts(assetManager);
        paperTypes = new PaperTypes(assetManager);
        productionLine = new ProductionLine(assetManager);
        boosters = new Boosters(assetManager);
        prestige = new Prestige(assetManager);
        shop = new Shop(assetManager);
        tutorial = new Tutorial(assetManager);
        sounds = new Sounds(assetManager);
    }

    /**
     * Only queues work: the files are read later by waitForLoading or by repeated update calls,
     * and every accessor needs that to have happened first.
     */
    public void loadAll() {
        sounds.loadAll();

        assetManager.load("backgrounds.png", Texture.class, textureParameter);
        assetManager.load("icons.png", Texture.class, textureParameter);
        assetManager.load("delivery-service-background.png", Texture.class, textureParameter);
        assetManager.load("factory-slot-background.png", Texture.class, textureParameter);
        assetManager.load("elevator.png", Texture.class, textureParameter);
        assetManager.load("delivery-service-sign.png", Texture.class, textureParameter);
        assetManager.load("delivery-service-car.png", Texture.class, textureParameter);
        assetManager.load("delivery-service-car-express.png", Texture.class, textureParameter);
        assetManager.load("research-background-top.png", Texture.class, textureParameter);
        assetManager.load("research-foreground.png", Texture.class, textureParameter);
        assetManager.load("research-parts.png", Texture.class, textureParameter);
        assetManager.load("modal-backgrounds.png", Texture.class, textureParameter);
        assetManager.load("achievements.png", Texture.class, textureParameter);
        assetManager.load("worlds.png", Texture.class, textureParameter);

        fonts.loadAll();
        paperTypes.loadAll();
        productionLine.loadAll();
        boosters.loadAll();
        prestige.loadAll();
        shop.loadAll();
        tutorial.loadAll();
    }

    /**
     * Blocks the calling thread until the whole queue, sub-catalogue files included, is loaded;
     * the non-blocking alternative is calling update each frame.
     */
    public void waitForLoading() {
        assetManager.finishLoading();
    }

    /**
     * AssetManager.dispose unloads every asset and clears the manager, so textures and regions
     * obtained earlier are invalid and the manager cannot be used again.
     */
    public void disposeAll() {
        assetManager.dispose();
    }

    public Fonts fonts() {
        return fonts;
    }

    public PaperTypes paperTypes() {
        return paperTypes;
    }

    public ProductionLine productionLine() {
        return productionLine;
    }

    public Boosters boosters() {
        return boosters;
    }

    public Prestige prestige() {
        return prestige;
    }

    public Shop shop() {
        return shop;
    }

    public Tutorial tutorial() {
        return tutorial;
    }

    public Sounds sounds() {
        return sounds;
    }

    /**
     * A 1-pixel-wide, 134-pixel-tall column; as a TextureRegionDrawable it is stretched to the
     * widget, so its rows give the vertical look while the width spreads out.
     */
    public Drawable topBarBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 4, 0, 1, 134));
    }

    public Drawable bottomBarBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 1, 0, 1, 230));
    }

    /**
     * A single pixel stretched over the whole area acts as a flat fill; the other 1x1 backgrounds
     * below work the same way with other pixels of the sheet.
     */
    public Drawable transparentBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 1, 239, 1, 1));
    }

    public Drawable mediumDarkBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 4, 1, 1, 1));
    }

    public Drawable centerBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 1, 1, 1, 1));
    }


    public TextureRegionDrawable researchBannerBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 1, 232, 1, 1));
    }

    /**
     * Nine-patch with left, right, top and bottom borders of 22 on a 45x45 region: 22 + 1 + 22 =
     * 45, so only the middle pixel row and column stretch and the corners keep their size.
     */
    public NinePatchDrawable getOperatorBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 308, 211, 45, 45),
                        22, 22, 22, 22));
    }

    /**
     * 255-wide region with 127 fixed on each side leaves one stretchable column (127 + 1 + 127 =
     * 255); top 115 of the 117 rows are fixed and bottom is 0, so the last 2 rows stretch
     * vertically.
     */
    public NinePatchDrawable modalHeaderBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(modalBackgrounds(), 0, 0, 255, 117),
                        127, 127, 115, 0));
    }

    /**
     * Mirror of the header: the region starts at row 118, just past the header's rows 0 to 116,
     * and here the bottom 115 rows are fixed while the top 2 stretch.
     */
    public NinePatchDrawable modalBodyBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(modalBackgrounds(), 0, 118, 255, 117),
                        127, 127, 0, 115));
    }

    /**
     * 41x41 region with 20-pixel borders: 20 + 1 + 20 = 41, a single stretchable pixel in each
     * direction.
     */
    public NinePatchDrawable progressbarBackgroundLight() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 257, 0, 41, 41),
                        20, 20, 20, 20));
    }

    /**
     * Button nine-patch used across this class: 41x45 region, borders 20/20/20/24, so 20 + 1 + 20
     * = 41 across and 20 + 1 + 24 = 45 down, the extra bottom rows staying fixed.
     */
    public NinePatchDrawable adButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 257, 42, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Pressed state is its own region one button below the normal one: 42 + 45 + 1 = 88.
     */
    public NinePatchDrawable adButtonDownBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 257, 88, 41, 45),
                        20, 20, 20, 24));
    }

    public NinePatchDrawable adButtonOnDarkBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 133, 139, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Reuses the normal region instead of a separate sheet cell; tint returns a new drawable drawn
     * at 70% alpha.
     */
    public NinePatchDrawable adButtonOnDarkDownBackground() {
        return adButtonOnDarkBackground().tint(new Color(1f, 1f, 1f, 0.7f));
    }

    /**
     * Same 41x45 layout as the other buttons, taken from the column at x 91 on the row at y 139.
     */
    public NinePatchDrawable buyButtonOnDarkBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 91, 139, 41, 45),
                        20, 20, 20, 24));
    }

    public NinePatchDrawable buyButtonOnDarkDownBackground() {
        // Pressed look is the normal drawable tinted to 70% alpha, as for the ad button on dark.
        return buyButtonOnDarkBackground().tint(new Color(1f, 1f, 1f, 0.7f));
    }

    /**
     * The normal and pressed gem buttons are stacked 46 pixels apart (134 and 180) in the column
     * at x 257.
     */
    public NinePatchDrawable gemsButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 257, 134, 41, 45),
                        20, 20, 20, 24));
    }

    public NinePatchDrawable gemsButtonDownBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 257, 180, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Cut from the research parts sheet, below the molecule regions, which end at row 312 at the
     * lowest.
     */
    public TextureRegion researcherHead() {
        return new TextureRegion(researchParts(), 0, 310, 321, 203);
    }

    /**
     * Builds a new array of eight regions on each call; callers that pick a molecule by position
     * depend on this order, so reordering or inserting entries changes which image they get.
     */
    public TextureRegion[] molecules() {
        Texture parts = researchParts();
        return new TextureRegion[]{
                new TextureRegion(parts, 0, 0, 220, 134),
                new TextureRegion(parts, 226, 2, 95, 90),
                new TextureRegion(parts, 181, 104, 243, 208),
                new TextureRegion(parts, 118, 145, 54, 51),
                new TextureRegion(parts, 118, 201, 47, 50),
                new TextureRegion(parts, 17, 145, 94, 97),
                new TextureRegion(parts, 376, 283, 137, 107),
                new TextureRegion(parts, 359, 390, 154, 122)
        };
    }

    /**
     * Public because other code may draw the whole sheet; researcherHead and molecules also read
     * it through here.
     */
    public Texture researchParts() {
        return assetManager.get("research-parts.png", Texture.class);
    }

    /**
     * Neutral buttons use the column at x 7; the pressed state sits one cell lower at y 47 (1 + 45
     * + 1).
     */
    public NinePatchDrawable neutralButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 7, 1, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Declared as Drawable, so unlike neutralButtonBackground callers cannot call tint on it
     * without a cast.
     */
    public Drawable neutralButtonDownBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 7, 47, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Disabled state shares the neutral column at x 7, lower down at y 185.
     */
    public Drawable disabledButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 7, 185, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Positive buttons use the column at x 49: normal at y 1, on-light at y 47, pressed at y 93.
     */
    public Drawable positiveButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 49, 1, 41, 45),
                        20, 20, 20, 24));
    }

    public Drawable positiveButtonDownBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 49, 93, 41, 45),
                        20, 20, 20, 24));
    }

    public NinePatchDrawable positiveButtonOnLightBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 49, 47, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * Pressed on-light look is the on-light drawable tinted to 70% alpha rather than a separate
     * cell.
     */
    public Drawable positiveButtonOnLightDownBackground() {
        return positiveButtonOnLightBackground().tint(new Color(1f, 1f, 1f, 0.7f));
    }

    /**
     * Square 41x41 cell, so all four borders are 20 with one stretchable pixel.
     */
    public NinePatchDrawable activeIndicatorBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 49, 139, 41, 41),
                        20, 20, 20, 20));
    }

    /**
     * 47x47 with 23-pixel borders: 23 + 1 + 23 = 47.
     */
    public NinePatchDrawable largeActionButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 430, 167, 47, 47),
                        23, 23, 23, 23));
    }

    /**
     * Pressed look is the large button tinted to 70% alpha; declared as Drawable although the
     * value is a NinePatchDrawable.
     */
    public Drawable largeActionButtonDownBackground() {
        return largeActionButtonBackground().tint(new Color(1f, 1f, 1f, 0.7f));
    }

    /**
     * Normal and pressed process tree buttons sit side by side on row 185, at x 49 and x 91.
     */
    public Drawable processTreeButtonBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 49, 185, 41, 45),
                        20, 20, 20, 24));
    }

    public Drawable processTreeButtonDownBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 91, 185, 41, 45),
                        20, 20, 20, 24));
    }

    /**
     * 41x41 with 20-pixel borders like the other square panels.
     */
    public NinePatchDrawable statsBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 175, 185, 41, 41),
                        20, 20, 20, 20));
    }

    /**
     * Active option, hidden option and hidden transparent option are 41x41 cells on rows 139 and
     * 167, all with 20-pixel borders.
     */
    public NinePatchDrawable activeOptionBackround() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 175, 139, 41, 41),
                        20, 20, 20, 20));
    }

    public NinePatchDrawable hiddenOptionBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 299, 167, 41, 41),
                        20, 20, 20, 20));
    }

    /**
     * 43x43 with 21-pixel borders: 21 + 1 + 21 = 43.
     */
    public NinePatchDrawable invertedDarkRoundCorners() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 384, 168, 43, 43),
                        21, 21, 21, 21));
    }

    public NinePatchDrawable hiddenTransparentOptionBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 341, 167, 41, 41),
                        20, 20, 20, 20));
    }

    /**
     * Single pixel at row 255 stretched as a flat fill.
     */
    public TextureRegionDrawable transparentDarkBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 1, 255, 1, 1));
    }

    /**
     * 43x43 with 21-pixel borders, so only the middle pixel stretches as the bar widens.
     */
    public NinePatchDrawable progressBarBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 133, 185, 43, 43),
                        21, 21, 21, 21));
    }

    /**
     * 29x29 with 14-pixel borders: 14 + 1 + 14 = 29; the rounded ends keep their shape while the
     * fill length changes.
     */
    public NinePatchDrawable progressBarForeground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 217, 185, 29, 29),
                        14, 14, 14, 14));
    }

    /**
     * Plain 164x164 region, stretched as a whole rather than as a nine-patch.
     */
    public TextureRegionDrawable progressBarLeftBadgeBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 299, 0, 164, 164));
    }

    /**
     * 1x2 region with all borders 0, so the whole region is the stretchable center; with linear
     * filtering, stretching blends between the two pixel rows.
     */
    public NinePatchDrawable lockedGradientBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 254, 118, 1, 2),
                        0, 0, 0, 0));
    }

    /**
     * Looks the texture up on every call instead of caching it, and so throws if called before
     * loading has finished.
     */
    private Texture backgrounds() {
        return assetManager.get("backgrounds.png", Texture.class);
    }

    private Texture modalBackgrounds() {
        return assetManager.get("modal-backgrounds.png", Texture.class);
    }

    /**
     * Large icons form a grid of 120-pixel cells: row 0 holds research, boosters, achievements and
     * locked (x 0, 120, 240, 360); row 120 holds factory, shop, map and wrench.
     */
    public TextureRegion iconResearch() {
        return new TextureRegion(icons(), 0, 0, 120, 120);
    }

    public TextureRegion iconBoosters() {
        return new TextureRegion(icons(), 120, 0, 120, 120);
    }

    public TextureRegion iconAchievements() {
        return new TextureRegion(icons(), 240, 0, 120, 120);
    }

    public TextureRegion iconFactory() {
        return new TextureRegion(icons(), 0, 120, 120, 120);
    }

    public TextureRegion iconShop() {
        return new TextureRegion(icons(), 120, 120, 120, 120);
    }

    public TextureRegion iconMap() {
        return new TextureRegion(icons(), 240, 120, 120, 120);
    }

    public TextureRegion iconLocked() {
        return new TextureRegion(icons(), 360, 0, 120, 120);
    }

    /**
     * A larger locked icon cut from the lower part of the sheet and returned already wrapped as a
     * drawable.
     */
    public TextureRegionDrawable iconLockedLarge() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 512, 579, 168, 221));
    }

    public TextureRegion iconWrench() {
        return new TextureRegion(icons(), 360, 120, 120, 120);
    }

    /**
     * Small 66-pixel icons run along row 240: gems at x 0, money at 66, income rate at 132,
     * settings at 198.
     */
    public TextureRegion iconGems() {
        return new TextureRegion(icons(), 0, 240, 66, 66);
    }

    public TextureRegionDrawable iconCross() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 412, 695, 87, 87));
    }

    public TextureRegion iconGemWithWhiteBorder() {
        return new TextureRegion(icons(), 537, 492, 76, 67);
    }

    public TextureRegion iconCoinWithWhiteBorder() {
        return new TextureRegion(icons(), 539, 402, 71, 71);
    }

    public TextureRegion iconMoneyWithShadow() {
        return new TextureRegion(icons(), 405, 530, 67, 67);
    }

    public TextureRegion iconShine() {
        return new TextureRegion(icons(), 405, 602, 75, 75);
    }

    public TextureRegion iconIncomeRate() {
        return new TextureRegion(icons(), 132, 240, 66, 66);
    }

    public TextureRegion iconMoney() {
        return new TextureRegion(icons(), 66, 240, 66, 66);
    }

    public TextureRegion iconSettings() {
        return new TextureRegion(icons(), 198, 240, 66, 66);
    }

    public TextureRegion iconTree() {
        return new TextureRegion(icons(), 275, 268, 76, 76);
    }

    /**
     * The single and multi indicators are the same 42x54 size, stacked at y 307 and y 253 in the
     * column at x 449.
     */
    public TextureRegion iconAffordabilityIndicatorSingle() {
        return new TextureRegion(icons(), 449, 307, 42, 54);
    }

    public TextureRegion iconAffordabilityIndicatorMulti() {
        return new TextureRegion(icons(), 449, 253, 42, 54);
    }

    /**
     * Plain and highlighted versions are the same 118x111 size, side by side at x 276 and x 394
     * (276 + 118).
     */
    public TextureRegion iconDeliveryBottleneck() {
        return new TextureRegion(icons(), 276, 401, 118, 111);
    }

    public TextureRegion iconDeliveryBottleneckHighlighted() {
        return new TextureRegion(icons(), 394, 401, 118, 111);
    }

    public TextureRegion iconClose() {
        return new TextureRegion(icons(), 133, 370, 142, 142);
    }

    public TextureRegion iconStar() {
        return new TextureRegion(icons(), 208, 320, 46, 46);
    }

    public TextureRegion iconStarLarge() {
        return new TextureRegion(icons(), 512, 0, 89, 89);
    }

    public TextureRegion iconArrowRightDown() {
        return new TextureRegion(icons(), 378, 253, 59, 109);
    }

    public TextureRegion iconLockedSmaller() {
        return new TextureRegion(icons(), 0, 368, 145, 145);
    }

    public TextureRegion iconIndicator() {
        return new TextureRegion(icons(), 0, 308, 50, 50);
    }

    public TextureRegion iconGemWithShadow() {
        return new TextureRegion(icons(), 516, 105, 70, 61);
    }

    public TextureRegion iconWatchAd() {
        return new TextureRegion(icons(), 516, 167, 134, 123);
    }

    public TextureRegion iconChecked() {
        return new TextureRegion(icons(), 519, 312, 67, 53);
    }

    public TextureRegion iconCheckedLarge() {
        return new TextureRegion(icons(), 0, 512, 177, 138);
    }

    /**
     * The alternate flag only moves the cut from row 512 to row 642 (512 + 130); elevator speed
     * and loading speed follow the same rule at x 129 and x 259.
     */
    public TextureRegion iconCapacity(boolean alternate) {
        return new TextureRegion(icons(), 0, alternate ? 642 : 512, 129, 130);
    }

    /**
     * Inactive and active checkboxes are 136-pixel cells in the column at x 680, active above at y
     * 0 and inactive at y 136.
     */
    public TextureRegionDrawable checkboxInactive() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 680, 136, 136, 136));
    }

    public TextureRegionDrawable checkboxActive() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 680, 0, 136, 136));
    }

    public TextureRegion iconElevatorSpeed(boolean alternate) {
        return new TextureRegion(icons(), 129, alternate ? 642 : 512, 129, 130);
    }

    public TextureRegion iconLoadingSpeed(boolean alternate) {
        return new TextureRegion(icons(), 259, alternate ? 642 : 512, 129, 130);
    }

    /**
     * Up and down arrows are 122x61 and stacked directly, at y 315 and y 376 (315 + 61).
     */
    public TextureRegionDrawable iconArrowUp() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 676, 315, 122, 61));
    }

    public TextureRegionDrawable iconArrowDown() {
        return new TextureRegionDrawable(new TextureRegion(icons(), 676, 376, 122, 61));
    }

    /**
     * Same lookup-per-call pattern as backgrounds(), so it fails the same way before loading
     * completes.
     */
    private Texture icons() {
        return assetManager.get("icons.png", Texture.class);
    }

    /**
     * 1x1 nine-patch with zero borders: the single pixel is stretched, drawing a flat fill through
     * the nine-patch type.
     */
    public NinePatchDrawable researchBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 1, 236, 1, 1),
                        0, 0, 0, 0));
    }

    /**
     * 1x114 column with top 61 and bottom 11 fixed, leaving 114 - 72 = 42 rows to stretch
     * vertically; left and right are 0, so the single column stretches across.
     */
    public NinePatchDrawable researchBottomBackgound() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 254, 0, 1, 114),
                        0, 0, 61, 11));
    }

    public Drawable lightBackground() {
        return new TextureRegionDrawable(
                new TextureRegion(backgrounds(), 251, 1, 1, 1));
    }

    /**
     * Whole-texture getters: these sheets are used full size rather than cut into regions here.
     */
    public Texture researchForeground() {
        return assetManager.get("research-foreground.png", Texture.class);
    }

    public Texture researchBackgroundTop() {
        return assetManager.get("research-background-top.png", Texture.class);
    }

    public Texture deliveryServiceBackground() {
        return assetManager.get("delivery-service-background.png", Texture.class);
    }

    /**
     * Uses the top-left pixel of the slot background sheet as a stretchable fill.
     */
    public TextureRegion factoryUnderSlotsBackground() {
        return new TextureRegion(factorySlotBackground(), 0, 0, 1, 1);
    }

    public Texture factorySlotBackground() {
        return assetManager.get("factory-slot-background.png", Texture.class);
    }

    /**
     * 23x23 with 11-pixel borders: 11 + 1 + 11 = 23.
     */
    public NinePatchDrawable factoryLineProgressBarBackground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 383, 220, 23, 23),
                        11, 11, 11, 11));
    }

    /**
     * 17x17 with 8-pixel borders: 8 + 1 + 8 = 17.
     */
    public NinePatchDrawable factoryLineProgressBarForeground() {
        return new NinePatchDrawable(
                new NinePatch(
                        new TextureRegion(backgrounds(), 407, 223, 17, 17),
                        8, 8, 8, 8));
    }

    /**
     * Cap pieces are 182 wide and stacked in the left column with a 2-pixel gap: top at y 0, full
     * at y 72 (70 + 2), bottom at y 144 and 110 tall.
     */
    public TextureRegion elevatorCapTop() {
        return new TextureRegion(elevator(), 0, 0, 182, 70);
    }

    public TextureRegion elevatorCapFull() {
        return new TextureRegion(elevator(), 0, 72, 182, 70);
    }

    public TextureRegion elevatorCapBottom() {
        return new TextureRegion(elevator(), 0, 144, 182, 110);
    }

    /**
     * Vehicle sits to the right of the caps, starting at x 184.
     */
    public TextureRegion elevatorVehicle() {
        return new TextureRegion(elevator(), 184, 0, 175, 350);
    }

    /**
     * The two boxes come from different spots: the alternate one below the caps at (0, 259), the
     * default one at (359, 0) next to the vehicle.
     */
    public TextureRegion elevatorBox(boolean alternate) {
        return alternate ?
                new TextureRegion(elevator(), 0, 259, 113, 125) :
                new TextureRegion(elevator(), 359, 0, 113, 125);
    }

    public TextureRegion elevatorGuy() {
        return new TextureRegion(elevator(), 359, 128, 142, 186);
    }

    /**
     * The two legs are the same 25x70 size at x 400 and x 447 on row 320, below the figure at
     * (359, 128).
     */
    public TextureRegion elevatorGuyLeg1() {
        return new TextureRegion(elevator(), 400, 320, 25, 70);
    }

    public TextureRegion elevatorGuyLeg2() {
        return new TextureRegion(elevator(), 447, 320, 25, 70);
    }

    public Texture elevator() {
        return assetManager.get("elevator.png", Texture.class);
    }

    public TextureRegion deliveryServiceSignBackground() {
        return new TextureRegion(deliveryServiceSign(), 0, 0, 480, 361);
    }

    /**
     * Normal and pressed buttons sit side by side below the 361-pixel-tall sign, at x 1 and x 247
     * (1 + 245 + 1).
     */
    public Drawable deliveryServiceSignButtonBackground() {
        return new TextureRegionDrawable(new TextureRegion(deliveryServiceSign(), 1, 362, 245, 104));
    }

    public Drawable deliveryServiceSignButtonDownBackground() {
        return new TextureRegionDrawable(new TextureRegion(deliveryServiceSign(), 247, 362, 245, 104));
    }

    public Texture deliveryServiceSign() {
        return assetManager.get("delivery-service-sign.png", Texture.class);
    }

    /**
     * Chassis and wheel use the same rectangles in both car sheets; express only chooses which
     * file they come from, so both images must share this layout.
     */
    public TextureRegion deliveryCarChasis(boolean express) {
        return new TextureRegion(deliveryServiceCar(express), 0, 0, 838, 245);
    }

    public TextureRegion deliveryCarWheel(boolean express) {
        return new TextureRegion(deliveryServiceCar(express), 1, 247, 104, 104);
    }

    public Texture deliveryServiceCar(boolean express) {
        return assetManager.get(express ? "delivery-service-car-express.png" : "delivery-service-car.png", Texture.class);
    }

    /**
     * Achievement images form one horizontal strip of 204-pixel squares, so x is index times 204
     * (index 3 gives x 612); callers must keep index within the strip, as nothing here checks the
     * range.
     */
    public TextureRegion achievement(int index) {
        return new TextureRegion(
                assetManager.get("achievements.png", Texture.class),
                index * 204, 0, 204, 204);
    }

    /**
     * Loads queued assets for up to about 20 milliseconds, then returns; true once everything
     * queued is loaded. Call it each frame as the non-blocking form of waitForLoading.
     */
    public boolean update() {
        return assetManager.update(20);
    }

    /**
     * Fraction from 0 to 1 of queued assets loaded so far, sub-catalogue files included, for
     * showing loading progress.
     */
    public float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Worlds are stacked vertically with a 561-pixel pitch but cut 560 tall, leaving a 1-pixel gap
     * row; index 2 gives y 1122.
     */
    public TextureRegion world(int index) {
        return new TextureRegion(
                assetManager.get("worlds.png", Texture.class),
                0, index * 561, 1332, 560);
    }
}
