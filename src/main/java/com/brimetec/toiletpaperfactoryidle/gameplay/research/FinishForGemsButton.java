/*
 * Shows a button that ends the running research at once in exchange for gems. The constructor lays
 * out a fixed "Finish for" label, a gem icon and an amount label, then fills in the amount from
 * the research lab. updateAmount must be called again whenever the remaining cost changes, because
 * the click handler charges the amount it last cached and does not read it again. If the spend
 * succeeds, the lab finishes the research and the laboratory notification is cancelled; if not,
 * the player is sent to the shop.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class FinishForGemsButton extends Button {
    /**
     * Gem cost cached by updateAmount; the click handler charges exactly this value.
     */
    private int amount;
    private State state;
    private Label labelAmount;

    public FinishForGemsButton(Assets assets, State state, GamePlayScreen gameScreen) {
        super(assets.gemsButtonBackground(), assets.gemsButtonDownBackground());
        this.state = state;
        this.padLeft(40).padRight(40);

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1, 1, 1, 1));
        add(new Label("Finish for ", labelStyle));
        add(new Image(assets.iconGemWithShadow())).padLeft(16).padRight(16);
        labelAmount = new Label("", labelStyle);
        add(labelAmount);

        updateAmount();

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // When spendGems returns false, nothing is finished and the player is sent to the
                // shop instead.
                if (state.spendGems(amount, "finish_research")) {
                    state.getResearchLab().finishResearchImmediately();
                    gameScreen.getNotifications().cancelLaboratory();
                } else {
                    gameScreen.goToShop();
                }
            }
        });
    }

    public void updateAmount() {
        amount = state.getResearchLab().gemsTillEnd();
        labelAmount.setText(Integer.toString(amount));
    }


}
