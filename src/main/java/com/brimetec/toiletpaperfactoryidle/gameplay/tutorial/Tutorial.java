/*
 * Drives the in-game tutorial: each step puts text in a TextBox and aims an Arrow at a named stage
 * actor. Both are shown only while the SideBySideLayout's active screen index equals the step's
 * expected screen. An observer on the layout rechecks that match on every screen change, and
 * setExpectedScreen rechecks it at once. finish stores -1, the same value as at construction. Both
 * widgets are added straight to the stage, and the bring-to-front methods re-add one of them so it
 * draws over the others.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.SideBySideLayout;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class Tutorial extends Actor {

    private Arrow arrow;
    /**
     * Stays -1 until a step sets a screen, and finish puts it back to -1.
     */
    private int visibleOnScreenIndex = -1;
    private TextBox textBox;
    private SideBySideLayout screenLayout;
    private State state;
    private Stage stage;

    public Tutorial(Assets assets, State state, SideBySideLayout screenLayout, Stage stage, ScreenPositioner positioner) {
        this.state = state;
        this.screenLayout = screenLayout;
        this.stage = stage;

        arrow = new Arrow(assets, stage, positioner);
        textBox = new TextBox(assets, this);

        screenLayout.getScreenChangedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                screenChanged();
            }
        });

        // Applies the initial visibility before the layout reports any screen change.
        screenChanged();

        stage.addActor(textBox);
        stage.addActor(arrow);
    }

    public void setExpectedScreen(int index) {
        visibleOnScreenIndex = index;
        screenChanged();
    }

    private void screenChanged() {
        if (screenLayout.getActiveScreenIndex() == visibleOnScreenIndex) {
            textBox.setVisible(true);
            arrow.setVisible(true);
        } else {
            textBox.setVisible(false);
            arrow.setVisible(false);
        }
    }

    public void setStep(String text1, String text2, String actorName, int screen) {
        setStep(text1, text2, actorName, screen, Direction.top, false);
    }

    /**
     * Order matters: textBox.setText always makes the box visible, so setExpectedScreen must run
     * last to hide it when another screen is active. Each step also resets the arrow's min y
     * offset to 0, so setArrowMinYOffset has to be called after setStep.
     */
    public void setStep(String text1, String text2, String actorName, int screen, Direction direction, boolean canClose) {
        textBox.setText(text1, text2, canClose);
        arrow.setPosition(actorName);
        arrow.setDirection(direction);
        arrow.setMinYOffset(0);
        setExpectedScreen(screen);
    }

    public void finish() {
        setExpectedScreen(-1);
    }

    public void updateStepHeader(String text) {
        textBox.setHeader(text);
    }

    public boolean isScreenActive(int index) {
        return screenLayout.getActiveScreenIndex() == index;
    }

    /**
     * Retargets the arrow without touching the text or the expected screen, and shows the arrow
     * only if the current screen matches.
     */
    public void pointTo(String actorName, Direction direction) {
        arrow.setPosition(actorName);
        arrow.setDirection(direction);
        arrow.setVisible(screenLayout.getActiveScreenIndex() == visibleOnScreenIndex);

    }

    public void bringArrowToFront() {
        // Removing and re-adding the arrow puts it last among the stage root's children, so it is
        // drawn above every actor that is already on the stage.
        arrow.remove();
        stage.addActor(arrow);
    }

    public void bringTextBoxToFront() {
        textBox.remove();
        stage.addActor(textBox);
    }

    public void setArrowMinYOffset(float minYOffset) {
        arrow.setMinYOffset(minYOffset);
    }
}
