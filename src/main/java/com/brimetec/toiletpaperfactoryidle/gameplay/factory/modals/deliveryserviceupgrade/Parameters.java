/*
 * Panel of three stat rows for the delivery service (capacity, elevator time, loading time). Each
 * row has an icon, the current value, and a green line previewing the value after an upgrade. Text
 * is filled only by updateLevelsToForward, which compares the current level with the level a given
 * number of steps ahead; until then the labels are empty. Icons depend on whether express delivery
 * is active, checked at construction and again in updateBooster.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.DeliveryService;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.ExpressDelivery;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableDeliveryLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.UpgradeDisplayer;

public class Parameters extends Table implements UpgradeDisplayer {
    private DeliveryService deliveryService;
    private Assets assets;
    private Image imgCapacity, imgLoadingTime, imgElevatorTime;
    private Label capacity, loadingTime, elevatorTime;
    private Label capacityNew, loadingTimeNew, elevatorTimeNew;
    private ExpressDelivery expressDelivery;

    public Parameters(Assets assets, State state) {
        this.assets = assets;
        this.deliveryService = state.getDeliveryService();
        this.expressDelivery = state.getBoosters().getExpressDelivery();

        Label.LabelStyle styleValue = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        Label.LabelStyle styleValueNew = new Label.LabelStyle(assets.fonts().size48pt(), new Color(0.23f, 0.69f, 0.15f, 1));

        imgCapacity = new Image(assets.iconCapacity(expressDelivery.isActive()));
        imgLoadingTime = new Image(assets.iconLoadingSpeed(expressDelivery.isActive()));
        imgElevatorTime = new Image(assets.iconElevatorSpeed(expressDelivery.isActive()));

        capacity = new Label("", styleValue);
        loadingTime = new Label("", styleValue);
        elevatorTime = new Label("", styleValue);
        capacityNew = new Label("", styleValueNew);
        loadingTimeNew = new Label("", styleValueNew);
        elevatorTimeNew = new Label("", styleValueNew);

        // Rows are added in this order, so elevator time appears above loading time even though
        // the fields are declared the other way round.
        createPart(assets, imgCapacity, capacity, capacityNew, true);
        createPart(assets, imgElevatorTime, elevatorTime, elevatorTimeNew, false);
        createPart(assets, imgLoadingTime, loadingTime, loadingTimeNew, false);
    }

    /**
     * Each call adds one row to this table: the icon on the left and a two-line values column
     * beside it; isFirst drops the 16-unit gap above the first row.
     */
    private void createPart(Assets assets, Image image, Label value, Label valueNew, boolean isFirst) {
        Table line = new Table();
        line.setBackground(assets.statsBackground());
        line.left();

        Table valuesTable = new Table();
        valuesTable.left();
        valuesTable.padLeft(32f);
        valuesTable.add(value).left().row();
        valuesTable.add(valueNew).left();

        line.add(image);
        line.add(valuesTable);

        add(line).expand().fill().padTop(isFirst ? 0f : 16f).row();
    }

    @Override
    public void updateLevelsToForward(int levelsToForward) {
        UpgradableDeliveryLevel level = deliveryService.getLevel();

        double valueCapacity = level.capacity();
        // The target level is the current number plus levelsToForward; for example, at level 5
        // with levelsToForward 3 the preview uses level 8.
        double valueCapacityNew = level.capacityForOther(level.getNumber() + levelsToForward);

        capacity.setText("Capacity $" + Formatter.format(valueCapacity));
        // The capacity preview is a difference: a current capacity of 100 and 150 at the target
        // level shows a gain of 50.
        capacityNew.setText("+$" + Formatter.format(valueCapacityNew - valueCapacity) + " after upgrade");

        loadingTime.setText("Loading time " + Formatter.formatDurationInSeconds(level.collectionSpeed()));
        elevatorTime.setText("Elevator time " + Formatter.formatDurationInSeconds(level.movementSpeed()));

        // Unlike capacity, the time previews show the absolute value at the target level rather
        // than the change.
        loadingTimeNew.setText(Formatter.formatDurationInSeconds(level.collectionSpeedForOther(level.getNumber() + levelsToForward)) + " after upgrade");
        elevatorTimeNew.setText(Formatter.formatDurationInSeconds(level.movementSpeedForOther(level.getNumber() + levelsToForward)) + " after upgrade");
    }

    public void updateBooster() {
        // A new drawable is set on each existing Image, so the icons switch without rebuilding the
        // rows.
        imgCapacity.setDrawable(new TextureRegionDrawable(assets.iconCapacity(expressDelivery.isActive())));
        imgLoadingTime.setDrawable(new TextureRegionDrawable(assets.iconLoadingSpeed(expressDelivery.isActive())));
        imgElevatorTime.setDrawable(new TextureRegionDrawable(assets.iconElevatorSpeed(expressDelivery.isActive())));
    }
}
