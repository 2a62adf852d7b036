/*
 * Shows one production line's slot. A locked line gets a background with a GetProductionLineButton
 * stacked over it, and an unlocked line gets a ProductionLineComponent that starts its build
 * animation. The button's look is fixed when it is built, so observers on the game state replace
 * it: on every unlock of lines, and on money changes only when shouldUpdate reports that its
 * enabled state flipped. A successful purchase click swaps the stack for the component.
 * collectPaper forwards to the component once it exists.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.rating.RatingModal;

import java.util.Observable;
import java.util.Observer;

public class FactorySlot extends Table {
    /**
     * Holds the background and the button container while the line is locked; the whole stack is
     * removed on purchase.
     */
    private Stack stack = new Stack();
    private Container buttonContainer = null;
    private ProductionLineComponent component = null;
    private GetProductionLineButton button = null;
    private ProductionLine productionLine;

    public FactorySlot(final Assets assets, final GamePlayScreen gamePlayScreen, final ProductionLine productionLine) {
        super();

        this.productionLine = productionLine;

        if (!productionLine.isUnlocked()) {
            stack.add(new Image(assets.factorySlotBackground()));

            createNewButton(assets, gamePlayScreen);

            add(stack);

            productionLine.getState().getUnlockedProductionLinesObservable().addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    // An unlock elsewhere can change whether this line's previous line is
                    // unlocked, so the button is rebuilt from scratch rather than updated.
                    buttonContainer.remove();

                    button = null;
                    buttonContainer = null;

                    createNewButton(assets, gamePlayScreen);
                }
            });
        } else {
            component = new ProductionLineComponent(assets, gamePlayScreen, productionLine);
            component.startBuildAnimation();
            add(component);
        }

        productionLine.getState().getMoneyObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
            // button is null when the slot was built for an unlocked line, so nothing happens
            // then. Otherwise the button is rebuilt only when its enabled state flipped, not on
            // every money change.
            if (button != null && button.shouldUpdate()) {
                buttonContainer.remove();

                createNewButton(assets, gamePlayScreen);
            }
            }
        });
    }

    private void createNewButton(final Assets assets, final GamePlayScreen gamePlayScreen) {
        button = new GetProductionLineButton(assets, productionLine);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the previous line is still locked, even though the
                // button is shown.
                if (!productionLine.isPreviousLineUnlocked()) {
                    return;
                }

                // purchase reports whether it went through; on false nothing changes and the
                // button stays.
                boolean isPurchased = productionLine.purchase();
                if (isPurchased) {
                    assets.sounds().playClick();
                    assets.sounds().playNewPurchase();
                    stack.remove();

                    component = new ProductionLineComponent(assets, gamePlayScreen, productionLine);
                    component.startBuildAnimation();

                    add(component);

                    // Only the line with index 4, bought before any prestige, schedules the rating
                    // modal, half a second later through the libGDX Timer.
                    if (productionLine.getIndex() == 4 &&
                        !productionLine.getState().hasPrestiges()) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                gamePlayScreen.openModal(
                                    new RatingModal(
                                        assets,
                                        gamePlayScreen
                                    )
                                );
                            }
                        }, 0.5f);


                    }
                }
            }
        });

        buttonContainer = new Container(button);
        // 170 padding top and bottom and 360 on each side; fillX stretches the button across the
        // width left between the side pads.
        buttonContainer.pad(170).padLeft(360).padRight(360);
        buttonContainer.fillX();
        stack.add(buttonContainer);
    }

    /**
     * Does nothing while the line is locked, since component is set only once the line is unlocked
     * or bought.
     */
    public void collectPaper() {
        if (component != null) {
            component.startCollectPaperAnimation();
        }
    }
}
