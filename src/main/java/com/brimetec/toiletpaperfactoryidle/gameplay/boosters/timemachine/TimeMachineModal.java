/*
 * Fills the time machine modal with one card per entry in the model's durations, two cards to a
 * row. Each card's variant is chosen from the model's available index.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

class TimeMachineModal extends Modal {
    private TimeMachine model;
    private GamePlayScreen gamePlayScreen;

    public TimeMachineModal(Assets assets, TimeMachine model, GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);
        this.model = model;
        this.gamePlayScreen = gamePlayScreen;
        this.create(assets);
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1,1,1,1));
        Label title = new Label("Time Machine", style);
        header.add(title).left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table content, Assets assets) {
        // Cards before the index are collected, the card at it is available and later ones are
        // locked. With index 1 of four, that gives collected, available, locked, locked; an index
        // at or past the length makes every card collected.
        int taken = model.getAvailableIndex();
        double[] durations = model.getDurations();
        double[] amounts = model.getGains();

        for(int i = 0; i < durations.length; i++) {
            Actor boost;
            if(i < taken) {
                // The cast truncates, so a duration of 1.5 shows as 1 hour.
                boost = new CollectedTimeBoost(assets, (int)durations[i], amounts[i]);
            } else if(i == taken) {
                boost = new AvailableTimeBoost(assets, model, gamePlayScreen, (int)durations[i], amounts[i]);
            } else {
                boost = new LockedTimeBoost(assets, (int)durations[i], amounts[i]);
            }

            content.add(boost).uniform().fill().expand().pad(18);

            // Rows end after odd indexes, so cards 0 and 1 share a row, then 2 and 3, and with an
            // odd count the last row holds one card.
            if (i % 2 == 1) {
                content.row();
            }
        }

        content.padLeft(104).padRight(104).padTop(42);
    }
}
