/*
 * An animated tutorial arrow that follows a stage actor looked up by name. The Arrow actor updates
 * and draws its own Image instead of adding it to the stage. A separate actor that is never drawn
 * runs an endless bob, and its y offset is added to the arrow each frame. On every act the name is
 * resolved once, and the arrow is placed under the target's stage position and clamped to the
 * screen; for Direction.bottom it is moved above the target.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Arrow extends Actor {

    private Actor positionTo = null;
    private String positionToName = null;
    private Vector2 position = new Vector2(0, 0);
    /**
     * Never drawn; only its offsets are read in act, and its y swings between 0 and -50 and back
     * over one second.
     */
    private Actor animation;
    private Direction direction = Direction.top;
    private Stage stage;
    private ScreenPositioner positioner;
    private float minYOffset = 0;

    private Image image;

    public Arrow(Assets assets, Stage stage, ScreenPositioner positioner) {
        image = new Image(assets.tutorial().arrow());
        image.setVisible(false);

        animation = new Actor();
        animation.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, -50, 0.5f, Interpolation.smooth),
                Actions.moveBy(0, 50, 0.5f, Interpolation.smooth)
        )));

        this.stage = stage;
        this.positioner = positioner;
    }

    /**
     * Clears the cached actor so that the next act looks the name up again.
     */
    public void setPosition(String positionToName) {
        this.positionTo = null;
        this.positionToName = positionToName;
    }

    public void draw(Batch batch, float parentAlpha) {
        if (image.isVisible() && positionToName != null)
            image.draw(batch, parentAlpha);
    }

    public void act(float delta) {
        // If no actor has that name, the name is cleared, which stops further searches and makes
        // draw skip the image until setPosition is called again.
        if (positionTo == null && positionToName != null) {
            positionTo = stage.getRoot().findActor(positionToName);
            if (positionTo == null)
                positionToName = null;
        }

        if (positionTo != null) {
            position.set(0, 0);
            positionTo.localToStageCoordinates(position);
            float x = position.x + positionTo.getWidth() / 2 - image.getWidth() / 2 + animation.getX();
            float y = position.y - image.getHeight();
            // Example: with screen height 1000, image height 100 and minYOffset 0, y is capped at
            // 740, and the next line sets the floor at -100.
            y = Math.min(y, positioner.getHeight() - image.getHeight() - 160 - minYOffset);
            y = Math.max(y, -100);

            y += animation.getY();

            // Example: image 100 high, target at y 400 and 80 high gives y = 300, which becomes
            // 300 + 200 + 80 + 50 = 630, ignoring the bob.
            if (direction == Direction.bottom)
                y += image.getHeight() * 2 + positionTo.getHeight() + 50;

            // When the target's stage x is exactly 0, the image keeps its last position.
            if (position.x != 0)
                image.setPosition(x, y);
        }
        image.act(delta);
        animation.act(delta);
    }

    /**
     * Visibility is stored on the image, so the Arrow actor itself stays visible on the stage and
     * keeps receiving act and draw calls.
     */
    public void setVisible(boolean visible) {
        image.setVisible(visible);
    }

    public boolean isVisible() {
        return image.isVisible();
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        image.setScaleY(direction == Direction.bottom ? -1 : 1);
    }

    public void setMinYOffset(float offset) {
        this.minYOffset = offset;
    }
}
