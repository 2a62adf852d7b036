/*
 * Base modal panel that slides up from the bottom of the screen. create assembles a header with a
 * close button and a body inside a transparent container, calling the two empty hooks in between
 * so subclasses can fill them. create must run before show or hide, because both animate by
 * getMinHeight, which depends on that content.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.modals;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class Modal extends Table {
    protected ModalHandler handler;

    public Modal(ModalHandler handler) {
        this.handler = handler;
    }

    /**
     * Subclasses fill the header and body through createHeader and createBody, which are called
     * from here.
     */
    public void create(Assets assets) {
        setFillParent(true);

        Button preHeaderContainer = new Button(assets.transparentBackground());

        Table headerContainer = new Table();
        headerContainer.setBackground(assets.modalHeaderBackground());

        // Subclass header content is added before the close button, which then takes the remaining
        // cell pushed to the right.
        createHeader(headerContainer, assets);

        headerContainer.add(new CloseButton(handler, assets)).right().expand();
        headerContainer.padLeft(104).padRight(84).padTop(89).padBottom(22);

        Table body = new Table();
        body.setBackground(assets.modalBodyBackground());
        body.padTop(42).padLeft(104).padRight(104);

        createBody(body, assets);

        preHeaderContainer.add(headerContainer).expandX().fillX();
        preHeaderContainer.row();
        preHeaderContainer.add(body).expandX().fillX();

        add(preHeaderContainer).expandX().fillX();

        // Padding set here is overwritten if a subclass calls pad after create.
        bottom().padBottom(190).padLeft(-30).padRight(-30);
    }

    public void show() {
        MoveToAction action = new MoveToAction();
        // In reverse, the action starts at the target position and ends where the table currently
        // is. The panel therefore jumps one min height down and slides back up over 0.85 seconds.
        action.setReverse(true);
        action.setPosition(getX(), getY() - getMinHeight());
        action.setDuration(0.85f);
        action.setInterpolation(Interpolation.pow3Out);

        addAction(action);
    }

    public void hide() {
        // Slides down by the same distance and then removes the actor from its parent, so a hidden
        // modal is detached.
        addAction(
            Actions.sequence(
                Actions.moveBy(
                    0,
                    -getMinHeight(),
                    0.85f,
                    Interpolation.pow3Out
                ),
                Actions.removeActor()
            )
        );
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onClose() {

    }

    protected void createHeader(Table header, Assets assets) {
    }

    protected void createBody(Table body, Assets assets) {
    }
}
