/*
 * Builds the stats panel at the top of the prestige modal: golden toilets owned and the income
 * multiplier side by side, then one full-width row below. The row is either the prestige button,
 * which opens the confirmation modal, or a progress bar, depending on State. All values are read
 * from Prestige once, in the constructor.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation.PrestigeConfirmModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;

class PrestigeControls extends Table {
    private PrestigeIndicator goldenToilets;
    private PrestigeIndicator incomeBonus;
    private PrestigeButton button;
    private PrestigeProgress progress;

    public PrestigeControls(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        Prestige prestige = state.getBoosters().getPrestige();

        setBackground(assets.statsBackground());
        pad(60).padTop(40).padBottom(56);

        goldenToilets = new PrestigeIndicator(
                assets, assets.prestige().iconToiletLarge(), "GOLDEN TOILETS", new Color(0xD5C24BFF)
        );

        incomeBonus = new PrestigeIndicator(
                assets, assets.prestige().iconIncomeBonus(), "INCOME BONUS", new Color(0xF4C136FF)
        );

        // uniform() gives both indicators equal width, so they split the row in half.
        add(goldenToilets).expandX().fillX().uniform();
        add(incomeBonus).expandX().fillX().uniform();

        // colspan(2) lets the button or progress bar below span both indicator columns.
        row().colspan(2);

        // The button appears only when progress is exactly 1.0f. Any lower value, such as 0.99f,
        // shows the progress bar instead.
        if (prestige.getProgress() == 1.0f) {
            button = new PrestigeButton(assets);
            button.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    assets.sounds().playClick();
                    // Opening the confirmation modal from here is the only path to the prestige
                    // actions shown in this document.
                    gamePlayScreen.openModal(new PrestigeConfirmModal(assets, state, gamePlayScreen));
                }
            });
            add(button).expandX().fillX().padTop(50);

            // The button starts with an empty amount, so the pending gain is filled in after it is
            // created.
            button.updateState(prestige.getGoldenToiletsToGain());

        } else {
            progress = new PrestigeProgress(assets);
            add(progress).expandX().fillX().padTop(50);

            progress.updateState(prestige.getProgress());
        }

        goldenToilets.updateState(Formatter.format(prestige.getGoldenToilets()));
        // The multiplier gets an "x " prefix, so a total multiplier of 2.5 would read "x "
        // followed by Formatter's text for 2.5.
        incomeBonus.updateState("x " + Formatter.format(prestige.getTotalMultiplier()));
    }
}
