/*
 * Lays out every star operator of the prestige booster as a two-column grid under a title. For
 * each operator it picks an UnlockedOperator or LockedOperator card from its unlock state when the
 * list is built.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

public class StarOperatorsList extends Table {

    private Assets assets;
    private State state;
    private GamePlayScreen gamePlayScreen;

    public StarOperatorsList(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        this.assets = assets;
        this.state = state;
        this.gamePlayScreen = gamePlayScreen;

        padTop(32).padBottom(40);

        // The title row spans both columns through the row's default colspan.
        row().colspan(2);
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1f, 1f, 1f, 1f));
        add(new Label("Star operators", labelStyle)).padBottom(32);
        row();

        Prestige prestige = state.getBoosters().getPrestige();

        for (int i = 0; i < prestige.countStarOperators(); i++) {
            // uniform() keeps all cards the same size, and minHeight(600) sets a floor on each
            // row's height.
            Cell cell = add(createOperator(i)).fill().expandX().uniform().padTop(32).minHeight(600);
            // Even indexes go in the left column with right padding; odd ones go in the right
            // column and then end the row. With 3 operators, 0 and 1 share a row and 2 sits alone.
            if (i % 2 == 1) {
                cell.padLeft(16);
                row();
            } else {
                cell.padRight(16);
            }
        }

        // Ends the last row when an odd count leaves the final card alone.
        row();
    }

    private Actor createOperator(int index) {
        Prestige prestige = state.getBoosters().getPrestige();
        StarOperator starOperator = prestige.getStarOperator(index);

        if (starOperator.isUnlocked()) {
            return new UnlockedOperator(assets, starOperator, gamePlayScreen);
        }

        return new LockedOperator(assets, starOperator, gamePlayScreen);
    }

}
