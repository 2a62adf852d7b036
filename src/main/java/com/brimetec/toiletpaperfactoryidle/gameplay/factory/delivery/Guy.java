package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.DrawableMoneyAmount;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.DeliveryService;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class Guy extends Group {

    private State state;
    private DeliveryEntities deliveryEntities;

    private boolean isExpress;
    private boolean waitsForProduction = false;

    private DrawableMoneyAmount carryingValue;

    private Group parts;
    private Group bodyParts;
    private Image body;
    private Image leg1;
    private Image leg2;
    private Image box;

    /**
     * Line currently being collected, or -1 when no round is running.
     */
    private int collectingLineIndex = -1;

    public Guy(Assets assets, State state, DeliveryEntities deliveryEntities) {
        this.state = state;
        this.deliveryEntities = deliveryEntities;

        isExpress = state.getBoosters().getExpressDelivery().isActive();
        carryingValue = new DrawableMoneyAmount(assets, state.getDeliveryService().getCarryingValue(), Align.left);

        parts = new Group();
        bodyParts = new Group();

        body = new Image(assets.elevatorGuy());
        body.setPosition(0, 78);

        leg1 = new Image(assets.elevatorGuyLeg1());
        leg1.setPosition(40, 40);
        leg1.setOrigin(Align.top);

        leg2 = new Image(assets.elevatorGuyLeg2());
        leg2.setPosition(88, 40);
        leg2.setOrigin(Align.topLeft);

        box = new Image(assets.elevatorBox(isExpress));

        bodyParts.addActor(body);
        bodyParts.addActor(leg1);
        bodyParts.addActor(leg2);

        parts.addActor(bodyParts);
        parts.addActor(box);
        addActor(parts);

        // Starts fully transparent; moveFromCarToElevator fades him in.
        setColor(1, 1, 1, 0);

        // Faces the car side until he reaches the elevator, where
        // collectPaperFromFirstStationRunnable flips him back.
        bodyParts.setScaleX(-1);
        box.setPosition(-70, 40);

        // Same y as the elevator's top stop: lines × height + 559.
        parts.setPosition(0, state.countProductionLines() * Constants.productionLineHeight + 274 + 285);

        Observer productionObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (waitsForProduction) {
                    waitsForProduction = false;
                    collectPaper(0);
                }
            }
        };

        state.getUnlockedProductionLinesObservable().addObserver(productionObserver);
        state.getProducedPaperOnLinesObservable().addObserver(productionObserver);

        state.getCollectedPaperOnLineObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                collectingLineIndex++;
                if (collectingLineIndex < state.countProductionLines() && state.getProductionLine(collectingLineIndex).isUnlocked()) {
                    collectPaper(collectingLineIndex);
                } else {
                    collectingLineIndex = -1;
                    moveToTop();
                }
            }
        });

        state.getDeliveryService().getRollsCollectedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                float speedMultiplier = getSpeedMultiplier();
                DeliveryService deliveryService = state.getDeliveryService();
                // The shown amount animates over half the level's collectionSpeed, divided by the
                // multiplier.
                carryingValue.getAnimable().animateTo(deliveryService.getCarryingValue(), (float) (deliveryService.getLevel().collectionSpeed() / 2.0 / speedMultiplier));
            }
        });

        state.getBoosters().getExpressDelivery().getIsActiveObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (isExpress != state.getBoosters().getExpressDelivery().isActive()) {
                    isExpress = state.getBoosters().getExpressDelivery().isActive();
                    box.setDrawable(new TextureRegionDrawable(assets.elevatorBox(isExpress)));
                }
            }
        });
    }

    public void moveFromCarToElevator() {
        float speedMultiplier = getSpeedMultiplier();

        setVisible(true);
        addAction(Actions.fadeIn(0.5f / speedMultiplier));
        // The box is raised 20 while he carries it and lowered by 20 once he is behind it.
        box.moveBy(0, 20);
        box.addAction(Actions.sequence(
                Actions.moveBy(215, 0, 1.5f / speedMultiplier, Interpolation.sine),
                Actions.run(moveBehindTheBoxRunnable),
                Actions.moveBy(0, -20, 0.1f / speedMultiplier, Interpolation.smooth)));

        bodyParts.addAction(Actions.moveBy(215, 0, 1.5f / speedMultiplier, Interpolation.sine));
        moveLegs(3);
    }

    public void moveFromElevatorToCar() {
        float speedMultiplier = getSpeedMultiplier();

        box.addAction(Actions.parallel(
                Actions.moveBy(0, 20, 0.1f / speedMultiplier, Interpolation.smooth),
                Actions.moveBy(-335, 0, 2.5f / speedMultiplier, Interpolation.sine)));

        bodyParts.addAction(Actions.moveBy(-335, 0, 2.5f / speedMultiplier, Interpolation.sine));
        moveLegs(5);
        // The fade starts 1.5 units into the 2.5-unit walk, and departRunable fires when the fade
        // ends.
        addAction(Actions.sequence(
                Actions.delay(1.5f / speedMultiplier),
                Actions.fadeOut(0.5f / speedMultiplier),
                Actions.run(departRunable)
        ));
    }

    private void moveBehindTheBox() {
        float speedMultiplier = getSpeedMultiplier();

        bodyParts.addAction(Actions.sequence(
                Actions.moveBy(120, 0, 1 / speedMultiplier, Interpolation.sine),
                Actions.run(collectPaperFromFirstStationRunnable)
        ));
        moveLegs(2);
    }

    private Runnable moveBehindTheBoxRunnable = new Runnable() {
        @Override
        public void run() {
            moveBehindTheBox();
        }
    };

    /**
     * Each leg cycle lasts 0.5 units, so 3 cycles match the 1.5-unit walk, 5 match the 2.5-unit
     * walk and 2 match the 1-unit step.
     */
    private void moveLegs(int count) {
        float speedMultiplier = getSpeedMultiplier();

        leg2.addAction(Actions.repeat(count, Actions.sequence(
                Actions.rotateBy(-15, 0.25f / speedMultiplier, Interpolation.smooth),
                Actions.rotateBy(15, 0.25f / speedMultiplier, Interpolation.smooth))));

        leg1.addAction(Actions.repeat(count, Actions.sequence(
                Actions.rotateBy(15, 0.25f / speedMultiplier, Interpolation.smooth),
                Actions.rotateBy(-15, 0.25f / speedMultiplier, Interpolation.smooth))));
    }

    private Runnable moveFromElevatorToCarRunnable = new Runnable() {
        @Override
        public void run() {
            moveFromElevatorToCar();
        }
    };

    private Runnable departRunable = new Runnable() {
        @Override
        public void run() {
            setVisible(false);
            carryingValue.setAlign(Align.left);
            carryingValue.getAnimable().setValue(0);
            // Undoes the round's offsets so the next trip starts from the same spot: the box moved
            // +215 then -335 (net -120, up 20), and the body moved +215, +120, -150 and -335 (net
            // -150).
            box.moveBy(120, -20);
            bodyParts.setScaleX(-1);
            bodyParts.moveBy(150, 0);
            deliveryEntities.car.depart();
            state.getDeliveryService().collect();

            deliveryEntities.elevator.addActionToVehicle(deliveryEntities.elevator.arriveAtLineAction(0));
        }
    };

    private Runnable collectPaperFromFirstStationRunnable = new Runnable() {
        @Override
        public void run() {
            carryingValue.setAlign(Align.right);
            // Turns to face the lines; departRunable's +150 later cancels this -150.
            bodyParts.moveBy(-150, 0);
            bodyParts.setScaleX(1);
            collectPaper(0);
        }
    };

    private Runnable collectPaperFromStationRunnable = new Runnable() {
        @Override
        public void run() {
            collectPaperFromStation(collectingLineIndex);
        }
    };

    private void collectPaper(int startIndex) {
        // A negative index means no line from startIndex onward has paper: he goes up if he is
        // carrying anything and otherwise waits for production.
        int nextLine = state.getProductionLineIndexWithPaper(startIndex);
        if (nextLine < 0) {
            if (state.getDeliveryService().getCarryingValue() > 0) {
                moveToTop();
            } else {
                waitsForProduction = true;
            }
            return;
        }

        // A full load also ends the round, even when paper remains on the lines.
        if (state.getDeliveryService().getFreeCapacity() == 0) {
            moveToTop();
            return;
        }

        collectingLineIndex = nextLine;

        // Two separate actions are built because a libGDX Action belongs to a single actor. Both
        // are made before either runs, so they read the same atStation and get the same duration.
        Action moveElevator = deliveryEntities.elevator.arriveAtLineAction(nextLine);
        Action moveBox = deliveryEntities.elevator.arriveAtLineAction(nextLine);

        deliveryEntities.elevator.addActionToVehicle(moveElevator);
        parts.addAction(Actions.sequence(moveBox, Actions.run(collectPaperFromStationRunnable)));
    }

    private void collectPaperFromStation(int stationIndex) {
        deliveryEntities.factorySlots.get(stationIndex).collectPaper();
    }

    private void moveToTop() {
        Action moveElevator = deliveryEntities.elevator.arriveAtTopAction();
        Action moveBox = deliveryEntities.elevator.arriveAtTopAction();

        deliveryEntities.elevator.addActionToVehicle(moveElevator);
        parts.addAction(Actions.sequence(moveBox, Actions.run(moveFromElevatorToCarRunnable)));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        carryingValue.act(delta);
    }

    public void drawOverlay(Batch batch, float parentAlpha) {
        // The label x follows the box and shifts 17 further while the body is flipped; the label
        // is drawn only while the worker has some alpha, faded with him.
        float x = getX() + box.getX() + 50 + (bodyParts.getScaleX() == 1 ? 0 : 17);
        if (getColor().a > 0) {
            carryingValue.draw(batch, x, getY() + parts.getY() + box.getY() - 12, parentAlpha * getColor().a);
        }
    }

    private float getSpeedMultiplier() {
        return state.getBoosters().getExpressDelivery().getMultiplier();
    }
}
