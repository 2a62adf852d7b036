package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.ProductionLineComponent;

/**
 * All products that can be processed (bamboo, tree, newspapers...)
 * require same properties -> all of them are extended from this class
 */
public abstract class Processable {
    private static final int clipX = 355; // where will processable be clipped and processed?
	private static final float clippingSpeedCoefficient = 0.35f; // clipping is slower than regular flow
    private Particles particles;
	private int tiltX;
	private float tiltingSpeed;
	private float maxTilt;
	private float enableManualProcessingAtOffset;
	private float stopProcessingAtOffset;
	private boolean isDisplayed = false;
	private boolean isProcessing = false;
	private boolean canProcessNextManually = true;
	private float angle;
	private float offsetX;

	public Processable(Assets assets, Color particlesColor, int tiltX, float tiltingSpeed, float maxTilt, float enableManualProcessingAtOffset, float stopProcessingAtOffset) {
		this.particles = new Particles(assets, particlesColor);
		this.tiltX = tiltX;
		this.tiltingSpeed = tiltingSpeed;
		this.maxTilt = maxTilt;
		this.enableManualProcessingAtOffset = enableManualProcessingAtOffset;
		this.stopProcessingAtOffset = stopProcessingAtOffset;
	}

	// INTERFACE ----------------------------------------------------------
	public void startProcessing() {
		// A restart is refused only while the previous item is still before
		// enableManualProcessingAtOffset; once past it, a new run restarts the item from the left.
		if (isProcessing && !canProcessNextManually) return; // can't process yet!

		canProcessNextManually = false;
		isProcessing = true;
		isDisplayed = true; // it will be displayed until maximum clipX
		angle = 0;
		// Starting one full texture width left of the table, so the item slides in from
		// off-screen.
		offsetX = -getTextureWidth();
		resetClippedTextures();
        particles.reset();
	}
	
    public boolean isProcessing() {
        return isProcessing;
    }
	
	public boolean canProcessNextManually() {
		return canProcessNextManually;
	}

	/**
	* Should be called to draw the processable on the table.
	*/
	public void draw(Batch batch, float x, float y) {
		if (!isProcessing) return;

		if (isDisplayed) {
			drawEntity(batch, x + offsetX, y, angle);
		}

		// particles are drawn at the particle-producing part
		particles.draw(batch, x + 351, y + 194);
	}

    /** Act / advance the animation for given delta time */
    public void act(float delta) {
        if (!isProcessing) return;

		// Movement slows to 35% (175 px/s instead of 500) while the texture is being cut, once its
		// left edge has passed clipX.
		float xSpeed = isClipping() ? ProductionLineComponent.leftBeltSpeed * clippingSpeedCoefficient : ProductionLineComponent.leftBeltSpeed;
		offsetX += xSpeed * delta; // speed: how fast will treeX move to the end?

		int rightSideX = (int) (offsetX + getClippedTextureWidth());
		if (rightSideX > tiltX && angle < maxTilt) { // tilting...
			angle += tiltingSpeed * delta;
		}

		if (rightSideX > clipX) { // it will be clipped from the left!
			// Visible width left of clipX: with clipped width 200, clipX 355 and right edge 400,
			// overflow is 200 + 355 - 400 = 155.
			int overflow = (int) getClippedTextureWidth() + clipX - rightSideX;

			if (overflow > 0) {
				clipTextures(overflow);
			} else { // should not be displayed anymore
				isDisplayed = false;
			}
		}

        // Particles only update while part of the texture is cut off, so they stay still during
        // the free slide-in.
        if (isClipping()) {
            particles.update(delta, isDisplayed);
        }

        if (offsetX > enableManualProcessingAtOffset) {
            canProcessNextManually = true;
        }
        
        // The item stops drawing and acting here; this offset should lie beyond
        // enableManualProcessingAtOffset, or a manual restart may stay blocked.
        if (offsetX > stopProcessingAtOffset) {
            isProcessing = false;
        }
    }
    
    private boolean isClipping() {
        return getClippedTextureWidth() < getTextureWidth();
    }
    
    abstract protected void clipTextures(int overflow);
    
    abstract protected void drawEntity(Batch batch, float x, float y, float angle);
    
    abstract protected float getTextureWidth();
    
    abstract protected float getClippedTextureWidth();
    
    abstract protected void resetClippedTextures();
}
