/*
 * Shows a pulsing top-right button only while the delivery service reports a bottleneck. Each
 * notification from the income-rate observable runs updateState, which repositions the button,
 * sets its visibility and, when a bottleneck is newly shown, queues a brief pulse of style swaps
 * and scaling. A click switches to the factory tab and then opens the delivery service upgrade
 * modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.hud;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.AccessibleButton;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.deliveryserviceupgrade.DeliveryServiceUpgrade;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

/** Indicator which displays up in right corner, indicating that user can upgrade their delivery service */
public class BottleneckIndicator extends AccessibleButton {
    /**
     * Up and pressed drawables differ only by a 70% alpha tint; highlighted uses the alternate
     * icon.
     */
    private Button.ButtonStyle regular;
    private Button.ButtonStyle highlighted;
    private State state;
    private ScreenPositioner positioner;
    
    public BottleneckIndicator(final Assets assets, final State state, final ModalHandler modalHandler,
    						   final GamePlayScreen gamePlayScreen, ScreenPositioner positioner) {
        this.state = state;
        this.positioner = positioner;

        // STYLE
        TextureRegionDrawable regularDrawable = new TextureRegionDrawable(assets.iconDeliveryBottleneck());
        TextureRegionDrawable highlightedDrawable = new TextureRegionDrawable(assets.iconDeliveryBottleneckHighlighted());

        // tint returns a new drawable, so the up image is left at full opacity.
        regular = new Button.ButtonStyle(
            regularDrawable,
            regularDrawable.tint(new Color(1, 1, 1, 0.7f)),
            null);
        highlighted = new Button.ButtonStyle(
            highlightedDrawable,
            highlightedDrawable.tint(new Color(1, 1, 1, 0.7f)),
            null);

        // ACTOR
        setStyle(regular);
        // Transform must be on for the scaleTo pulse to render, and a centred origin makes it grow
        // about its middle.
        setTransform(true);
        setSize(getPrefWidth(), getPrefHeight());
        setOrigin(Align.center);

        // Sets position and visibility now, since the observer only reacts to later income-rate
        // changes.
        updateState();
        state.getIncomeRateObservable().addObserver(new Observer() {
            @Override
            public void update(Observable obs, Object arg) {
                updateState();
            }
        });
        
        // HANDLE CLICKS
        addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
            	// The tab switch runs before the modal opens, so the modal appears over the
            	// factory view.
            	gamePlayScreen.goToFactory(); // go to factory tab
            	modalHandler.openModal(new DeliveryServiceUpgrade(
            										modalHandler, assets,
                                                    state, gamePlayScreen));
            }
        });
    }

    /**
     * Position is recomputed on every call, so a changed positioner size takes effect on the next
     * notification.
     */
    private void updateState() {
    	// in right corner, displayed on the top
        setX(positioner.getWidth() - 150); // STYLE
        setY(positioner.getHeight() - 280); // STYLE

        boolean isBottleneck = state.getDeliveryService().isBottleneck();
        setVisible(isBottleneck);

        // The hasActions check stops pulses from stacking. The style sequence lasts 0.35 + 0.3 +
        // 0.3 = 0.95 s and outlasts the 0.3 s scale, so notifications within that time are
        // ignored. The sequence ends on the regular style.
        if (isBottleneck && !hasActions()) { // can upgrade!
            addAction(
                parallel( // highlight status while scaling
                    sequence(
                        run(highlightBottleneck),
                            delay(0.35f),
                        run(unhighlightBottleneck),
                            delay(0.3f),
                        run(highlightBottleneck),
                            delay(0.3f),
                        run(unhighlightBottleneck)),
                sequence(
                    scaleTo(1.2f, 1.2f, 0.1f, Interpolation.smooth),
                    scaleTo(1f, 1f, 0.2f, Interpolation.smooth))));
        }
    }
    
    // using runnables to highlight / unhighlight status bar
	private Runnable highlightBottleneck = new Runnable() {
		// Replaces the whole ButtonStyle, swapping icons rather than tinting.
		@Override
		public void run() { setStyle(highlighted); }
	};
	
	/**
	 * Field initializers run before the constructor body, so both runnables exist when the
	 * constructor's updateState call queues them.
	 */
	private Runnable unhighlightBottleneck = new Runnable() {
		@Override
		public void run() { setStyle(regular); }
	};
}
