/*
 * A shop button that offers watching an ad to double the daily gem reward, shown as an ad icon
 * beside two stacked label rows. The three ad-state callbacks rewrite both rows and set the
 * button's alpha: half while an ad is loading or unavailable, full when one is available. Once the
 * reward is earned, collectReward records the event in analytics, passes true to the DailyGems
 * model's collect and then closes the modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.AdButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.DailyGems;

public class WatchAdGetDoubleButton extends AdButton {

    private DailyGems model;
    private Label row1;
    private Label row2;

    public WatchAdGetDoubleButton(Assets assets, DailyGems model, GamePlayScreen gamePlayScreen) {
        super(Constants.adKeyDoubleDailyGems, gamePlayScreen);
        this.model = model;

        setStyle(new Button.ButtonStyle(assets.adButtonOnDarkBackground(), assets.adButtonOnDarkDownBackground(), null));

        add(new Image(assets.iconWatchAd())).left().maxHeight(112).maxWidth(122);

        Table table = new Table();
        table.left();

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));

        row1 = new Label("", labelStyle);
        row2 = new Label("", labelStyle);

        row1.setAlignment(Align.left);
        row2.setAlignment(Align.left);

        // The negative paddings of 6 on both rows pull the two lines closer together than the
        // font's normal line height.
        table.add(row1).padBottom(-6).left().padLeft(32);
        table.row();
        table.add(row2).padTop(-6).left().padLeft(32);

        add(table);

        pad(18).padLeft(30).padRight(30);

        // Called last, once row1 and row2 exist, so any state callback it triggers finds both
        // labels ready to be written.
        prepareNewAd();
    }

    @Override
    protected void adLoading() {
        setColor(1, 1, 1, 0.5f);
        row1.setText("LOADING AD...");
        row2.setText("GET DOUBLE");
    }

    @Override
    protected void adAvailable() {
        setColor(1, 1, 1, 1f);
        row1.setText("WATCH AD");
        row2.setText("GET DOUBLE");
    }

    @Override
    protected void adUnavailable() {
        setColor(1, 1, 1, 0.5f);
        row1.setText("NO ADS ");
        row2.setText("AVAILABLE");
    }

    @Override
    protected void collectReward() {
        // Analytics is recorded first, then the model is updated, and only then is the modal
        // closed.
        gamePlayScreen.getAnalytics().dailyGemsDoubled();
        model.collect(true);
        gamePlayScreen.closeModal();
    }

}
