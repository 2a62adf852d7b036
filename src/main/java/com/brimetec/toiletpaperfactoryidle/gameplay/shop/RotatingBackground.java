/*
 * Drawable that paints a texture spinning around its own centre, raised by offsetY and clipped to
 * the bounds it is asked to fill. act advances the angle and draw uses it, so the picture only
 * turns while act keeps being called.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class RotatingBackground extends BaseDrawable {

  private float angle = 0;

  private Rectangle scissors = new Rectangle();
  private Rectangle rectangle = new Rectangle();

  private Texture texture;
  private Stage stage;
  private float offsetY;

  public RotatingBackground(Texture texture, Stage stage, int offsetY) {
    this.texture = texture;
    this.stage = stage;
    this.offsetY = offsetY;
  }

  @Override
  public void draw(Batch batch, float x, float y, float width, float height) {
    rectangle.set(x, y, width, height);

    // Converts the target rectangle to screen-space scissors through the stage camera; the flush
    // that follows sends already batched sprites first so the clip does not cut them.
    ScissorStack.calculateScissors(stage.getViewport().getCamera(), batch.getTransformMatrix(), rectangle, scissors);
    batch.flush();

    if (ScissorStack.pushScissors(scissors)) {
      batch.draw(
          texture,
          x + width / 2 - texture.getWidth() / 2,
          y + offsetY + height / 2 - texture.getHeight() / 2,
          texture.getWidth() / 2,
          texture.getHeight() / 2,
          texture.getWidth(),
          texture.getHeight(),
          1,
          1,
          angle,
          0,
          0,
          texture.getWidth(),
          texture.getHeight(),
          false,
          false);

      // Flushes while the scissor is still pushed so the rotated sprite is clipped before the clip
      // is popped.
      batch.flush();
      ScissorStack.popScissors();
    }
  }

  public void act(float delta) {
    // Turns 20 degrees per second of delta; e.g. 359 plus a 0.1 s step gives 361, which wraps to
    // 1.
    angle += delta * 20;

    if (angle > 360) {
      angle -= 360;
    }
  }
}
