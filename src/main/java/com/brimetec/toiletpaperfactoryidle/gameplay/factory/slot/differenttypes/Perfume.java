/*
 * Emits perfume clouds for 2.5 seconds after each start(), at most one per frame and about every
 * 0.45 s. Each cloud rises, drifts right more and more slowly, grows to full scale and fades.
 * Clouds come from a Pool and go back to it once their alpha runs out. act must be called every
 * frame to spawn, move and retire clouds; draw renders them relative to the given origin.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Perfume
{
    /**
     * Constant upward speed shared by all clouds.
     */
    private static final int         vy     = 200;
    /**
     * Horizontal deceleration: vx falls from 200 by 20 per second.
     */
    private static final int         ax     = -20;

    private TextureRegion texture;
    /**
     * Starts at 0, so the first act after the first start spawns a cloud at once; whatever is left
     * carries over to later starts.
     */
    private float    tillNextCloud = 0f;
    private float    preamblePeriodDuration = 0f;
    private Array<Cloud> clouds;
    private CloudPool    cloudPool;

    public Perfume(Assets assets)
    {
        texture = assets.productionLine().perfumeCloud();
        clouds = new Array<>();
        cloudPool = new CloudPool();
    }

    public void draw(Batch batch, float x, float y)
    {
        for (Cloud cloud : clouds)
        {
            cloud.draw(batch, x, y);
        }
    }

    public void act(float delta)
    {
        if (preamblePeriodDuration > 0)
        {
            preamblePeriodDuration -= delta;
            // An if, not a loop, so a frame longer than 0.45 s still spawns only one cloud; a 2.5
            // s window yields about six.
            if (tillNextCloud <= 0)
            {
                clouds.add(cloudPool.obtain());
                tillNextCloud += 0.45f;
            }
            tillNextCloud -= delta;
        }

        for (Cloud cloud : clouds)
        {
            cloud.act(delta);
        }

        for (Cloud cloud : clouds)
        {
            if (!cloud.isAlive())
            {
                // Freeing resets the cloud to its start position, scale and alpha for reuse.
                cloudPool.free(cloud);
                clouds.removeValue(cloud, true);
            }
        }
    }

    public void start()
    {
        // Calling start while clouds are still spawning restarts the 2.5 s window rather than
        // adding to it.
        preamblePeriodDuration = 2.5f;
    }

    private class Cloud implements Pool.Poolable
    {
        private float x;
        private float y;
        private float vx;
        private float alpha;
        private float scale;

        public Cloud()
        {
            // New and recycled clouds start from the same values.
            reset();
        }

        public void act(float delta)
        {
            x += vx * delta;
            y += vy * delta;
            vx += ax * delta;
            // Scale grows by 0.5 per second from 0.1 and reaches 1 after 1.8 s.
            scale += 0.5d * delta;
            if (scale > 1f) scale = 1f;
            // Alpha starts at 2 and falls by 1 per second, so a cloud lives 2 s and, since draw
            // clamps alpha to 1, stays fully opaque for its first second.
            alpha -= delta;
        }

        public boolean isAlive()
        {
            return alpha > 0;
        }

        @Override
        public void reset()
        {
            x = 700f;
            y = 175f;
            vx = 200f;
            scale = .1f;
            alpha = 2f;
        }

        public void draw(Batch batch, float x, float y)
        {
            batch.setColor(1f, 1f, 1f, Math.max(Math.min(alpha, 1f), 0f));
            // The origin is the texture's centre, so scaling grows the cloud from its middle.
            batch.draw(texture, x + this.x, y + this.y, texture.getRegionWidth() / 2, texture.getRegionHeight() / 2,
                    texture.getRegionWidth(), texture.getRegionHeight(), scale, scale, 0);
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    private class CloudPool extends Pool<Cloud>
    {
        @Override
        protected Cloud newObject()
        {
            return new Cloud();
        }
    }
}
