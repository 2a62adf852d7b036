/*
 * Builds the delivery-service sign: a background table with a slightly rotated "Delivery Service"
 * title above a ServiceButton, shown only once the state reports an unlocked production line. It
 * observes the unlocked-production-lines observable. The first notification that finds the sign
 * hidden makes it visible and slides it down 360 units into its laid-out position over 1.5
 * seconds.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

public class Sign extends Table {

    public Sign(Assets assets, State state, ModalHandler modalHandler, GamePlayScreen gamePlayScreen) {
        setBackground(new TextureRegionDrawable(assets.deliveryServiceSignBackground()));
        setVisible(state.hasUnlockedProductionLine());
        bottom();

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
        Label label = new Label("Delivery Service", style);
        Container<Label> container = new Container<>(label);
        // Rotation on a scene2d group is only drawn when transform is enabled, so without this the
        // 1 degree tilt below would not show.
        container.setTransform(true);
        container.rotateBy(1f);

        add(container).padBottom(28f).padRight(32f);
        row();
        add(new ServiceButton(assets, state, modalHandler, gamePlayScreen)).padBottom(36f);

        state.getUnlockedProductionLinesObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Once the sign is visible, later unlocks must not replay the slide-in.
                if (isVisible()) {
                    return;
                }

                setVisible(state.hasUnlockedProductionLine());

                // Slide the sign down into its current position from above
                MoveToAction action = new MoveToAction();
                // The target is captured before the moveBy below, so the action ends at the sign's
                // original spot; swapping these steps would leave it sliding to the offset
                // position.
                action.setPosition(getX(), getY());
                action.setDuration(1.5f);
                action.setInterpolation(Interpolation.pow3Out);

                moveBy(0f, 360f);

                addAction(action);
            }
        });
    }
}
