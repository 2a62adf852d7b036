package com.brimetec.toiletpaperfactoryidle.gameplay.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Sounds;

import java.util.Random;

/** Animation which plays when user collects toilet paper (or some other product) from prod line related label */
public class CollectionAnimation extends Actor {
	private static final int coinCount = 50; // STYLE
	private TextureRegion texture;
	private float originX;
	private float originY;
	private float destinationX;
	private float destinationY;
	/**
	 * Time runs from -0.5 to 1: the first half-second is the burst outward, then 0 to 1 is the
	 * flight to the destination.
	 */
	private float time = -0.5f; // STYLE: negative time is the explosion phase
	private float rotationCoef;
	private float maxStrength;
	private Random random = new Random();
	private Array<Item> items = new Array<Item>();
	private TextureRegion shine;
	private ScreenPositioner positioner;
	private Sounds sounds;

	public CollectionAnimation(Assets assets, TextureRegion texture, ScreenPositioner positioner, float rotationCoef, float maxStrength) {
		this.shine = assets.iconShine();
		this.texture = texture;
		this.positioner = positioner;
		this.rotationCoef = rotationCoef;
		this.maxStrength = maxStrength;
		this.sounds = assets.sounds();
	}
	
	public CollectionAnimation(Assets assets, TextureRegion texture, ScreenPositioner positioner) {
		this(assets, texture, positioner, 1, 300f); // STYLE
	}

	// INTERFACE -------------------------------------------------------------------------
	public void start(Stage stage, Vector2 destination) {
		sounds.playCollect();

		// Coins always burst from the screen centre, whatever triggered the collection.
		this.originX = positioner.getWidth() / 2f;
		this.originY = positioner.getHeight() / 2f;
		
		this.destinationX = destination.x;
		this.destinationY = destination.y;
		// A start while still running begins afresh, as a finished run leaves it.
		items.clear();
		time = -0.5f; // STYLE
		stage.addActor(this);

		// Items are created after the actor is added, but both happen before the next act, so the
		// first frame already holds all 50.
		for (int i = 0; i < coinCount; ++i) {
			items.add(new Item(i));
		}
	}

	// ACTOR -----------------------------------------------------------------------------
	public void draw(Batch batch, float parentAlpha) {
		// Alpha drops from 1 to 0 during the flight phase and stays full during the burst.
		float alpha = time < 0 ? 1f :
			Interpolation.fade.apply(1, 0, time); // fade out towards the end
		batch.setColor(1f, 1f, 1f, alpha);

		for (Item item : items) {
			item.draw(batch, texture);
		}

		batch.setColor(1f, 1f, 1f, 1f);
	}
	
	public void act(float delta) {
		time += delta;

		// time is reset to -0.5 after remove(), so the same instance can be started again.
		if (time > 1) { // animation over
			time = 1;
			items.clear();
			remove();
			time = -0.5f; // STYLE
		}

		for (Item item : items) {
			item.act(delta);	
		}
	}

	// ITEM -------------------------------------------------------------------------------
	private class Item {
		int index;
		float x;
		float y;
		float vx;
		float vy;
		float scale = 1.5f;
		float rotationZ;
		float rotationY = 1;
		float vRotationZ;
		float vRotationY;
		float shineAlpha = 0f;

		public Item(int index) {
			this.index = index;
			x = originX;
			y = originY;

			// random direction and some strength
			int direction = random.nextInt(360);
			// Strength ranges from 100 up to maxStrength + 99; maxStrength must be at least 1 or
			// nextInt throws.
			int strength = random.nextInt((int) maxStrength) + 100; // STYLE
			vx = (float) (Math.cos(direction) * strength);
			vy = (float) (Math.sin(direction) * strength);

			rotationZ = random.nextInt(360);
			vRotationZ = random.nextInt(500) - 250; // STYLE
			vRotationY = random.nextInt(12) - 6; // STYLE
		}

		// MANIPULATE ITEM'S ATTRIBUTES ACCORDING TO ITS TILE AND ATTRIBUTES -----------------
		public void act(float delta) {
			rotationY += vRotationY * delta;
			rotationZ += vRotationZ * delta;
			shineAlpha = Math.abs((float) Math.cos(time * 10 + index)); // STYLE

			if (time > 0.5f) shineAlpha = 0f;

			if (time < 0) { // start: coins explode everywhere
				// time*2+1 maps the burst phase -0.5..0 onto 0..1.
				x = Interpolation.pow5Out.apply(originX, originX + vx, time * 2 + 1);
				y = Interpolation.pow5Out.apply(originY, originY + vy, time * 2 + 1);
				scale = Interpolation.smooth.apply(1.5f, 1.75f, time * 2 + 1);
			} else { // END: coins rush to the destination (TOP BAR LABEL)
				// Interpolating from the current x, not a fixed start, makes the approach speed up
				// each frame, and at time 1 the coin lands on the destination.
				x = Interpolation.pow2In.apply(x, destinationX, time);
				y = Interpolation.pow3In.apply(y, destinationY, time);
				scale = Interpolation.smooth.apply(1.75f, 1f, time);
			}
		}

		// DRAW ITEM'S TEXTURE ----------------------------------------------------------------
		public void draw(Batch batch, TextureRegion texture) {
			batch.draw(
				texture, // entity to draw
				x - texture.getRegionWidth() / 2, // x (centered)
				y - texture.getRegionHeight() / 2, // y (centered)
				texture.getRegionWidth() / 2, // originX
				texture.getRegionHeight() / 2, // originY
				texture.getRegionWidth(), // width (needed if scale has changed)
				texture.getRegionHeight(), // height
				(float) Math.cos(rotationY * rotationCoef) * scale, // scaleX
				scale, // scaleY
				rotationZ * rotationCoef); // angle of rotation

			// DRAW SHINE TEXTURE TO OVEREXPOSE
			Color color = batch.getColor();
			// The shine's alpha replaces the batch alpha for a moment; the old alpha, the fade
			// value from draw, is restored afterwards.
			float oldAlpha = color.a;
			batch.setColor(1f, 1f, 1f, shineAlpha); // reduce alpha

			batch.draw(
				shine,
				x - texture.getRegionWidth() / 2, y);

			batch.draw(
				shine,
				x - texture.getRegionWidth() / 2, y - texture.getRegionHeight());
			batch.setColor(1f, 1f, 1f, oldAlpha);
		}
	}

}
