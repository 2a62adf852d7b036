/*
 * Builds the main prestige modal. Its body stacks the stats and prestige controls, a fixed notice
 * and the star operators list in one column inside a scroll pane. The shared State and
 * GamePlayScreen are passed to the child widgets that need them.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators.StarOperatorsList;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class PrestigeModal extends Modal {
    private State state;
    private GamePlayScreen gamePlayScreen;

    /**
     * Both fields are set before create(assets) because createBody reads them.
     */
    public PrestigeModal(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);
        this.state = state;
        this.gamePlayScreen = gamePlayScreen;
        create(assets);
    }

    @Override
    protected void createHeader(Table table, Assets assets) {
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
        table.add(new Label("Prestige", style)).expand().left().padLeft(20);
    }

    @Override
    protected void createBody(Table table, Assets assets) {
        // The sections go into an inner table so the whole column can scroll inside a single
        // ScrollPane.
        Table tableBody = new Table();
        tableBody.padTop(42);

        tableBody.add(new PrestigeControls(assets, state, gamePlayScreen)).pad(18).fillX().expandX().row();
        tableBody.add(new PrestigeNotice(assets)).pad(18).fillX().expandX().row();
        tableBody.add(new StarOperatorsList(assets, state, gamePlayScreen)).pad(18).fillX().expandX();

        // The height cap keeps the scrolling area inside the screen, minus 610 for the header and
        // surrounding chrome; for example, a positioner height of 1920 allows up to 1310. Taller
        // content scrolls.
        table.add(new ScrollPane(tableBody)).fillX().expandX().maxHeight(gamePlayScreen.getScreenPositioner().getHeight() - 610);
        table.padBottom(70).padTop(0);
    }

}
