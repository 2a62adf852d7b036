/*
 * Animates and counts the rolls of one production line. startProcessing claims one of two
 * ProductionTimers. While either timer runs, act() spawns rolls on the belt, moves them, and
 * reports each roll that passes x 1068 to the ProductionLine and to RestingPaper. startCollecting
 * hands the line's collected rolls to the resting and collecting animations. draw and act take the
 * slot's origin, so every position here is relative to it, and a Perfume effect is added only for
 * line index 7.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes.Perfume;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class ToiletPaper
{
    /**
     * Seconds of producing time per spawned roll.
     */
    private static final float                       rollSpawnInterval = .25f;

    private                      ProductionLine      productionLine;
    private                      Perfume             perfume;
    /**
     * With two timers, a second start can overlap a running one; a start made while both are busy
     * is ignored.
     */
    private                      ProductionTimer     processingTimer1;
    private                      ProductionTimer     processingTimer2;
    private                      TextureRegion       inTransit;
    private                      Array<MovingRoll>   rollsInTransit;
    private                      ToiletPaper.RollPool rollPool;
    private                      RestingPaper        restingPaper;
    private                      CollectingPaper     collectingPaper;
    /**
     * True from a successful startProcessing until both timers report canBeReused.
     */
    private                      boolean             isProcessing  = false;
    /**
     * Spawn accumulator; it is zeroed whenever no timer is producing, so a new run doesn't begin
     * with leftover time.
     */
    private                      float               secondsElapsedFromLastProcessedRoll;

    public ToiletPaper(Assets assets, ProductionLine productionLine)
    {
        this.secondsElapsedFromLastProcessedRoll = 0;
        this.productionLine = productionLine;
        // Only the line with index 7 gets a perfume effect; draw and act skip it while it is null.
        if (productionLine.getIndex() == 7)
        {
            perfume = new Perfume(assets);
        }
        processingTimer1 = new ProductionTimer();
        processingTimer2 = new ProductionTimer();

        // The texture for rolls on the belt is chosen by line index.
        inTransit = assets.productionLine().rollInTransit(productionLine.getIndex());
        rollsInTransit = new Array<>();
        rollPool = new ToiletPaper.RollPool();
        restingPaper = new RestingPaper(assets, productionLine);
        collectingPaper = new CollectingPaper(assets, restingPaper, productionLine.getState().getCollectedPaperOnLineObservable());
    }

    public void draw(Batch batch, float x, float y)
    {
        // Rolls are drawn first, so the resting paper, collecting paper, text and perfume clouds
        // appear on top of them.
        for (MovingRoll roll : rollsInTransit)
        {
            batch.draw(inTransit, roll.x + x, roll.y + y);
        }

        restingPaper.draw(batch, x, y);
        collectingPaper.draw(batch, x, y);

        // The text is drawn after collectingPaper so the collecting animation can't cover it.
        restingPaper.drawText(batch, x, y);

        if (perfume != null) perfume.draw(batch, x, y);
    }

    public void act(float delta)
    {
        // Rolls move and spawn only inside actProcessing, so nothing on the belt advances while
        // isProcessing is false.
        if (isProcessing) actProcessing(delta);

        restingPaper.act(delta);
        collectingPaper.act(delta);

        if (perfume != null) perfume.act(delta);
    }

    private void actProcessing(float delta)
    {
        processingTimer1.advance(delta);
        processingTimer2.advance(delta);

        // This check runs before the move, so on the frame both timers finish, no roll moves or is
        // counted.
        if (processingTimer1.canBeReused() && processingTimer2.canBeReused()) // check if animation time is elapsed and we can stop creating rolls
        {
            isProcessing = false;
            return;
        }

        // move and remove produced rolls
        for (MovingRoll roll : rollsInTransit)
        {
            // Reading alive before the move means a roll is counted once, on the frame it crosses
            // x 1068, and never again on later frames.
            boolean isAlive = roll.isAlive();
            roll.update(delta);

            if (isAlive && !roll.isAlive())
            {
                productionLine.produceRoll();
                restingPaper.rollProduced();
            }
        }
        // Removal happens in a second pass so the counting loop above never iterates a list being
        // shrunk; this one runs backwards, so a removal skips no roll.
        for (int i = rollsInTransit.size - 1; i >= 0; i--)
        {
            MovingRoll roll = rollsInTransit.get(i);
            if (!roll.isAlive())
            {
                // Pool.free resets the roll to x 718, ready for a later spawn.
                rollPool.free(roll);
                rollsInTransit.removeIndex(i);
            }
        }

        // produce new rolls
        if (processingTimer1.shouldProduce() || processingTimer2.shouldProduce())
        {
            secondsElapsedFromLastProcessedRoll += delta;
            // A long frame spawns several rolls: 0.1 carried over plus a delta of 0.5 gives 0.6,
            // which spawns two rolls and keeps 0.1. A sum of exactly 0.25 spawns nothing until it
            // grows past that.
            while (secondsElapsedFromLastProcessedRoll > rollSpawnInterval)
            {
                secondsElapsedFromLastProcessedRoll -= rollSpawnInterval;
                rollsInTransit.add(rollPool.obtain());
            }
        } else
        {
            secondsElapsedFromLastProcessedRoll = 0;
        }
    }

    /**
     * Claims the first free timer. When both are busy it returns early, so the perfume is not
     * restarted and isProcessing stays as it is.
     */
    public void startProcessing()
    {
        if (processingTimer1.canBeReused())
            processingTimer1.startUsing();
        else if (processingTimer2.canBeReused())
            processingTimer2.startUsing();
        else
            return;

        if (perfume != null) perfume.start();

        isProcessing = true;
    }

    public void startCollecting()
    {
        // The count is read before and after collectRolls, so CollectingPaper animates the number
        // of rolls the line actually removed.
        int rollCountBeforeCollecting = productionLine.getProducedRollCount();
        productionLine.collectRolls();

        State state = productionLine.getState();
        // The express-delivery multiplier divides the delivery level's speed in float arithmetic;
        // a speed of 4 with a multiplier of 2 gives 2.
        float totalCollectionSpeed =
                (float) state.getDeliveryService().getLevel().collectionSpeed() / state.getBoosters().getExpressDelivery().getMultiplier();

        // RestingPaper gets the line's new totals and half of the speed that CollectingPaper
        // receives.
        restingPaper.collectTo(productionLine.getProducedAmount(), productionLine.getProducedRollCount(), totalCollectionSpeed / 2);

        int actualNumberOfCollectedRolls = rollCountBeforeCollecting - productionLine.getProducedRollCount();
        collectingPaper.collectRolls(actualNumberOfCollectedRolls, totalCollectionSpeed);
    }

    /**
     * Recycles belt rolls so that spawning does not allocate a new object for each roll.
     */
    private class RollPool extends Pool<ToiletPaper.MovingRoll>
    {
        @Override
        protected ToiletPaper.MovingRoll newObject()
        {
            return new ToiletPaper.MovingRoll();
        }
    }

    /**
     * A roll's position on the belt in slot coordinates: it enters at x 718 and y 194 and dies at
     * x 1068, a 350-unit trip whose length in time depends on
     * ProductionLineComponent.rightBeltSpeed.
     */
    private class MovingRoll implements Pool.Poolable
    {
        float x = 718, y = 194;

        public void update(float delta)
        {
            x += ProductionLineComponent.rightBeltSpeed * delta;
        }

        public boolean isAlive()
        {
            return x < 1068;
        }

        @Override
        public void reset()
        {
            // Only x is reset, because y never changes.
            x = 718;
        }
    }


}
