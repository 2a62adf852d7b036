/*
 * Animates paper rolls flying from the resting paper to a point on the right once collectRolls
 * starts a collection. act counts the collection down and fires onCollected once when it reaches
 * zero. It also moves rolls in flight and drops the ones that have landed, and during the first
 * half of the countdown spawns a roll at restingPaper's last roll every produceRollEach seconds.
 * draw paints only the rolls still in flight. Until collectRolls is called the countdown is zero
 * and act does nothing.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Sounds;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

public class CollectingPaper {
    /**
     * Time gathered toward the next spawn; the spawn loop subtracts one interval per roll, so
     * leftover time carries into the next frame.
     */
    private float secondsElapsedFromLastCollectedRoll;
    private float produceRollEach;
    /**
     * Seconds left in the current collection; zero means idle, and act then returns at once.
     */
    private float collectionCountdown;
    private float collectionDuration;

    private Sounds sounds;
    private Array<CollectingRoll> rollsCollecting;
    private TextureRegion texture;
    private RestingPaper restingPaper;
    private final NotifyableObservable onCollected;

    private static final int minRollsInOneAnimation = 4;
    private static final int maxRollsInOneAnimation = 18;

    public CollectingPaper(Assets assets, RestingPaper restingPaper, NotifyableObservable onCollected) {
        this.sounds = assets.sounds();
        this.rollsCollecting = new Array<CollectingRoll>();
		this.texture = assets.productionLine().rollInTransit(restingPaper.getProductionLine().getIndex());
        this.restingPaper = restingPaper;
        this.onCollected = onCollected;
    }

    public void draw(Batch batch, float offsetX, float offsetY) {
        for (CollectingRoll roll : rollsCollecting) {
            if (roll.isAlive()) {
                batch.draw(texture, offsetX + roll.x, offsetY + roll.y);
            }
        }
    }

    public void act(float delta) {
        if (collectionCountdown <= 0) {
            return;
        }

         collectionCountdown -= delta;
         // Clamping to zero makes the notification fire on exactly one frame, since later calls
         // return early.
         if (collectionCountdown <= 0) {
             collectionCountdown = 0;
             onCollected.changeAndNotifyObservers();
         }

        secondsElapsedFromLastCollectedRoll += delta;
        // Backwards, so a roll that has landed is dropped without skipping the next one.
        for (int i = rollsCollecting.size - 1; i >= 0; i--) {
            rollsCollecting.get(i).update(delta);
            if (!rollsCollecting.get(i).isAlive()) rollsCollecting.removeIndex(i);
        }

        // Spawning stops at the halfway point because each roll flies for half the duration, so
        // the last rolls land about when the countdown ends.
        while (secondsElapsedFromLastCollectedRoll > produceRollEach &&
                collectionCountdown > collectionDuration / 2) {
            RestingPaper.RestingRoll lastRoll = restingPaper.getLastRoll();
            if (lastRoll == null) {
                // The interval is used up even with no roll to copy, so rolls don't burst out
                // later to catch up.
                secondsElapsedFromLastCollectedRoll -= produceRollEach;
            } else {
                secondsElapsedFromLastCollectedRoll -= produceRollEach;
                rollsCollecting.add(
                    new CollectingRoll(
                        lastRoll.x,
                        lastRoll.y,
                        collectionDuration / 2
                    )
                );
            }
        }
    }

    public void collectRolls(int count, float animationDuration) {
        this.collectionDuration = animationDuration;
        this.collectionCountdown = animationDuration;
        // Spreads the rolls over the first half, with count clamped to 4..18: collectRolls(10, 2)
        // gives 2 / 2 / 10 = 0.1 s, a count of 2 acts as 4 (0.25 s), and 30 acts as 18.
        this.produceRollEach = animationDuration / 2 / Math.max(Math.min(count, maxRollsInOneAnimation), minRollsInOneAnimation);

        this.secondsElapsedFromLastCollectedRoll = 0;
    }

    private class CollectingRoll {
        private static final float destinationX = 1340;
        private static final float topY = 380;

        float x, originX, y, originY, ay;
        float t = 0;
        float duration;

        public CollectingRoll(float x, float y, float duration) {
            this.x = x;
            this.originX = x;

            this.y = y;
            this.originY = y;

            // Rolls that start close below topY get a steeper ay: ay 4 peaks exactly at topY at t
            // = 0.5 and lands back at originY, while ay 5 peaks at 0.8 of the height at t = 0.4
            // and ends one height below the start.
            float heightBelowTop = topY - this.originY;

            if (heightBelowTop < 30) {
                ay = 12;
            } else if (heightBelowTop < 100) {
                ay = 5;
            } else {
                ay = 4;
            }

            this.duration = duration;
        }

        /**
         * A roll dies only when it reaches destinationX, which update guarantees at t = 1.
         */
        public boolean isAlive() {
            return x < destinationX;
        }

        public void update(float delta) {
            t += delta /  duration;

            // Clamping t puts x exactly on destinationX, so isAlive turns false and act removes
            // the roll.
            if (t > 1) t = 1;

            x = Interpolation.linear.apply(originX, destinationX, t);

            // parabolic arc: rises toward topY, then falls
            y = originY - ay * t * t * (topY - originY) + 4 * t * (topY - originY);
        }
    }
}
