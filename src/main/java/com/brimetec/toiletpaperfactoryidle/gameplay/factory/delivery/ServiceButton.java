/*
 * A sign button that hires the delivery service on the first click and opens the upgrade modal on
 * later clicks.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.LevelButtonBase;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade.DeliveryServiceUpgrade;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.DeliveryService;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

class ServiceButton extends LevelButtonBase {

    public ServiceButton(final Assets assets, final State state, final ModalHandler modalHandler, final GamePlayScreen gamePlayScreen) {
        // getLevel() is null until the service is hired, which the click handler below relies on.
        super(assets, state, state.getDeliveryService().getLevel(), "HIRE");

        setStyle(new Button.ButtonStyle(assets.deliveryServiceSignButtonBackground(), assets.deliveryServiceSignButtonDownBackground(), null));
        // The name lets the button be found with findActor.
        setName("hireDeliveryServiceButton");
        padLeft(32).padRight(16);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DeliveryService deliveryService = state.getDeliveryService();
                assets.sounds().playClick();
                // A null level means the service is not hired yet: the click plays the purchase
                // sound, hires, and hands the new level to the base button. The Car waits for that
                // hire through its hired observer.
                if (deliveryService.getLevel() == null) {
                    assets.sounds().playNewPurchase();
                    deliveryService.hire();
                    ServiceButton.this.setUpgradableLevel(deliveryService.getLevel());
                } else {
                    modalHandler.openModal(new DeliveryServiceUpgrade(modalHandler, assets, state, gamePlayScreen));
                }
            }
        });
    }
}
