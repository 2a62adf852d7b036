/*
 * Keeps the pile of finished rolls next to one production line and the money label above it. The
 * produced amount and roll count are animated numbers. rollProduced raises both and grows the pile
 * at once, collectTo animates both toward targets, and act steps them and shrinks the pile as the
 * displayed count falls. The pile shows one roll for every four counted, capped at twelve, in rows
 * of three.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.AnimableNumber;
import com.brimetec.toiletpaperfactoryidle.gameplay.DrawableMoneyAmount;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;

public class RestingPaper {

    public class RestingRoll {
        float x;
        float y;

        public RestingRoll(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private Array<RestingRoll> rollsAtRest = new Array<>();
    private TextureRegion texture;
    private DrawableMoneyAmount producedAmount;
    private AnimableNumber producedRollCount;
    private ProductionLine productionLine;

    public RestingPaper(Assets assets, ProductionLine productionLine) {
        this.texture = getTexture(assets, productionLine);
        this.producedAmount = new DrawableMoneyAmount(assets, productionLine.getProducedAmount(), 1);
        this.producedRollCount = new AnimableNumber(productionLine.getProducedRollCount());
        this.productionLine = productionLine;
        consolidateRollsAtRest();
    }

    private TextureRegion getTexture(Assets assets, ProductionLine productionLine) {
        if (productionLine.getIndex() == 5) {
            return assets.productionLine().rollAtRestRippled();
        } else if (productionLine.getIndex() == 8) {
            return assets.productionLine().rollAtRestSilver();
        } else if (productionLine.getIndex() == 9) {
            return assets.productionLine().rollAtRestGolden();
        } else {
            return assets.productionLine().rollAtRest();
        }
    }

    private void consolidateRollsAtRest() {
        consolidateRollsAtRestUpwards();
        consolidateRollsAtRestDownwards();
    }

    private void consolidateRollsAtRestUpwards() {
        while (rollsAtRest.size < expectedRollsAtRest()) {
            rollsAtRest.add(createRestingRoll());
        }
    }

    /**
     * The position comes from the current size, before the roll is added. For example, size 4
     * gives column 1, row 1, at (1145, 234).
     */
    private RestingRoll createRestingRoll() {
        float x = ((rollsAtRest.size % 3) * 45) + 1100;
        float y = ((rollsAtRest.size / 3) * 64) + 170;
        return new RestingRoll(x, y);
    }

    private void consolidateRollsAtRestDownwards() {
        while (rollsAtRest.size > expectedRollsAtRest()) {
            rollsAtRest.pop();
        }
    }

    /**
     * ceil(count / 4), capped at 12. For example, 9 rolls show 3 rolls, 60 or more show 12, and 0
     * show none.
     */
    private int expectedRollsAtRest() {
        return Math.min(12, (int) Math.ceil(producedRollCount.getVisualValue() / 4.0));
    }

    public void draw(Batch batch, float x, float y) {
        for (RestingRoll roll : rollsAtRest) {
            batch.draw(texture, roll.x + x, roll.y + y);
        }
    }

    public void drawText(Batch batch, float x, float y) {
        // The label sits one row above the top row. For 4 rolls: (3 / 3)·64 + 240 + 64 = 368. For
        // an empty pile, Java's integer division turns -1 / 3 into 0, giving 240.
        float labelOffsetY = (rollsAtRest.size - 1) / 3 * 64 + 70 + 170 + (rollsAtRest.size > 0 ? 64 : 0);

        // Centres the label over the pile's width: 45 for three columns, 23 for two, 0 for one. An
        // empty pile also uses 45.
        int xOffset;
        if (rollsAtRest.size > 2) xOffset = 45;
        else if (rollsAtRest.size > 1) xOffset = 23;
        else if (rollsAtRest.size == 0) xOffset = 45;
        else xOffset = 0;

        float labelOffsetX = 1100 + 23 + xOffset;
        producedAmount.draw(batch, x + labelOffsetX, y + labelOffsetY, 1);
    }

    /**
     * The pile only grows here. Shrinking waits for act, so rolls disappear gradually as the
     * collect animation lowers the count.
     */
    public void rollProduced() {
        producedAmount.getAnimable().addToValue(productionLine.pricePerRoll());
        producedRollCount.addToValue(1);
        consolidateRollsAtRestUpwards();
    }

    public void collectTo(double targetAmount, int targetRollCount, float duration) {
        producedAmount.getAnimable().animateTo(targetAmount, duration);
        producedRollCount.animateTo(targetRollCount, duration);
    }

    public void act(float delta) {
        producedAmount.act(delta);
        producedRollCount.act(delta);
        consolidateRollsAtRestDownwards();
    }

    /**
     * Returns null when the pile is empty.
     */
    public RestingRoll getLastRoll() {
        RestingRoll roll = null;
        if (rollsAtRest.size > 0) {
            roll = rollsAtRest.get(rollsAtRest.size - 1);
        }
        return roll;
    }

    public ProductionLine getProductionLine() {
        return productionLine;
    }
}
