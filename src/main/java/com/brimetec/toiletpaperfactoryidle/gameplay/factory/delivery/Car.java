/*
 * Animates the delivery car that drives in, waits while the elevator and worker make a round, then
 * drives off. arrive slides the car in from the right and, shortly before it stops, tells the
 * elevator through the shared DeliveryEntities to rise to the top; depart drives it off and chains
 * straight back into arrive. The first arrival waits until the delivery service has a level,
 * either at construction or on the hired notification. Every duration is divided by the express
 * booster multiplier, and an observer swaps the chassis and wheel textures when the booster
 * toggles.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Sounds;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class Car extends Group {

    private Sounds sounds;
    private State state;
    private DeliveryEntities deliveryEntities;

    private boolean isExpress;

    /**
     * Chassis and wheels sit inside this one group, so a single moveBy slides the whole car while
     * the chassis alone can tilt.
     */
    private Group carParts;
    private Image chasis;
    private Image wheel1;
    private Image wheel2;

    public Car(Assets assets, State state, DeliveryEntities deliveryEntities) {
        this.sounds = assets.sounds();
        this.state = state;
        this.deliveryEntities = deliveryEntities;

        isExpress = state.getBoosters().getExpressDelivery().isActive();

        carParts = new Group();

        chasis = new Image(assets.deliveryCarChasis(isExpress));
        chasis.setPosition(0, 120);
        // A bottom origin makes the rotations in arrive and depart rock the chassis on its base
        // instead of swinging it about a corner.
        chasis.setOrigin(Align.bottom);

        wheel1 = new Image(assets.deliveryCarWheel(isExpress));
        wheel1.setPosition(314, 80);

        wheel2 = new Image(assets.deliveryCarWheel(isExpress));
        wheel2.setPosition(690, 80);

        carParts.addActor(chasis);
        carParts.addActor(wheel1);
        carParts.addActor(wheel2);
        // Same x that arrive resets to before each drive-in.
        carParts.setPosition(Constants.width, 0);
        addActor(carParts);

        if (state.getDeliveryService().getLevel() != null) {
            arrive();
        } else {
            state.getDeliveryService().getIsHiredObservable().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    arrive();
                }
            });
        }

        state.getBoosters().getExpressDelivery().getIsActiveObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Textures are rebuilt only when the flag actually changes, so a notification that
                // leaves the booster state as it was does nothing.
                if (isExpress != state.getBoosters().getExpressDelivery().isActive()) {
                    isExpress = state.getBoosters().getExpressDelivery().isActive();
                    chasis.setDrawable(new TextureRegionDrawable(assets.deliveryCarChasis(isExpress)));
                    wheel1.setDrawable(new TextureRegionDrawable(assets.deliveryCarWheel(isExpress)));
                    wheel2.setDrawable(new TextureRegionDrawable(assets.deliveryCarWheel(isExpress)));
                }
            }
        });
    }

    public void arrive() {
        if (state.getBoosters().getExpressDelivery().isActive()) {
            sounds.playDeliveryArrivalExpress();
        } else {
            sounds.playDeliveryArrival();
        }

        float speedMultiplier = state.getBoosters().getExpressDelivery().getMultiplier();

        // This reset is what lets depart chain back into arrive: after depart has moved the group
        // a further 1280 left, this puts it back at the start.
        carParts.setPosition(Constants.width, 0);
        // Example: with a multiplier of 2 the 1080-unit drive takes 0.75 s instead of 1.5 s.
        carParts.addAction(Actions.moveBy(-1080, 0, 1.5f / speedMultiplier, Interpolation.smooth));

        // The elevator is called 1.2 of the 1.5 time units in, just before the car stops; the
        // tilts then sum to zero (2 - 3 + 2 - 1), so the chassis ends level.
        chasis.addAction(Actions.sequence(
                Actions.delay(1.2f / speedMultiplier),
                Actions.run(arriveAtTopRunnable),
                Actions.rotateBy(2, 0.2f / speedMultiplier),
                Actions.rotateBy(-3, 0.2f / speedMultiplier),
                Actions.rotateBy(2, 0.3f / speedMultiplier),
                Actions.rotateBy(-1, 0.4f / speedMultiplier)
        ));
    }

    public void depart() {
        if (state.getBoosters().getExpressDelivery().isActive()) {
            sounds.playDeliveryDepartureExpress();
        } else {
            sounds.playDeliveryDeparture();
        }

        float speedMultiplier = state.getBoosters().getExpressDelivery().getMultiplier();

        // When the drive-off ends, arrive runs again, so each departure is followed by a new
        // arrival.
        carParts.addAction(Actions.sequence(
                Actions.moveBy(-1280, 0, 2f / speedMultiplier, Interpolation.sineIn),
                Actions.run(arriveRunnable)));

        // These tilts also net to zero (-2 + 2 - 1 + 1).
        chasis.addAction(Actions.sequence(
                Actions.rotateBy(-2, 0.3f / speedMultiplier),
                Actions.rotateBy(2, 0.3f / speedMultiplier),
                Actions.rotateBy(-1, 0.4f / speedMultiplier),
                Actions.rotateBy(1, 0.4f / speedMultiplier)
        ));
    }

    private Runnable arriveRunnable = new Runnable() {
        @Override
        public void run() {
            arrive();
        }
    };

    private Runnable arriveAtTopRunnable = new Runnable() {
        @Override
        public void run() {
            deliveryEntities.elevator.arriveAtTop();
        }
    };

}
