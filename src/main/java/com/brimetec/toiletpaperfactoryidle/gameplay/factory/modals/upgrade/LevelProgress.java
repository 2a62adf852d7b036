/*
 * Shows an upgradable's current level, the levels about to be bought, and a progress bar running
 * from its last significant boundary to its next one, with an arrow icon stacked over the
 * top-right corner. The constructor builds the layout once, and updateProgress refreshes it with
 * each pending level count. Each refresh compares the new next boundary with the bar's current
 * maximum to tell whether a boundary was crossed. When one was, the boundary label pulses before
 * its text changes.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.IUpgradableLevel;

public class LevelProgress extends Stack {
    /**
     * Stays null when the constructor gets no mega-upgrade text, which makes updateMegaUpgradeText
     * do nothing.
     */
    private Label megaUpgradeLabel = null;

    private Label level;
    private Label levelIncrement;

    private ProgressBar progress;
    private Label progressBarLabel;

    private IUpgradableLevel upgradableLevel;
    private Container priceMultiplyLabelContainer;

    /**
     * Runs as the last step of the bump animation, so the boundary text changes only after the
     * label has grown and shrunk back.
     */
    private Runnable updateProgressBarLabel = new Runnable() {
        @Override
        public void run() {
            progressBarLabel.setText(upgradableLevel.getNextSignificantBoundaryDescription());
        }
    };

    public LevelProgress(Assets assets, IUpgradableLevel upgradableLevel, String megaUpgradeText) {
        this.upgradableLevel = upgradableLevel;

        Table upgradesInfo = new Table();

        LabelStyle styleGreen = new LabelStyle(assets.fonts().size64pt(), new Color(0.23f, 0.69f, 0.15f, 1.0f));
        LabelStyle styleMegaUpgrade = new LabelStyle(assets.fonts().size64pt(), new Color(0.29f, 0.41f, 0.5f, 1.0f));

        this.level = new Label("", new LabelStyle(assets.fonts().size84pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f)));
        this.levelIncrement = new Label("", styleGreen);

        ProgressBarStyle progressBarStyle = new ProgressBarStyle();
        progressBarStyle.knobBefore = assets.progressBarForeground().tint(new Color(1018242815));
        progressBarStyle.knobBefore.setMinHeight(70);
        // The range runs from the last crossed boundary to the next one. updateProgress reads the
        // maximum back to detect a crossing, so the maximum must hold the latest next boundary.
        this.progress = new ProgressBar(upgradableLevel.getLastSignificantBoundaryAtLevel(), upgradableLevel.getNextSignificantBoundaryAtLevel(), 0.5f, false, progressBarStyle);

        Container<ProgressBar> progressBar = new Container<ProgressBar>(progress);
        progressBar.background(assets.progressBarBackground());
        progressBar.pad(10f);
        progressBar.fill();
        progressBar.minHeight(70f);

        upgradesInfo.pad(18f).padTop(8f);

        upgradesInfo.row().expandX();
        Table levelsInfo = new Table();
        levelsInfo.add(this.level).bottom().padLeft(6f);
        levelsInfo.add(this.levelIncrement).padLeft(24f).padBottom(32f);
        this.progressBarLabel = new Label("", styleGreen);

        priceMultiplyLabelContainer = new Container<Label>(this.progressBarLabel);
        // Transform must be on for scaleTo in bumpPriceMultiplier to scale the label visibly.
        priceMultiplyLabelContainer.setTransform(true);

        upgradesInfo.add(levelsInfo).left().bottom();
        upgradesInfo.add(priceMultiplyLabelContainer).right().padRight(64).expandX().bottom();

        upgradesInfo.row().colspan(2).expandX().padTop(16f);
        upgradesInfo.add(progressBar).expandX().fillX();

        upgradesInfo.row().colspan(2).expandX().padTop(24f).padBottom(68f);

        if (megaUpgradeText != null) {
            megaUpgradeLabel = new Label(megaUpgradeText, styleMegaUpgrade);
            upgradesInfo.add(megaUpgradeLabel);
        } else {
            upgradesInfo.padBottom(70f);
        }

        this.add(upgradesInfo);

        // Added after the info table, so the Stack draws the arrow on top of it, pinned top-right.
        Container<Image> arrow = new Container<Image>(new Image(assets.iconArrowRightDown()));
        arrow.right().top().padTop(72).padRight(6f);

        this.add(arrow);
    }

    /**
     * forward is the number of levels the pending purchase would add, shown as "+forward"; the bar
     * itself shows only the current level.
     */
    public void updateProgress(int forward) {
        int level = upgradableLevel.getNumber();

        this.level.setText("Level " + level);
        this.levelIncrement.setText("+" + forward);

        float newBoundary = upgradableLevel.getNextSignificantBoundaryAtLevel();

        // A changed maximum means the level passed the old boundary. With a range of 10 to 25 and
        // the level reaching 25, the next boundary moves on, so the label is bumped and its text
        // set 0.4 s later; otherwise the text is set at once.
        if (newBoundary != progress.getMaxValue()) {
            // reached boundary, update price label
            bumpPriceMultiplier();
        } else {
            // just update the label
            progressBarLabel.setText(upgradableLevel.getNextSignificantBoundaryDescription());
        }

        // Set only after the comparison above, which needs the old maximum.
        this.progress.setRange(upgradableLevel.getLastSignificantBoundaryAtLevel(), newBoundary);
        this.progress.setValue(level);
    }

    public void updateMegaUpgradeText(String newText) {
        // A null text detaches the label from the table; with no label created, neither branch
        // acts.
        if (newText != null && megaUpgradeLabel != null) {
            megaUpgradeLabel.setText(newText);
        } else if (newText == null && megaUpgradeLabel != null) {
            megaUpgradeLabel.remove();
        }
    }

    /**
     * Scales the container to 125% and back in two 0.2 s steps. Scaling grows it from its
     * bottom-left origin, so each step also shifts it by half the added width to keep it centred:
     * a 200 px wide container grows by 50 px and moves 25 px left, then back.
     */
    private void bumpPriceMultiplier() {
        priceMultiplyLabelContainer.addAction(Actions.sequence(
            Actions.parallel(
               Actions.moveBy(-priceMultiplyLabelContainer.getWidth() * 0.25f / 2, 0, 0.2f, Interpolation.smooth),
               Actions.scaleTo(1.25f, 1.25f, 0.2f, Interpolation.smooth)
            ),
            Actions.parallel(
               Actions.moveBy(priceMultiplyLabelContainer.getWidth() * 0.25f / 2, 0, 0.2f, Interpolation.smooth),
               Actions.scaleTo(1, 1, 0.2f, Interpolation.smooth)
            ),
            Actions.run(updateProgressBarLabel)
        ));
    }
}
