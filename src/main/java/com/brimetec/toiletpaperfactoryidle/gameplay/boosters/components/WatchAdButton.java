/*
 * Ad-watching button that fills in the ad-state hooks of AdButton. Each hook sets the two text
 * rows and the opacity, and collectReward forwards to the booster's callback. When no ad is
 * available and the button is not inside a modal, it observes screen changes and requests a new ad
 * once the boosters tab is shown again. The constructor lays out the icon and labels before it
 * requests the first ad.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.AdButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;

import java.util.Observable;
import java.util.Observer;

public class WatchAdButton extends AdButton {
    private Label row1, row2;
    private CollectReward callback;
    /**
     * When true, an unavailable ad registers no screen-change retry.
     */
    private boolean insideModal;
    // Retries loading an ad once the boosters screen becomes active again
    private Observer retryAdsOnScreenChange = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Other tab changes leave the observer registered. On the boosters tab it requests a
            // new ad and then deletes itself.
            if(gamePlayScreen.getLayout().getActiveScreenIndex() == Navigation.boostersTab){
                prepareNewAd();
                gamePlayScreen.getLayout().getScreenChangedObservable().deleteObserver(retryAdsOnScreenChange);
            }
        }
    };

    public WatchAdButton(Assets assets, String adKey, GamePlayScreen gamePlayScreen, boolean insideModal, CollectReward callback) {
        super(adKey, gamePlayScreen);
        this.callback = callback;
        this.insideModal = insideModal;
        setStyle(new Button.ButtonStyle(assets.adButtonOnDarkBackground(), assets.adButtonOnDarkDownBackground(), null));
        add(new Image(assets.iconWatchAd())).left().maxHeight(112).maxWidth(122);
        Table labels = new Table();
        labels.left();
        Label.LabelStyle normalStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1,1,1,1));
        row1 = new Label("", normalStyle);
        row2 = new Label("", normalStyle);
        row1.setAlignment(Align.left);
        row2.setAlignment(Align.left);
        // Negative paddings of 6 on the facing sides pull the two rows closer together.
        labels.add(row1).padBottom(-6).left().padLeft(32);
        labels.row();
        labels.add(row2).padTop(-6).left().padLeft(32);
        add(labels);
        pad(18).padLeft(30).padRight(30);

        // Requested last, so both labels exist before any ad-state hook writes to them.
        prepareNewAd();
    }

    @Override
    protected void adLoading() {
        // Half opacity marks the button as not ready, both while loading and when no ad is
        // available.
        setColor(1,1,1,0.5f);
        row1.setText("LOADING AD...");
        row2.setText("GET BOOST");
    }

    @Override
    protected void adAvailable() {
        setColor(1,1,1,1);
        row1.setText("WATCH AD");
        row2.setText("GET BOOST");
    }

    @Override
    protected void adUnavailable() {
        setColor(1,1,1,0.5f);
        row1.setText("NO ADS ");
        row2.setText("AVAILABLE");
        if(!insideModal) {
            // Observable.addObserver skips an observer that is already registered, so repeated
            // unavailable reports add it only once.
            gamePlayScreen.getLayout().getScreenChangedObservable().addObserver(retryAdsOnScreenChange);
        }
    }

    @Override
    protected void collectReward() {
        callback.collectReward();
    }
}
