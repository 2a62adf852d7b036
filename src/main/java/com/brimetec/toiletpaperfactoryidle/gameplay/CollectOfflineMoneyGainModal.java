/*
 * Welcome-back modal that shows the money earned while offline and lets the player collect it at
 * 1x, 2x or 3x. The body is a two-column table: two full-width rows for the message and the
 * amount, then the 2x button and a 3x button that spends 25 gems. onClose collects the plain
 * amount unless a failed 3x purchase sent the player to the shop. Building it reports
 * offlineGainModalShown to analytics.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

class CollectOfflineMoneyGainModal extends Modal {
    private State state;
    private GamePlayScreen gamePlayScreen;
    /**
     * Cleared only when the 3x purchase fails for lack of gems, so onClose then skips the 1x
     * collection.
     */
    private boolean collectOnClose = true;

    public CollectOfflineMoneyGainModal(Assets assets, State state,
                                        GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);
        this.state = state;
        this.gamePlayScreen = gamePlayScreen;
        create(assets);

        padLeft(20);
        padRight(20);
        padBottom(800);

        // Reported once per instance, from the constructor.
        gamePlayScreen.getAnalytics().offlineGainModalShown();
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(),
                new Color(1,1,1,1));
        header.add(new Label("Welcome back!", labelStyle))
                .left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table body, Assets assets) {
        Label.LabelStyle descLabelStyle = new Label.LabelStyle(assets.fonts().size48pt(),
                new Color(1,1,1,1));
        Label.LabelStyle descLabelStyleBig = new Label.LabelStyle(assets.fonts().size72pt(),
                new Color(1,1,1,1));
        Label.LabelStyle moneyLabelStyle = new Label.LabelStyle(assets.fonts().size84pt(),
                new Color(1,1,1,1));
        Label.LabelStyle moneyLabelStyleBig = new Label.LabelStyle(assets.fonts().size96pt(),
                new Color(1,1,1,1));

        // colspan(2) makes the message and amount rows span both button columns below.
        body.row().colspan(2);
        body.add(new Label("While you were away your factory have earned:", descLabelStyleBig)).padTop(55);
        body.row().colspan(2);

        Table moneyTable = new Table();
        moneyTable.add(new Image(assets.iconMoney())).padRight(32).size(96);
        moneyTable.add(new Label(Formatter.format(state.getOfflineMoneyGain()), moneyLabelStyleBig))
                .padRight(32);
        body.add(moneyTable).padTop(45).padBottom(70).row();


        Get2xButton get2xButton = new Get2xButton(assets, state, gamePlayScreen);
        // uniform() on both buttons gives the 2x and 3x cells the same size, and right() and
        // left() push the buttons toward the centre line.
        body.add(get2xButton).uniform().fillX().fillY().expandY().pad(24).padBottom(55).right();

        Button get3x = new Button(
                assets.buyButtonOnDarkBackground(),
                assets.buyButtonOnDarkDownBackground()
        );
        get3x.add(new Image(assets.iconGemWithWhiteBorder())).size(105, 91.5f).padRight(36).padLeft(8);
        Table get3xTable = new Table();
        get3xTable.left();
        get3xTable.add(new Label("Spend 25 gems", descLabelStyle)).padBottom(-5).padTop(-5).left().row();
        get3xTable.add(new Label("GET 3X", moneyLabelStyle)).padTop(-5).left();

        get3x.add(get3xTable);
        get3x.pad(32).padRight(60);
        get3x.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sent on every click, before the gem check, so it counts attempts whether or not
                // the gems were there.
                gamePlayScreen.getAnalytics().offlineGainsTripled();
                // When spendGems returns false the 25 gems were not spent, and the modal opens the
                // shop instead of collecting.
                if (state.spendGems(25, "triple_offline_gains")) {
                    state.collectOfflineMoneyGain(3);
                    handler.closeModal();
                } else {
                    collectOnClose = false;
                    gamePlayScreen.goToShop();
                }
            }
        });
        body.add(get3x).uniform().fillX().fillY().expandY().pad(24).padBottom(55).left();
    }

    @Override
    public void onClose() {
        // Base-rate collection for any close that did not take the shop route.
        if (collectOnClose) {
            state.collectOfflineMoneyGain(1);
        }
    }
}
