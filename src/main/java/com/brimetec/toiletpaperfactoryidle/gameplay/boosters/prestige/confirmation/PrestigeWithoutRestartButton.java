/*
 * Offers prestige paid with gems instead of a full restart. The button shows a two-line caption, a
 * gem icon and the gem price read from State at construction. On click it tries the prestige and
 * either plays the flush, closes the modal and starts the reward animation on the current screen,
 * or goes to the shop.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.animation.PrestigeAnimation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class PrestigeWithoutRestartButton extends Button {
    public PrestigeWithoutRestartButton(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(assets.buyButtonOnDarkBackground(), assets.buyButtonOnDarkDownBackground());

        // Uneven left and right padding balances the caption against the gem icon and price on the
        // right.
        padLeft(45).padRight(55).padTop(18).padBottom(18);

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
        Label.LabelStyle priceStyle = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1, 1, 1, 1));

        Table textTable = new Table();
        // The negative bottom pad tightens the gap between the two caption lines.
        textTable.add(new Label("Get without", style)).padBottom(-18).right().row();
        textTable.add(new Label("restart for", style)).right();

        add(textTable).center();
        add(new Image(assets.iconGemWithShadow())).padLeft(48).padRight(24).right();
        // The price is turned into text once. A price change while the modal is open does not
        // update this label.
        add(new Label(Integer.toString(state.getBoosters().getPrestige().getGemPrice()), priceStyle)).right();

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();

                // The gain is read before prestigeWithoutRestart runs, so the animation gets the
                // amount as it stood before that call.
                double goldenToiletsToGain = state.getBoosters().getPrestige().getGoldenToiletsToGain();
                // A true result means the prestige went through; false leads to the shop and
                // leaves the modal open.
                if (state.getBoosters().getPrestige().prestigeWithoutRestart()) {
                    assets.sounds().playToiletFlush();
                    // The modal is closed first, then the animation is added to the same screen's
                    // stage, because play continues on this screen.
                    gamePlayScreen.closeModal();
                    gamePlayScreen.getStage().addActor(new PrestigeAnimation(assets, goldenToiletsToGain, gamePlayScreen));
                } else {
                    gamePlayScreen.goToShop();
                }
            }
        });
        
    }
}
