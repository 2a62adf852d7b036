/*
 * Builds one gem pack card in the shop. The card stacks an illustration, a gem count tag and a buy
 * button whose label is the billing price for the pack's SKU. Clicking marks a third-party
 * activity and then buys the SKU, which is derived from the gem count. The card inherits the
 * rotating background and foreground from BuyableItem, and draws an optional corner sign on top of
 * them.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

class GemItem extends BuyableItem {
    /**
     * Indexed by illustrationNumber, so only 0 to 5 are valid. Any other value throws
     * ArrayIndexOutOfBoundsException in the constructor. Negative entries make the gap under the
     * illustration negative, which pulls the price tag up under it.
     */
    private static final float[] bottomPadding = {24, 16, 0, -40, -70, 0};
    private TextureRegion overlaySign = null;
    private State state;
    private GamePlayScreen gamePlayScreen;
    private String sku;

    public GemItem(final Assets assets, State state, GamePlayScreen gamePlayScreen, final int illustrationNumber, int gemsCount, boolean mostPopular, boolean bestValue) {
        // The RotatingBackground is passed the stage and the value 65 and is handed to
        // BuyableItem, which both sets and animates it.
        super(assets, new RotatingBackground(assets.shop().gemsBackground(), gamePlayScreen.getStage(), 65));
        this.state = state;
        this.gamePlayScreen = gamePlayScreen;

        add(new Image(assets.shop().gemIllustration(illustrationNumber))).padBottom(bottomPadding[illustrationNumber]).row();
        add(createPriceTag(assets, gemsCount)).fillX().padTop(16).row();

        // The SKU is stored in a field because the click listener reads it later when it starts
        // the purchase.
        this.sku = Constants.skuGemPack(gemsCount);
        add(createBuyButton(assets, gemsCount, gamePlayScreen.getBilling().getPrice(sku))).expandX().fillX().padTop(8);

        if (mostPopular) {
            overlaySign = assets.shop().signMostPopular();
        }
        // This check runs after the mostPopular check, so when both flags are true the best value
        // sign replaces the most popular one.
        if (bestValue) {
            overlaySign = assets.shop().signBestValue();
        }
    }

    private Actor createPriceTag(Assets assets, int gemsCount) {
        final Table priceTagContent = new Table();
        priceTagContent.setBackground(assets.transparentDarkBackground());
        priceTagContent.add(new Image(assets.iconGemWithWhiteBorder())).padRight(16);
        priceTagContent.add(new Label("x " + gemsCount, mediumLabelStyle));
        return priceTagContent;
    }

    /**
     * The gemsCount parameter is not read here. The button shows only the price string, and the
     * gem count appears in the price tag.
     */
    private Actor createBuyButton(final Assets assets, int gemsCount, String price) {
        final Button buyButton = new Button(assets.gemsButtonBackground(), assets.gemsButtonDownBackground());
        buyButton.add(new Label(price, smallLabelStyle));
        buyButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // Marked before purchaseItem so the screen knows an outside activity is opening,
                // the same order as the express delivery offer.
                gamePlayScreen.markUsingThirdPartyActivity();
                gamePlayScreen.getBilling().purchaseItem(sku);
            }
        });
        return wrapBuyButton(assets, buyButton);
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (this.overlaySign != null) {
            // Anchors the sign to the top-right corner, pushed 6 pixels outward. For example, with
            // the card at x = 0 and width 400 and a sign 120 wide, the sign starts at x = 286 and
            // ends at 406, past the right edge. It is drawn after super.draw, so it sits above the
            // foreground.
            batch.draw(overlaySign, getX() + getWidth() - overlaySign.getRegionWidth() + 6, getY() + getHeight() - overlaySign.getRegionHeight() + 6);
        }
    }
}
