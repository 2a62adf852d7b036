/*
 * A single-use timer: startUsing zeroes the elapsed time and marks the timer busy, and advance
 * counts only while busy, freeing it after 3.5 seconds. shouldProduce holds from 1 to 2.2 seconds.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

public class ProductionTimer {

    private boolean usable = true;
    private float elapsed = 0;

    public void advance(float delta) {
        if (usable) return;
        elapsed += delta;

        if (elapsed > 3.5) {
            usable = true;
        }
    }

    public boolean canBeReused() {
        return usable;
    }

    public boolean shouldProduce() {
        return elapsed >= 1 && elapsed <= 2.2f;
    }

    public void startUsing() {
        elapsed = 0;
        usable = false;
    }
}
