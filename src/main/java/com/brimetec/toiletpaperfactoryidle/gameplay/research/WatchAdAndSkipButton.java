/*
 * Builds a watch-ad button for research; collecting the reward moves the current research 1800
 * forward and reschedules the lab notification. The ad-state overrides only restyle the button:
 * half-transparent with a loading or no-ads message, fully opaque with the offer text. When no ad
 * is available it listens for screen changes and tries again once the research lab tab is active.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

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
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class WatchAdAndSkipButton extends AdButton {
    private State state;
    private Label row1;
    private Label row2;

    public WatchAdAndSkipButton(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(Constants.adKeyForwardResearch, gamePlayScreen);
        this.state = state;

        setStyle(new Button.ButtonStyle(assets.adButtonBackground(), assets.adButtonDownBackground(), null));

        left();
        padLeft(32);

        add(new Image(assets.iconWatchAd())).left();

        Table textTable = new Table();
        textTable.left();

        Label.LabelStyle adStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1,1,1,1));
        row1 = new Label("", adStyle);
        row2 = new Label("", adStyle);
        row1.setAlignment(Align.left);
        row2.setAlignment(Align.left);
        // Negative paddings of 6 between the two rows pull the lines closer together, so they read
        // as one two-line caption.
        textTable.add(row1).padBottom(-6).left().padLeft(32);
        textTable.row();
        textTable.add(row2).padTop(-6).left().padLeft(32);
        add(textTable);

        prepareNewAd();
    }

    @Override
    protected void adLoading() {
        setColor(1, 1, 1, 0.5f);
        row1.setText("Loading Ad...");
        row2.setText("skip " + "30min");
    }

    @Override
    protected void adAvailable() {
        setColor(1, 1, 1, 1);
        row1.setText("Watch ad to ");
        row2.setText("skip " + "30min");
    }

    @Override
    protected void adUnavailable() {
        setColor(1, 1, 1, 0.5f);
        row1.setText("No ads ");
        row2.setText("available");

        // java.util.Observable ignores an observer that is already registered, so repeated
        // unavailable states still leave only one retry listener.
        gamePlayScreen.getLayout().getScreenChangedObservable().addObserver(retryAdsOnScreenChange);
    }

    private Observer retryAdsOnScreenChange = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Only a switch to the research lab tab triggers the retry. Removing the observer
            // inside update works because Observable notifies from a snapshot, and it limits each
            // registration to one retry.
            if (gamePlayScreen.getLayout().getActiveScreenIndex() == Navigation.researchLabTab) {
                prepareNewAd();
                gamePlayScreen.getLayout().getScreenChangedObservable().deleteObserver(retryAdsOnScreenChange);
            }
        }
    };

    @Override
    protected void collectReward() {
        ResearchLab lab = state.getResearchLab();
        // 1800 is 30 × 60, the same span as the "30min" shown on the button.
        lab.forwardResearch(1800);

        // The pending lab notification is cancelled first because the finish time has moved. It is
        // scheduled again only if research is still running, and multiplying by 1000L keeps that
        // product in long arithmetic.
        gamePlayScreen.getNotifications().cancelLaboratory();

        if (lab.isInProgress()) {
            gamePlayScreen.getNotifications().scheduleLaboratory(lab.getTimeout() * 1000L);
        }
    }
}
