/*
 * Modal for upgrading the delivery service: a header whose title reflects whether express delivery
 * is active, a level progress bar, a Parameters panel, and a column holding the BoosterButton
 * above the UpgradeButtons. One observer instance is registered on both the unlocked and active
 * observables of the express-delivery booster. It refreshes the header, the parameter icons and
 * the booster button. onClose unregisters it from both and tells the upgrade buttons to drop their
 * observers.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade.LevelProgress;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade.UpgradeButtons;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

public class DeliveryServiceUpgrade extends Modal {
    private State state;
    private Label headerLabel;
    private Parameters parameters;
    private BoosterButton boosterButton;
    private GamePlayScreen gamePlayScreen;
    private UpgradeButtons upgradeButtons;

    /**
     * Shared by both observables, so one deleteObserver per observable in onClose removes it
     * completely; it reads headerLabel, parameters and boosterButton, which are only set by
     * createHeader and createBody.
     */
    private Observer expressDeliveryObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            updateHeaderLabel();

            parameters.updateBooster();
            boosterButton.updateState();
        }
    };

    public DeliveryServiceUpgrade(ModalHandler modalHandler, Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(modalHandler);

        // createHeader and createBody read state and gamePlayScreen, so both fields are set before
        // create(assets) is called.
        this.state = state;
        this.gamePlayScreen = gamePlayScreen;

        create(assets);

        state.getBoosters().getExpressDelivery().getIsUnlockedObservable().addObserver(expressDeliveryObserver);
        state.getBoosters().getExpressDelivery().getIsActiveObservable().addObserver(expressDeliveryObserver);
    }

    @Override
    protected void createHeader(Table rowHeader, Assets assets) {
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
        headerLabel = new Label("", style);
        rowHeader.add(headerLabel).left().expand().padLeft(20f);

        updateHeaderLabel();
    }

    private void updateHeaderLabel() {
        headerLabel.setText(state.getBoosters().getExpressDelivery().isActive() ? "Delivery Service Express" : "Delivery Service");
    }

    @Override
    protected void createBody(Table rowBody, Assets assets) {
        // The progress bar spans both columns of the two-column row that follows.
        rowBody.row().expandX().colspan(2);

        LevelProgress progress = new LevelProgress(assets, state.getDeliveryService().getLevel(), null);
        rowBody.add(progress).fill();

        rowBody.row().expandX();

        parameters = new Parameters(assets, state);
        // uniform gives the parameters cell and the buttons cell the same size, so the two columns
        // stay balanced.
        rowBody.add(parameters).uniform().fill().pad(18f).padBottom(14f);

        Table buttons = new Table();

        boosterButton = new BoosterButton(assets, state, gamePlayScreen);
        // Parameters and the progress bar are handed to UpgradeButtons along with the delivery
        // level; Parameters' labels start empty and only get text through updateLevelsToForward.
        upgradeButtons = new UpgradeButtons(assets, state, state.getDeliveryService().getLevel(), parameters, progress);

        buttons.add(boosterButton).top().expand().fill().row();
        buttons.add(upgradeButtons).bottom().expand().fill();

        rowBody.add(buttons).uniform().top().expand().fill().pad(18f).padBottom(14f);

        rowBody.row().expandX().colspan(2);
    }

    @Override
    public void onClose() {
        // Without these removals the booster observables would keep calling into this closed
        // modal.
        state.getBoosters().getExpressDelivery().getIsUnlockedObservable().deleteObserver(expressDeliveryObserver);
        state.getBoosters().getExpressDelivery().getIsActiveObservable().deleteObserver(expressDeliveryObserver);

        upgradeButtons.removeObservers();
    }
}
