/*
 * Builds the modal opened from the express delivery panel: a white 96pt title, two lines of 72pt
 * text and two side-by-side buttons. Watching the ad reports through the CollectReward callback,
 * which starts the timed booster on the shared model and closes the modal. The buy button only
 * plays a click and sends the player to the shop.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.expressdelivery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.CollectReward;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.WatchAdButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class ExpressDeliveryModal extends Modal {

    private ExpressDelivery model;
    private GamePlayScreen gamePlayScreen;

    public ExpressDeliveryModal(Assets assets, ExpressDelivery model, GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);

        this.model = model;
        this.gamePlayScreen = gamePlayScreen;

        // createBody reads model and gamePlayScreen, so both are assigned before create(assets) is
        // called.
        create(assets);
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle headerLabelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));
        Label headerLabel = new Label("Express Delivery", headerLabelStyle);
        header.add(headerLabel).left().expand().padLeft(20f);
    }

    @Override
    protected void createBody(Table body, Assets assets) {
        Label.LabelStyle bodyLabelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));

        // row() returns the defaults for the new row, so colspan(2) lets each text line span both
        // button columns below.
        body.row().colspan(2);
        body.add(new Label("You can watch a short ad to gain a temporary", bodyLabelStyle)).padTop(50.0f);
        body.row().colspan(2);
        body.add(new Label("300% boost for your delivery service", bodyLabelStyle)).padBottom(70.0f);
        // This plain row holds the two buttons in separate columns, ad button on the left and buy
        // button on the right.
        body.row();


        // The callback starts the timed booster on the model and then closes this modal; the panel
        // behind it observes the same model.
        WatchAdButton watchAdToGetButton = new WatchAdButton(assets, Constants.adKeyExpressDelivery, gamePlayScreen, true, new CollectReward() {
            @Override
            public void collectReward() {
                model.startWithTimeout();
                gamePlayScreen.closeModal();
            }
        });
        watchAdToGetButton.setName("watchAdGetExpressDeliveryButton");
        watchAdToGetButton.padLeft(32.0f).padRight(70.0f);
        // The outer padding is 90 on the left here and 90 on the right for the buy button,
        // mirroring the pair. fillY with expandY makes both buttons take the row's height.
        body.add(watchAdToGetButton).fillY().expandY().pad(30.0f).padBottom(50.0f).padLeft(90.0f);

        Button buyButton = new Button(assets.buyButtonOnDarkBackground(), assets.buyButtonOnDarkDownBackground());
        buyButton.add(new Label("BUY FOREVER", bodyLabelStyle));
        buyButton.padLeft(80.0f).padRight(80.0f);
        buyButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // The purchase itself is made in the shop; this button does not change the model.
                gamePlayScreen.goToShop();
            }
        });
        body.add(buyButton).fillY().expandY().pad(30.0f).padBottom(50.0f).padRight(90.0f);
    }
}
