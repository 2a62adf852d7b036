/*
 * Draws two lights that swing in opposite directions like pendulums, at an angle of magnitude ×
 * sin(phase) degrees. act always advances the phase. startProcessing boosts the swing, which then
 * settles back to the default.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Lights {
    private static final float maxMagnitude = 2.5f;
    private static final float speed = 2.2f;
    private static final float defaultMagnitude = 0.5f;
    private static final float magnitudeIncreaseRate = 6;
    private static final float magnitudeDecreaseRate = 0.25f;
    private static final float increaseMagnitudeThreshold = 1.5f;

    private boolean isProcessing = false;
    private float secondsElapsedFromStartProcessing = 0;

    private float movementMagnitude = defaultMagnitude;
    private float phase = 0;

    private TextureRegion light;

    public Lights(Assets assets) {
        light = assets.productionLine().light();
    }

    public void draw(Batch batch, float offsetX, float offsetY) {
        // Both lights sit 180 above the offset, at x offsets 42 and 807; the second gets the
        // negated angle so the two mirror each other.
        offsetY += 180;
        drawLight(batch, offsetX + 42, offsetY, (float)(movementMagnitude * Math.sin(phase)));
        drawLight(batch, offsetX + 807, offsetY, (float)(-movementMagnitude * Math.sin(phase)));
    }

    private void drawLight(Batch batch, float x, float y, float rotation) {
        // The rotation origin is the horizontal centre, 200 above the region's top, so the light
        // swings about a point above itself.
        batch.draw(light, x, y, light.getRegionWidth() / 2, light.getRegionHeight() + 200,
            light.getRegionWidth(), light.getRegionHeight(),
            1, 1, rotation);
    }

    public void act(float delta) {
        phase += speed * delta;
        // Wrapping by 2π keeps phase small so float precision holds over long sessions; sin is
        // unchanged.
        if (phase > 2 * Math.PI) {
            phase = (float)(phase - 2 * Math.PI);
        }
        if (!isProcessing) return;

        secondsElapsedFromStartProcessing += delta;

        // For the first 1.5 s the magnitude grows by 6 − 0.25 = 5.75 per second and reaches the
        // 2.5 cap from 0.5 in about 0.35 s. After that it falls by 0.25 per second, taking 8 s to
        // go from 2.5 back to 0.5, where processing stops.
        if (secondsElapsedFromStartProcessing < increaseMagnitudeThreshold) {
            increaseMagnitude(delta);
        }

        decreaseMagnitude(delta);
    }

    private void increaseMagnitude(float delta) {
        movementMagnitude += delta * magnitudeIncreaseRate;
        if  (movementMagnitude > maxMagnitude) {
            movementMagnitude = maxMagnitude;
        }
    }

    private void decreaseMagnitude(float delta) {
        movementMagnitude -= delta * magnitudeDecreaseRate;
        if (movementMagnitude < defaultMagnitude) {
            movementMagnitude = defaultMagnitude;
            isProcessing = false;
        }
    }

    /**
     * Calling this again mid-swing restarts the 1.5 s boost from the current magnitude.
     */
    public void startProcessing() {
        isProcessing = true;
        secondsElapsedFromStartProcessing = 0;
    }
}
