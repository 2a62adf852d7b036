/*
 * Base for buttons that trade a watched ad for a reward; subclasses supply the visual states and
 * the reward. prepareNewAd shows loading, disables clicks and requests an ad. A successful load
 * makes the button clickable, a click displays the ad, a reward calls collectReward and closing
 * the ad starts the cycle again. A failed load or display shows the unavailable state and drops
 * the click listener.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnAdDisplayCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;

public abstract class AdButton extends Button {
    private String adKey;
    protected GamePlayScreen gamePlayScreen;
    public AdButton(String adKey, GamePlayScreen gamePlayScreen) {
        this.adKey = adKey;
        this.gamePlayScreen = gamePlayScreen;
    }

    /**
     * Nothing in the constructor calls this, so the button stays unclickable until prepareNewAd
     * runs once.
     */
    protected void prepareNewAd() {
        adLoading();
        removeListener(onClick);
        gamePlayScreen.getAds().prepareAd(adKey, onAdLoad);
    }

    protected abstract void adAvailable();

    protected abstract void adLoading();

    protected abstract void adUnavailable();

    protected abstract void collectReward();

    private OnLoadCallback onAdLoad = new OnLoadCallback() {
        @Override
        public void onLoad() {
            adAvailable();
            addListener(onClick);
        }

        @Override
        public void onFail() {
            adUnavailable();
            removeListener(onClick);
        }
    };

    private ClickListener onClick = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Called before the ad is asked to display.
            gamePlayScreen.markUsingThirdPartyActivity();

            gamePlayScreen.getAds().displayAd(adKey, onAdDisplay);
        }
    };

    private OnAdDisplayCallback onAdDisplay = new OnAdDisplayCallback() {
        @Override
        public void onAdRewarded() {
            collectReward();
        }

        @Override
        public void onAdClosed() {
            prepareNewAd();
        }

        @Override
        public void onAdFailed() {
            adUnavailable();
            removeListener(onClick);
        }
    };
}
