/*
 * Draws prestige progress as a green bar with a "Progress: N%" label and a "Prestige available"
 * hint under it. An arrow icon is stacked over the top-right corner. Callers set the fill through
 * updateState with a fraction from 0 to 1.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class PrestigeProgress extends Stack {
    private ProgressBar progress;
    private Label label;

    public PrestigeProgress(Assets assets) {
        ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
        progressBarStyle.knobBefore = assets.progressBarForeground().tint(new Color(0x3CB126FF));
        progressBarStyle.knobBefore.setMinHeight(70);

        // The bar's range 0 to 1 matches the fraction passed to updateState, moving in steps of
        // 0.01.
        progress = new ProgressBar(0, 1, 0.01f, false, progressBarStyle);
        label = new Label("", new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1)));
        label.setAlignment(Align.center);

        Label.LabelStyle readyTextStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(0.23f,0.69f,0.15f,1));
        Label prestigeAvailableLabel = new Label("Prestige available ", readyTextStyle);

        Container<ProgressBar> container = new Container<>(progress);
        container.background(assets.progressBarBackground());
        container.pad(10);
        // fill() with the pad of 10 lets the bar fill the background frame inside a 10-unit
        // border; the minimum sizes keep it visible before layout widens it.
        container.fill();
        container.minHeight(70);
        container.minWidth(400);

        Table tableContainer = new Table();
        // The bar row spans both columns of the label row below, with 16 units of space under it.
        tableContainer.row().colspan(2).padBottom(16);
        tableContainer.add(container).expandX().fillX();
        tableContainer.row();
        tableContainer.add(label).left().padLeft(10);
        tableContainer.add(prestigeAvailableLabel).padRight(64).right().expandX().bottom();

        // Negative side pads let the table reach 10 units past its cell on each side.
        tableContainer.padLeft(-10).padRight(-10);

        add(tableContainer);

        Image arrow = new Image(assets.iconArrowRightDown());
        // Scale Y of -1 flips the arrow icon vertically.
        arrow.setScaleY(-1);
        Container<Image> arrowContainer = new Container<>(arrow);
        // Negative pads push the arrow past the stack's top-right corner, so it overlaps the edge.
        arrowContainer.top().right().padTop(-70).padRight(-20);

        add(arrowContainer);
    }

    /**
     * At 0 or below the bar is hidden. Any positive fraction is raised to at least 0.025 so a
     * sliver shows. The percentage is truncated, so 0.678 shows "Progress: 67%".
     */
    public void updateState(float fraction) {
        progress.setVisible(fraction > 0.0f);
        progress.setValue(Math.max(fraction, 0.025f));
        label.setText("Progress: " + (int) (fraction * 100) + "%");
    }

}
