/*
 * Spins a saw blade on a pivoting arm. startProcessing begins a burst: for the first 1.5 seconds
 * the speed rises by 250 per second up to 280, and after 2 seconds it falls by 100 per second back
 * to 100, which ends the burst. The arm angle follows the speed, and draw puts the blade 150 units
 * from the fixed point (400, 206), in the direction opposite the arm angle.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Saw {
    private static final float defaultSpeed = 100;
    private static final float maxSpeed = 280;
    private static final float speedIncreaseRate = 250;
    private static final float increaseSpeedThreshold = 1.5f;
    private static final float decreaseSpeedThreshold = 2;
    private static final float speedDecreaseRate = 100;

    private static final float defaultArmAngle = -7;
    private static final float maxArmAngle = 8;

    private boolean isProcessing = false;
    private float secondsElapsedFromStartProcessing = 0;
    private float sawAngle = 0;
    private float sawSpeed = defaultSpeed;
    private float sawArmAngle = defaultArmAngle;

    private TextureRegion saw;
    private TextureRegion sawArm;

    public Saw(Assets assets) {
        saw = assets.productionLine().sawBlade();
        sawArm = assets.productionLine().sawArm();

    }

    public void draw(Batch batch, float x, float y) {
        batch.draw(saw, x + 400 - 150 * (float) Math.cos(sawArmAngle * Math.PI / 180), y + 206 - 150 * (float) Math.sin(sawArmAngle * Math.PI / 180), 107, 106, saw.getRegionWidth(), saw.getRegionHeight(), 1, 1, sawAngle);

        batch.draw(sawArm, x + 383, y + 290, 130, 23, sawArm.getRegionWidth(), sawArm.getRegionHeight(), 1, 1, sawArmAngle);
    }

    public void act(float delta) {
        sawAngle += sawSpeed * delta;
        if (sawAngle > 360) {
            sawAngle -= 360;
        }

        // Between 1.5 and 2 seconds the speed holds. Starting from 100, it reaches 280 after about
        // 0.72 seconds, and falling back takes 1.8 seconds, so the burst ends about 3.8 seconds
        // after it starts.
        if (isProcessing) {
            secondsElapsedFromStartProcessing += delta;
            if (secondsElapsedFromStartProcessing < increaseSpeedThreshold) {
                increaseSpeed(delta);
            }
            if (secondsElapsedFromStartProcessing > decreaseSpeedThreshold) {
                decreaseSpeed(delta);
            }
        }

        // Maps speed 100 to 280 onto 0 to 1, then uses pow2 to turn that into -7 to 8 degrees. For
        // example, speed 190 gives a ratio of 0.5 and an angle of 0.5 degrees.
        float ratio = (sawSpeed - defaultSpeed) / (maxSpeed - defaultSpeed);
        sawArmAngle = Interpolation.pow2.apply(defaultArmAngle, maxArmAngle, ratio);
    }

    public void increaseSpeed(float delta) {
        sawSpeed += delta * speedIncreaseRate;

        if (sawSpeed > maxSpeed) {
            sawSpeed = maxSpeed;
        }
    }

    public void decreaseSpeed(float delta) {
        sawSpeed -= delta * speedDecreaseRate;

        if (sawSpeed < defaultSpeed) {
            sawSpeed = defaultSpeed;
            isProcessing = false;
        }
    }

    /**
     * Restarting during a burst resets the clock, so the speed climbs again from its current
     * value.
     */
    public void startProcessing() {
        isProcessing = true;
        secondsElapsedFromStartProcessing = 0;
    }
}
