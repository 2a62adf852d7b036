/*
 * Shows the golden toilets a prestige would award, with a two-line caption on the left and an
 * indicator on the right. The amount is read from State and formatted once, at construction.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal.PrestigeIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

class PrestigeGain extends Table {

    public PrestigeGain(Assets assets, State state) {
        setBackground(assets.statsBackground());
        // The padding keeps the caption and indicator clear of the edges of the stats background.
        padLeft(60).padRight(60).padTop(45).padBottom(45);

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1, 1, 1, 1));

        Table titleTable = new Table();
        // The negative bottom pad pulls the two caption lines closer so they read as one phrase.
        titleTable.add(new Label("Restart your factory", style)).padBottom(-5).left().row();
        titleTable.add(new Label("progress and earn", style)).left();

        add(titleTable).left().expandX();

        PrestigeIndicator indicator = new PrestigeIndicator(assets, assets.prestige().iconToiletLarge(), "GOLDEN TOILETS", new Color(0xD5C24BFF));
        // The indicator takes a preformatted string, so Formatter turns the double gain into
        // display text here.
        indicator.updateState(Formatter.format(state.getBoosters().getPrestige().getGoldenToiletsToGain()));
        add(indicator).expandX();
    }

}
