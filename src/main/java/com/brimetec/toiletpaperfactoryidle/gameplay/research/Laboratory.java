/*
 * Builds the laboratory panel as a table of four rows: a top image, a banner with a status label,
 * the animated background, and a bottom area that holds the ongoing-research widgets. Two
 * observers on the research lab drive it. The in-progress observable calls updateLabel, which
 * builds or removes the bottom widgets when the state changes. The progress observable calls
 * updateProgress, which refreshes whichever of those widgets currently exist. wasInProgress
 * records the last state seen, so the widgets are built once per research run and not on every
 * notification.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class Laboratory extends Table {

    /**
     * These three are non-null only while a research run is displayed, which is why updateProgress
     * checks each one for null before using it.
     */
    private PendingLabel pendingLabel = null;
    private FinishForGemsButton finishButton = null;
    private ResearchProgress progressbar = null;
    /**
     * Previous in-progress state, so updateLabel reacts to changes of state rather than to every
     * notification.
     */
    private boolean wasInProgress = false;
    private Assets assets;
    private State state;
    private GamePlayScreen gamePlayScreen;
    private Table topBanner;
    private Label label;
    private LaboratoryBackground background;
    private Container ongoingResearchWrapper;
    private Table ongoingResearch;

    public Laboratory(final Assets assets, final State state, final GamePlayScreen gameScreen) {
        super();

        this.assets = assets;
        this.state = state;
        this.gamePlayScreen = gameScreen;

        this.row();
        add(new Image(assets.researchBackgroundTop()));

        this.row();
        topBanner = new Table();
        topBanner.setBackground(assets.researchBannerBackground());
        label = new Label("", new Label.LabelStyle(assets.fonts().size96pt(), new Color(0.04f, 0.1f, 0.14f, 1f)));
        topBanner.add(label).pad(45);
        add(topBanner).expandX().fillX();

        this.row();
        background = new LaboratoryBackground(assets);

        add(background);

        this.row();
        ongoingResearchWrapper = new Container();
        ongoingResearchWrapper.setBackground(assets.researchBottomBackgound());


        ongoingResearchWrapper.fillX();

        ongoingResearch = new Table();
        ongoingResearch.setBackground(assets.transparentBackground());
        ongoingResearch.padLeft(90).padRight(90);
        ongoingResearchWrapper.setActor(ongoingResearch);

        ongoingResearchWrapper.pad(0);
        add(ongoingResearchWrapper).fillX().expandX();

        // Called once at construction so the banner and the bottom area already match a research
        // that was running before the panel existed; it also starts the background's ease.
        updateLabel();

        this.state.getResearchLab().getResearchInProgressObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateLabel();
            }
        });

        this.state.getResearchLab().getResearchProgressObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateProgress();
            }
        });
    }

    /**
     * The text and the background activity are set on every call, but widgets are built or removed
     * only when the state differs from wasInProgress. For example, two in-progress notifications
     * in a row build the widgets once.
     */
    private void updateLabel() {
        if (state.getResearchLab().isInProgress()) {
            label.setText("Research in progress...");
            background.setActivity(true);
            if (!wasInProgress) {
                wasInProgress = true;
                displayResearchProgress();
                ongoingResearchWrapper.padTop(70).padBottom(20);
                ongoingResearch.setBackground(assets.lightBackground());
            }
        } else {
            label.setText("No research in progress");
            background.setActivity(false);
            if (wasInProgress) {
                // Resets the top padding to 0 and restores the transparent background; the bottom
                // padding of 20 is not reset here.
                ongoingResearchWrapper.padTop(0);
                ongoingResearch.setBackground(assets.transparentBackground());
                wasInProgress = false;
                ongoingResearch.clearChildren();
                // The references are cleared together with the children so that later progress
                // notifications skip widgets that are no longer on screen.
                pendingLabel = null;
                finishButton = null;
                progressbar = null;
            }
        }
    }

    /**
     * Lays out a two-column table: the pending time and the progress bar each span both columns,
     * then the ad-skip button and the gem button share the last row at a uniform size.
     */
    private void displayResearchProgress() {
        pendingLabel = new PendingLabel(assets, state.getResearchLab());

        ongoingResearch.row().colspan(2);
        ongoingResearch.add(pendingLabel).expandX().fillX();

        progressbar = new ResearchProgress(assets, state);

        ongoingResearch.row().colspan(2);
        ongoingResearch.add(progressbar).expandX().fillX().padBottom(40);

        ongoingResearch.row();
        ongoingResearch.add(new WatchAdAndSkipButton(assets, state, gamePlayScreen)).uniform().fill().padRight(20).padBottom(80).padLeft(160);

        finishButton = new FinishForGemsButton(assets, state, gamePlayScreen);
        ongoingResearch.add(finishButton).uniform().fill().padLeft(20).padBottom(80);
    }

    /**
     * Only triggers refreshes; each widget reads its own values from the research lab.
     */
    private synchronized void updateProgress() {
        if (pendingLabel != null) pendingLabel.updateLabels();
        if (finishButton != null) finishButton.updateAmount();
        if (progressbar != null) progressbar.updateProgress();
    }

}
