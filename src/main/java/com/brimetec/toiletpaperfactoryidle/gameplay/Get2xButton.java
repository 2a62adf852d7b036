/*
 * A rewarded-ad button that offers double offline income, built on AdButton with the
 * offline-income ad key. Its three ad-state methods restyle the same two labels and change the
 * button's opacity and right padding: translucent while loading or unavailable, opaque when an ad
 * is ready. collectReward collects the offline gain with a multiplier of 2, reports it to
 * analytics, and closes the open modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class Get2xButton extends AdButton {
    private State state;
    private Label.LabelStyle styleSmall;
    private Label.LabelStyle styleMedium;
    private Label.LabelStyle styleMediumLarge;
    private Label watchAdLabel;
    private Label mainLabel;
    private Cell<Label> mainLabelCell;

    public Get2xButton(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(Constants.adKeyMultiplyOfflineIncome, gamePlayScreen);
        // Up and down backgrounds only; no checked drawable.
        this.setStyle(new Button.ButtonStyle(assets.adButtonOnDarkBackground(), assets.adButtonOnDarkDownBackground(), null));

        this.state = state;

        // Three white label styles, swapped between watchAdLabel and mainLabel by the ad-state
        // methods.
        styleSmall = new Label.LabelStyle(assets.fonts().size48pt(), new Color(1, 1, 1, 1));
        styleMedium = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        styleMediumLarge = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1, 1, 1, 1));

        this.add(new Image(assets.iconWatchAd())).padRight(40);

        Table labels = new Table();
        labels.left();

        watchAdLabel = new Label("", styleMedium);
        // Negative vertical padding pulls the two label lines closer together.
        labels.add(watchAdLabel).padBottom(-5).padTop(-5).left().row();

        mainLabel = new Label("", styleMediumLarge);
        // The cell is kept so the ad-state methods can change mainLabel's top padding: -5 for the
        // large "GET 2X" text and 0 for "AVAILABLE".
        mainLabelCell = labels.add(mainLabel).padTop(-5).left();

        this.add(labels);
        this.pad(32).padRight(60);

        // Called last, once both labels and the cell exist, because the ad-state methods write to
        // them.
        prepareNewAd();
    }

    protected void adLoading() {
        // Half alpha marks the button as not yet usable; adAvailable restores full alpha and the
        // 60 right padding.
        this.setColor(1, 1, 1, 0.5f);
        this.padRight(40);
        watchAdLabel.setStyle(styleSmall);
        watchAdLabel.setText("Loading Ad...");
        mainLabel.setStyle(styleMediumLarge);
        mainLabel.setText("GET 2X");
        mainLabelCell.padTop(-5);
    }

    protected void adUnavailable() {
        this.setColor(1, 1, 1, 0.5f);
        this.padRight(40);
        watchAdLabel.setStyle(styleMedium);
        watchAdLabel.setText("NO ADS");
        mainLabel.setStyle(styleMedium);
        mainLabel.setText("AVAILABLE");
        mainLabelCell.padTop(0);
    }

    protected void adAvailable() {
        this.setColor(1, 1, 1, 1);
        this.padRight(60);
        watchAdLabel.setStyle(styleSmall);
        watchAdLabel.setText("Watch Ad");
        mainLabel.setStyle(styleMediumLarge);
        mainLabel.setText("GET 2X");
        mainLabelCell.padTop(-5);
    }

    protected void collectReward() {
        // Multiplier 2 doubles the pending offline gain; the modal closes only after collection
        // and analytics.
        state.collectOfflineMoneyGain(2);
        gamePlayScreen.getAnalytics().offlineGainsDoubled();
        gamePlayScreen.closeModal();
    }
}
