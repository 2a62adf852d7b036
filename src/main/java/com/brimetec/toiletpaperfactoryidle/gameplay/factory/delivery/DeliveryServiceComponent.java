/*
 * Builds the delivery area panel by stacking a background, the car and the sign, and registers the
 * car in the shared DeliveryEntities.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

public class DeliveryServiceComponent extends Stack {

    private Sign sign;
    private Car car;

    public DeliveryServiceComponent(Assets assets, State state, DeliveryEntities deliveryEntities, ModalHandler modalHandler, GamePlayScreen gamePlayScreen) {
        sign = new Sign(assets, state, modalHandler, gamePlayScreen);
        car = new Car(assets, state, deliveryEntities);
        // Guy reaches the car through this field to call depart, so it has to be set before a
        // collection round ends.
        deliveryEntities.car = car;
        Image deliveryServiceBackground = new Image(assets.deliveryServiceBackground());
        // Stack draws its children in add order: background first, then the car, with the sign
        // container on top, pinned to the top-left and 54 units in.
        add(deliveryServiceBackground);
        add(car);
        Container<Sign> signContainer =  new Container<Sign>(sign);
        signContainer.left().top().padLeft(54);
        add(signContainer);
    }
}
