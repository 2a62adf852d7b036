/*
 * Builds the confirmation dialog shown before a prestige: a panel with the golden toilets to be
 * gained, four tiles listing what carries over, and two buttons that carry out the prestige in
 * different ways. The header and body hooks fill tables handed in by the Modal base class, and the
 * body passes the same State and GamePlayScreen on to each child widget. Each widget reads its
 * values from State once, when it is built.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class PrestigeConfirmModal extends Modal {
    private State state;
    private GamePlayScreen gamePlayScreen;

    /**
     * createBody reads state and gamePlayScreen, so both fields are assigned before create(assets)
     * runs.
     */
    public PrestigeConfirmModal(Assets assets, State state, GamePlayScreen gamePlayScreen) {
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
        // The body is laid out as two columns, one for each tile pair and button pair below, so
        // the gain panel and the caption row span both columns.
        table.row().colspan(2);
        table.add(new PrestigeGain(assets, state)).pad(18).fillX().expandX();

        table.row().colspan(2);
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
        // The trailing row() ends this full-width caption row, so the first pair of tiles starts a
        // fresh two-column row.
        table.add(new Label("You will keep your", style))
                .padTop(60)
                .expand()
                .padLeft(18)
                .padRight(18)
                .padBottom(24)
                .left()
                .row();

        // The index picks the matching icon from iconStuffToKeep, so indices 0 to 3 must stay
        // paired with these captions.
        table.add(new StuffToKeep(assets, 0, "Golden", "Toilets")).pad(8).padLeft(18).fill().expandX();
        table.add(new StuffToKeep(assets, 1, "Star", "Operators")).pad(8).padRight(18).fill().expandX();
        table.row();
        // padBottom(56) on the second pair of tiles leaves a gap between the tiles and the action
        // buttons.
        table.add(new StuffToKeep(assets, 2, "Researched", "Stars")).pad(8).padLeft(18).padBottom(56).fill().expandX();
        table.add(new StuffToKeep(assets, 3, "Unlocked", "Boosters")).pad(8).padRight(18).padBottom(56).fill().expandX();

        table.row();
        // uniform() on both buttons gives them the same cell size, so the two actions line up side
        // by side whatever their content widths.
        table.add(new RestartNowButton(assets, state, gamePlayScreen)).fill().uniform().pad(18).padRight(24).expandX();
        table.add(new PrestigeWithoutRestartButton(assets, state, gamePlayScreen)).fill().uniform().pad(18).padLeft(24).expandX();

    }

}
