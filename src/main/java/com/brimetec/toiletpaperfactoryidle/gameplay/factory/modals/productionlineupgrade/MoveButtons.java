/*
 * Up and down arrow pair in the production line upgrade header that steps to the neighbouring
 * unlocked production line, wrapping around at both ends. Each click plays a click sound and
 * computes the target index from the current line's index and the state's last unlocked index. It
 * then opens a fresh upgrade modal for that line through the game screen.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.productionlineupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.AccessibleButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

class MoveButtons extends Table {
    public MoveButtons(Assets assets, ProductionLine productionLine, GamePlayScreen gamePlayScreen) {
        left();

        AccessibleButton up = new AccessibleButton(
                assets.iconArrowUp(),
                assets.iconArrowUp().tint(new Color(1,1,1,0.7f))
        );
        // Both buttons get a tap tolerance of 90. The up button is limited at its bottom and the
        // down button at its top, which are the edges where the two stacked buttons meet.
        up.setTapToleranceBottomLimit(true);
        up.setTapTolerance(90);

        AccessibleButton down = new AccessibleButton(
                assets.iconArrowDown(),
                assets.iconArrowDown().tint(new Color(1,1,1,0.7f))
        );
        down.setTapToleranceTopLimit(true);
        down.setTapTolerance(90);

        up.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                State state = productionLine.getState();
                int target = productionLine.getIndex() > 0 ? productionLine.getIndex() - 1 : state.getLastUnlockedProductionLineIndex();
                gamePlayScreen.openModal(
                        new ProductionLineUpgrade(gamePlayScreen, assets, state.getProductionLine(target))
                );
            }
        });
        down.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                State state = productionLine.getState();
                int target = productionLine.getIndex() < state.getLastUnlockedProductionLineIndex() ? productionLine.getIndex() + 1 : 0;
                gamePlayScreen.openModal(
                        new ProductionLineUpgrade(gamePlayScreen, assets, state.getProductionLine(target))
                );
            }
        });

        add(up).row();
        add(down);
    }
}
