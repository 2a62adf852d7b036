/*
 * Moves the elevator vehicle between the top stop and the production line stations, with a travel
 * time proportional to how many stations it crosses. It tracks its current station index, using -1
 * for the top. The Guy builds matching actions from arriveAtLineAction and arriveAtTopAction so
 * that it moves in step with the vehicle.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class Elevator extends Group {

    private State state;
    private DeliveryEntities deliveryEntities;

    private Image vehicle;

    /**
     * Station index the vehicle is at, with -1 meaning the top; nextAtStation is the target,
     * copied in here once a move finishes.
     */
    private int atStation = 0;
    private int nextAtStation = 0;

    public Elevator(Assets assets, State state, DeliveryEntities deliveryEntities) {
        this.state = state;
        this.deliveryEntities = deliveryEntities;

        vehicle = new Image(assets.elevatorVehicle());

        vehicle.setPosition(0, nthStation(0));
        addActor(vehicle);
    }

    public void arriveAtTop() {
        vehicle.addAction(Actions.sequence(
                arriveAtYAction(top(), -1),
                Actions.run(moveGuyToElevatorRunnable)
        ));
    }

    private Runnable moveGuyToElevatorRunnable = new Runnable() {
        @Override
        public void run() {
            deliveryEntities.guy.moveFromCarToElevator();
        }
    };

    public void addActionToVehicle(Action action) {
        vehicle.addAction(action);
    }

    public Action arriveAtLineAction(int station) {
        return arriveAtYAction(nthStation(station), station);
    }

    public Action arriveAtTopAction() {
        return arriveAtYAction(top(), -1);
    }

    /**
     * Duration is |atStation - nextAtStation| times the level's movementSpeed, divided by the
     * multiplier; for example, going from station 2 to the top (-1) takes 3 × speed. atStation is
     * read when the action is built, not when it runs.
     */
    private Action arriveAtYAction(float y, int nextAtStation) {
        this.nextAtStation = nextAtStation;

        float speedMultiplier = state.getBoosters().getExpressDelivery().getMultiplier();
        double speed = state.getDeliveryService().getLevel().movementSpeed();

        return Actions.sequence(
                Actions.moveTo(0, y, (float) (Math.abs(atStation - nextAtStation) * (speed / speedMultiplier)), Interpolation.sine),
                Actions.run(reassignAtStation)
        );
    }

    private Runnable reassignAtStation = new Runnable() {
        @Override
        public void run() {
            atStation = nextAtStation;
        }
    };

    private float top() {
        // The top sits 586 units above station 0, which nthStation places at lines × height - 27;
        // each higher station index is one line height lower.
        return state.countProductionLines() * Constants.productionLineHeight + 258 + 16 + 285;
    }

    private float nthStation(int nth) {
        return (state.countProductionLines() - nth) * Constants.productionLineHeight - 328 + 16 + 285;
    }
}
