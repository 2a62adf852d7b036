package com.brimetec.toiletpaperfactoryidle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Gives the world size, in stage units, that an ExtendViewport covers on the current screen. It is
 * worked out from the screen size on each call, so it is right also before the viewport's first
 * update.
 */
public class ScreenPositioner {

    private ExtendViewport viewport;

    public ScreenPositioner(ExtendViewport viewport) {
        this.viewport = viewport;
    }

    public float getWidth() {
        // For a minimum world of 480x800 on a 1080x2400 screen (ratio 0.45): width is max(480, 800
        // * 0.45 = 360) = 480.
        return Math.max(viewport.getMinWorldWidth(), viewport.getMinWorldHeight() * screenRatio());
    }

    public float getHeight() {
        // Same example: height is max(800, 480 / 0.45 ≈ 1066.7) ≈ 1066.7, so the extra space goes
        // to the taller side.
        return Math.max(viewport.getMinWorldHeight(), viewport.getMinWorldWidth() / screenRatio());
    }

    private float screenRatio() {
        // The float cast keeps 1080 / 2400 from being integer division, which would give 0.
        return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
    }
}
