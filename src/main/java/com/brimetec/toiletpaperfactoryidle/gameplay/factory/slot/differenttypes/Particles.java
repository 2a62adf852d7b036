/*
 * Simulates a spray of tinted particles, plus a heap that grows from the left, then slides right
 * and disappears at clipX. update spawns particles at a fixed rate while isProducing is true and
 * moves every particle under gravity. draw renders the particles and, only while any exist, the
 * heap. reset clears the particles and timers and creates the clipped heap region that drawHeap
 * and clipHeap use, so it must run before particles are drawn.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

import java.util.Random;

public class Particles
{
    /**
     * Seconds per particle, or about 167 particles per second of producing time.
     */
    private static final float                 particleSpawnRate      = 0.006f;
    private static final float                 maxParticleSpeed       = 500f;
    private static final float                 minParticleSpeed       = 400f;
    private static final float                 gravity                = -900f;
    private static final float                 maxParticleAngle       = 45f;
    private static final float                 particleAngleOffset    = 100f;
    private static final float                 heapXOffset            = 45f;
    private static final float                 heapMovementSpeed      = 50f;
    private static final float                 heapMovementThreshold  = .5f;
    private static final float                 heapGrowingSpeed       = .85f;
    /**
     * Right limit in local x: particles are pinned there and the heap is cut off there.
     */
    private static final float                 clipX                  = 135f;
    private static final float                 clipY                  = 0f;

    /**
     * Narrowed by clipHeap and never widened until reset replaces it, so the cuts add up over a
     * run.
     */
    private TextureRegion heapTextureClipped;
    /**
     * Time since the last reset; it drives the heap's growth and sliding.
     */
    private float        secondsElapsedFromStart         = 0f;
    private float                              secondsElapsedFromLastParticle = 0f;
    /**
     * Only reset empties this list.
     */
    private Array<Particle>                    particles;
    private Random                             random;
    private TextureRegion                      particleTexture;
    private TextureRegion                      heapTexture;
    private Color                              tint;


    public Particles(Assets assets, Color tint)
    {
        particles = new Array<>();
        random = new Random();
        particleTexture = assets.productionLine().processableParticle();
        heapTexture = assets.productionLine().processableParticlesHeap();
        this.tint = tint;
    }

    public void draw(Batch batch, float x, float y)
    {
        // The tint colours both the particles and the heap; the batch colour is set back to white
        // afterwards.
        batch.setColor(tint);
        for (Particle p: particles)
        {
            // Each particle rotates about the middle of its left edge.
            batch.draw(particleTexture, x + p.x, y + p.y, 0f, particleTexture.getRegionHeight() / 2, particleTexture.getRegionWidth(), particleTexture.getRegionHeight(), 1f, 1f, p.getAngle());
        }
        if (particles.size > 0) drawHeap(batch, x, y);
        batch.setColor(1f, 1f, 1f, 1f);
    }

    private void drawHeap(Batch batch, float x, float y)
    {
        // The heap scale eases from 0 to 1 over about 1.18 s (1 / 0.85), using smooth2.
        float scaleX = Interpolation.smooth2.apply(Math.min(secondsElapsedFromStart * heapGrowingSpeed, 1f));
        float width = heapTextureClipped.getRegionWidth() * scaleX;
        float heapXOffset = Particles.heapXOffset;

        // After 0.5 s the offset grows by the time past the threshold times a speed that eases
        // from 0 to 50 over one second. At 1.5 s the offset is 45 + 1 * 50 = 95, and at 2.3 s it
        // reaches 135, where the heap stops being drawn.
        if (secondsElapsedFromStart > heapMovementThreshold)
        {
            float lerpProgress = Math.min((secondsElapsedFromStart - heapMovementThreshold), 1f);
            heapXOffset += (secondsElapsedFromStart - heapMovementThreshold) * Interpolation.pow2.apply(0f, heapMovementSpeed, lerpProgress);
        }

        // The heap is drawn only while its left edge is left of clipX.
        if (heapXOffset < clipX)
        {
            clipHeap(heapXOffset, width, scaleX);
            batch.draw(heapTextureClipped, x + heapXOffset, y, width, heapTextureClipped.getRegionHeight() * scaleX);
        }
    }

    /**
     * Trims the region so the drawn right edge lands at clipX. The overshoot is divided by scale
     * to turn it into texture pixels: a right edge at 145 with a scale of 0.5 trims 20 pixels.
     */
    private void clipHeap(float x, float width, float scale)
    {
        float right = x + width;
        if (right > clipX)
        {
            heapTextureClipped.setRegionWidth(heapTextureClipped.getRegionWidth() + (int) ((clipX - right) / scale));
        }
    }

    public void update(float delta, boolean isProducing)
    {
        // This time keeps advancing when not producing, so the heap goes on sliding after spawning
        // stops.
        this.secondsElapsedFromStart += delta;
        if (isProducing)
        {
            this.secondsElapsedFromLastParticle += delta;
            // Extra time carries over, so a long frame spawns several particles.
            while (this.secondsElapsedFromLastParticle > particleSpawnRate)
            {
                this.secondsElapsedFromLastParticle -= particleSpawnRate;
                spawnNewParticle();
            }
        }
        for (Particle particle : particles)
        {
            particle.update(delta);
        }
    }

    private void spawnNewParticle()
    {
        // The angle is uniform in [0, 45) degrees above the +x axis, converted to radians; the
        // speed is uniform in [400, 500).
        float angle = (float) (Math.PI * (random.nextFloat() * maxParticleAngle) / 180D);
        float velocity = minParticleSpeed + (random.nextFloat() * (maxParticleSpeed - minParticleSpeed));
        particles.add(new Particle((float) Math.cos(angle) * velocity, (float) Math.sin(angle) * velocity));
    }

    public void reset()
    {
        secondsElapsedFromLastParticle = 0f;
        secondsElapsedFromStart = 0f;
        particles.clear();
        // A fresh full-width copy undoes earlier clipping.
        heapTextureClipped = new TextureRegion(heapTexture);
    }

    private class Particle
    {
        float x = 0f;
        float y = 0f;
        float vx;
        float vy;

        public Particle(float vx, float vy)
        {
            this.vx = vx;
            this.vy = vy;
        }

        /**
         * Position moves with the old velocity, then gravity lowers vy by 900 per second. A
         * particle that lands stays at y 0 with vy 0 and keeps its vx until x is pinned at clipX.
         */
        public void update(float delta)
        {
            x += vx * delta;
            y += vy * delta;
            vy += delta * gravity;
            if (y < 0)
            {
                y = 0;
                vy = 0;
            }
            if (x > clipX)
            {
                x = clipX;
            }
        }

        public float getAngle()
        {
            // Heading in degrees measured from straight down, minus 100; a landed particle with vy
            // 0 and vx > 0 gives 90 - 100 = -10.
            return (float) (Math.atan2(vx, -vy) * 180 / Math.PI) - particleAngleOffset;
        }
    }
}
