/*
 * Keeps a target value and a displayed value that moves linearly toward it over a set duration,
 * advanced by act each frame. setValue and addToValue change the target and snap the display only
 * when no animation is running.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

public class AnimableNumber {
    private double interpolationStartValue;
    private float animationTimer = 0;
    private float animationDuration;

    private double visualValue;
    private double value;

    public AnimableNumber(double value) {
        interpolationStartValue = value;
        this.visualValue = value;
        this.value = value;
    }

    /**
     * The new animation starts from the value currently shown, so retargeting mid-animation
     * continues without a jump.
     */
    public void animateTo(double value, float duration) {
        this.animationTimer = duration;
        this.animationDuration = duration;

        interpolationStartValue = visualValue;
        this.value = value;
    }

    public void act(float delta) {
        if (animationTimer <= 0) {
            return;
        }
        animationTimer -= delta;
        if (animationTimer < 0) {
            animationTimer = 0;
        }
        // This is the fraction of time left. Starting from 100, animateTo(200, 1) then act(0.25)
        // gives 0.75, so visual = 200*0.25 + 100*0.75 = 125. Clamping the timer at 0 makes the
        // last step land exactly on value.
        double interpolationValue = (double) animationTimer / animationDuration;
        visualValue = value * (1 - interpolationValue) + interpolationStartValue * interpolationValue;
    }

    public double getValue() {
        return value;
    }

    public double getVisualValue() {
        return visualValue;
    }

    public void setValue(double value) {
        this.value = value;
        if (animationTimer <= 0) {
            visualValue = value; //shouldn't be an animation currently
        }
    }

    public void addToValue(double another) {
        value += another;
        if (animationTimer <= 0) {
            visualValue = value; //shouldn't be an animation currently
        }
    }

    public boolean isAnimating() {
        return animationTimer > 0;
    }
}
