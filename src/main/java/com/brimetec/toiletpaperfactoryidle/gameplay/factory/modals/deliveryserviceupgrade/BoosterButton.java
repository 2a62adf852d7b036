/*
 * Button in the delivery-service upgrade modal that reflects the express-delivery booster. It
 * stays hidden until the booster is unlocked, is labelled active or inactive, and opens the
 * express-delivery booster screen on click. Its look is refreshed by updateState, which the
 * constructor calls once and DeliveryServiceUpgrade calls whenever the booster's unlocked or
 * active flag notifies.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;

public class BoosterButton extends Button {
    private ExpressDelivery expressDelivery;
    private ButtonStyle activeStyle;
    private ButtonStyle inactiveStyle;
    private Label label;

    public BoosterButton(Assets assets, State state, GamePlayScreen gamePlayScreen) {

        activeStyle = new ButtonStyle(assets.paperTypes().buttonBackground(3), null, null);
        // Only the inactive style has a pressed background, so the button shows press feedback
        // only in the state where a click goes through.
        inactiveStyle = new ButtonStyle(assets.paperTypes().buttonBackground(3), assets.paperTypes().buttonDownBackground(3), null);

        setStyle(activeStyle);

        expressDelivery = state.getBoosters().getExpressDelivery();
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x0c1a25ff));
        label = new Label("", style);
        add(label);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks while the booster is running or still locked do nothing, not even the
                // click sound.
                if (expressDelivery.isActive() || !expressDelivery.isUnlocked()) {
                    return;
                }

                assets.sounds().playClick();
                gamePlayScreen.goToExpressDeliveryBooster();
            }
        });

        updateState();
    }

    public void updateState() {
        // A locked booster hides the whole button, so the label text below only matters once it is
        // unlocked.
        setVisible(expressDelivery.isUnlocked());

        if (expressDelivery.isActive()) {
            label.setText("Express active");
            setStyle(activeStyle);
        } else {
            label.setText("Express inactive");
            setStyle(inactiveStyle);
        }
    }
}
