/*
 * Builds the factory column: the delivery service component at the top, one FactorySlot per
 * production line in index order, then a bottom filler. A shared DeliveryEntities holds the
 * delivery guy and elevator together with the slots. This class draws, acts and positions the guy
 * and elevator itself, over the table's children. An observer on unlocked production lines swaps
 * the elevator cap texture, shows the elevator and refreshes the bottom filler.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery.DeliveryEntities;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery.DeliveryServiceComponent;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery.Elevator;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery.Guy;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.FactorySlot;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

public class FactoryView extends Table {
    private Assets assets;
    private State state;

    private DeliveryEntities deliveryEntities;
    private Guy guy;
    private Elevator elevator;
    private Image elevatorCap;
    private Image bottomFiller;

    public FactoryView(Assets assets, State state, ModalHandler modalHandler, GamePlayScreen gamePlayScreen) {
        this.assets = assets;
        this.state = state;

        this.deliveryEntities = new DeliveryEntities();
        guy = deliveryEntities.guy = new Guy(assets, state, deliveryEntities);
        elevator = deliveryEntities.elevator = new Elevator(assets, state, deliveryEntities);
        // The cap texture depends on whether any production line is unlocked, and the observer
        // below picks it again.
        elevatorCap = new Image(elevatorCapTextureRegion(assets));

        // The elevator stays hidden until a line is unlocked, and the observer below makes it
        // visible.
        if(!state.hasUnlockedProductionLine()) {
            elevator.setVisible(false);
        }

        addDeliveryServiceComponent(assets, state, modalHandler, gamePlayScreen);
        addFactorySlots(assets, state, gamePlayScreen);
        addBottomFiller(assets);

        state.getUnlockedProductionLinesObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                elevatorCap.setDrawable(new TextureRegionDrawable(elevatorCapTextureRegion(assets)));
                elevator.setVisible(true);
                updateBottomFiller();
            }
        });
    }

    private void addBottomFiller(Assets assets) {
        row();
        bottomFiller = new Image(assets.factoryUnderSlotsBackground());
        add(bottomFiller).expandX().fillX().minHeight(285);
        updateBottomFiller();
    }

    private void updateBottomFiller() {
        // Only the last line decides the filler: once it is unlocked, the textured under-slot
        // background gives way to a plain medium dark background.
        boolean isLastLineUnlocked = state.getProductionLine(state.countProductionLines() - 1).isUnlocked();
        bottomFiller.setDrawable(isLastLineUnlocked ? assets.mediumDarkBackground() : new TextureRegionDrawable(assets.factoryUnderSlotsBackground()));
    }

    private void addFactorySlots(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        for(int i = 0; i < state.countProductionLines(); i++) {
            addFactorySlot(new FactorySlot(assets, gamePlayScreen, state.getProductionLine(i)));
        }
    }

    private void addFactorySlot(FactorySlot slot) {
        row();
        add(slot);

        // Slots are appended in production-line order, so entry i of factorySlots matches
        // getProductionLine(i).
        deliveryEntities.factorySlots.add(slot);
    }

    private void addDeliveryServiceComponent(Assets assets, State state, ModalHandler modalHandler, GamePlayScreen gamePlayScreen) {
        DeliveryServiceComponent deliveryServiceComponent = new DeliveryServiceComponent(assets, state, deliveryEntities, modalHandler, gamePlayScreen);
        add(deliveryServiceComponent);
    }

    private TextureRegion elevatorCapTextureRegion(Assets assets) {
        return state.hasUnlockedProductionLine() ? assets.elevatorCapTop() : assets.elevatorCapFull();
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // The guy, elevator and cap are drawn after the table's children so they sit on top of the
        // slots. The cap covers the elevator, and the guy's overlay is drawn last, above
        // everything.
        super.drawChildren(batch, parentAlpha);
        if(guy.isVisible())
            guy.draw(batch, parentAlpha);
        if(elevator.isVisible())
            elevator.draw(batch, parentAlpha);
        elevatorCap.draw(batch, parentAlpha);
        guy.drawOverlay(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The elevator and guy are advanced here along with the table's own actors.
        elevator.act(delta);
        guy.act(delta);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // Both vehicles are anchored to the right edge: the elevator at width -
        // elevatorVehicleWidth + 1, and the guy 130 further left.
        guy.setPosition(getX() + 70 - 200 + Constants.width - Constants.elevatorVehicleWidth, getY());
        elevator.setPosition(getX() + 1 + Constants.width - Constants.elevatorVehicleWidth, getY());
        // The cap's y is the stacked slot height plus 285, the bottom filler's minimum height; for
        // example, 3 lines give 3 * productionLineHeight + 285 above getY().
        elevatorCap.setPosition(getX() + Constants.width - Constants.elevatorCapWidth, getY() + state.countProductionLines() * Constants.productionLineHeight + 285);
    }

    public DeliveryEntities getDeliveryEntities() { return deliveryEntities; }
}
