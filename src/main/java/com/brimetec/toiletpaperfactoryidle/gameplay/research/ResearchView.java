/*
 * Assembles the research screen as a two-column table: the laboratory panel across both columns, a
 * "Paper types" heading, then one PaperTypeButton per paper type, placed two per row. Each button
 * is named paperTypeInLab followed by its index, so it can be found by name with scene2d's
 * findActor.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class ResearchView extends Table {

    public ResearchView(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super();

        this.setBackground(assets.mediumDarkBackground());
        this.top();
        row().colspan(2);
        add(new Laboratory(assets, state, gamePlayScreen));
        this.pad(0);

        this.row().colspan(2);
        add(new Label("Paper types",
                new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1)))) //
                .left() //
                .pad(90) //
                .padBottom(24);
        row();

        // Even indices go in the left column with 90 units of outer left padding, and odd ones in
        // the right column with 90 units of outer right padding; the inner gap is 18 plus 18. A
        // new row starts after each odd index, so an odd count leaves the last button alone in its
        // row.
        for (int i = 0; i < state.countPaperTypes(); i++) {
            PaperType paperType = state.getPaperType(i);
            Button button = new PaperTypeButton(assets, paperType, gamePlayScreen);
            button.setName("paperTypeInLab" + i);
            add(button) //
                    .fill() //
                    .pad(18) //
                    .uniform() //
                    .padLeft(i % 2 == 0 ? 90 : 18) //
                    .padRight(i % 2 == 1 ? 90 : 18);

            if (i % 2 == 1) {
                this.row().expandX();
            }
        }

        this.padBottom(64);
    }


}
