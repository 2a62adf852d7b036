/*
 * Shows the permanent express delivery offer: a fixed illustration as background, with a single
 * buy button in the bottom-right whose label is the store price read from billing for the express
 * delivery SKU. Clicking starts a purchase through the game screen's billing. The component
 * watches the express delivery booster and removes itself from its parent once the booster reports
 * it is enabled forever.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class ExpressDeliveryForever extends Table {
    private NinePatchDrawable foreground;

    public ExpressDeliveryForever(final Assets assets, final State state, final GamePlayScreen gamePlayScreen) {
        setBackground(new TextureRegionDrawable(assets.shop().offerExpressDelivery()));
        foreground = assets.invertedDarkRoundCorners();

        Button buyButton = new Button(assets.positiveButtonOnLightBackground(), assets.positiveButtonOnLightDownBackground());
        // The price string is read once, when the offer is built, so the label does not change
        // while this instance exists.
        buyButton.add(new Label(gamePlayScreen.getBilling().getPrice(Constants.skuExpressDelivery), new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1))));
        buyButton.padLeft(70).padRight(70);
        buyButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // Called before purchaseItem so the screen knows an outside activity is opening.
                gamePlayScreen.markUsingThirdPartyActivity();
                gamePlayScreen.getBilling().purchaseItem(Constants.skuExpressDelivery);
            }
        });
        // padRight(300) keeps the button away from the right edge. bottom().right() then pins the
        // cell to the lower-right corner of the background.
        add(buyButton).padRight(300).padBottom(32);
        bottom().right();


        // Every change of the booster's active flag triggers a check, but the offer is removed
        // only when isEnabledForever() is true. A temporary activation leaves it in place.
        state.getBoosters().getExpressDelivery().getIsActiveObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                if (state.getBoosters().getExpressDelivery().isEnabledForever()) {
                    remove();
                }
            }
        });
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the rounded-corner foreground 1 pixel beyond each edge, after the table.
        foreground.draw(batch, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2);
    }
}
