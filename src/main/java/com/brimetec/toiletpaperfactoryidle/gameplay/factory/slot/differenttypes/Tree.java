/*
 * Provides the single-texture processable for Processable's animation: it keeps the full tree
 * region and a working copy that the animation narrows as the tree passes the clip point, and
 * draws that copy rotated about its lower right corner.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

/** Tree is composed of only one texture */
public class Tree extends Processable {
    private TextureRegion tree;
    private TextureRegion clippedTree;

    public Tree(Assets assets) {
        super(assets, new Color(0x6C461AFF), 355, 5f, 360f, 275f, 550f); // STYLE
        
        tree = assets.productionLine().tree();
    }

    protected float getClippedTextureWidth() {
        return clippedTree.getRegionWidth();
    }

    protected float getTextureWidth() {
        return tree.getRegionWidth();
    }

	protected void resetClippedTextures() {
		// Copies the region so clipping never narrows the shared tree asset; this must run before
		// any width or draw call, since clippedTree starts null.
		clippedTree = new TextureRegion(tree);
	}

    public void drawEntity(Batch batch, float x, float y, float angle) {
        // Origin (region width, 0) makes the tilt angle pivot on the bottom right corner.
        batch.draw(
			clippedTree,
			x,
			y + 189, // STYLE
			clippedTree.getRegionWidth(),
			0,
			clippedTree.getRegionWidth(),
			clippedTree.getRegionHeight(), 
			1f, 1f,
			angle);
    }

    @Override
    protected void clipTextures(int overflow) {
        // Keeps the region's left edge and cuts its width to overflow pixels.
        clippedTree.setRegionWidth(overflow);
    }
}
