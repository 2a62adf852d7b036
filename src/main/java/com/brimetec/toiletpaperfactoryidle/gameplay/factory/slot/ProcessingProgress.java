/*
 * Progress bar that fills over 3 seconds while visible, counted from construction or from the last
 * reset.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class ProcessingProgress extends Container {
    private float elapsed = 0;
    private static final float duration = 3;

    private ProgressBar progressBar;

    public ProcessingProgress(Assets assets) {
        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();

        style.knobBefore = assets.factoryLineProgressBarForeground();
        style.knobBefore.setMinHeight(17);

        // The range is 0 to 1 in 0.001 steps, so act passes elapsed / duration straight in.
        progressBar = new ProgressBar(0, 1, 0.001f, false, style);

        setActor(progressBar);

        background(assets.factoryLineProgressBarBackground());
        pad(0);
        padLeft(3);
        padRight(3);
        fill();
        minHeight(17);

        updateProgress(0);
    }

    public void updateProgress(float value) {
        // The 0.05 floor keeps a sliver of foreground visible at the start; at 0.1 s elapsed the
        // ratio is 0.033, so 0.05 is shown.
        progressBar.setValue(Math.max(0.05f, value));
    }

    public void reset() {
        elapsed = 0;
        updateProgress(0);
    }

    @Override
    public void act(float delta) {
        // A hidden bar gathers no time, so it resumes from where it stopped when shown again.
        if (!isVisible()) {
            return;
        }

        elapsed += delta;

        updateProgress(elapsed / duration);
    }
}
