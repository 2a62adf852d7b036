/*
 * Level button for a production line, styled neutral with padding, that plays a click and opens
 * the ProductionLineUpgrade modal when pressed. After a mega upgrade it passes the line's current
 * level to setUpgradableLevel, so the base display follows it.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.LevelButtonBase;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.productionlineupgrade.ProductionLineUpgrade;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;

import java.util.Observable;
import java.util.Observer;

public class LevelButton extends LevelButtonBase {
    public LevelButton(final Assets assets, final GamePlayScreen gamePlayScreen, final ProductionLine productionLine) {
        super(assets, productionLine.getState(), productionLine.getLevel(), "");

        setStyle(new Button.ButtonStyle(assets.neutralButtonBackground(), assets.neutralButtonDownBackground(), null));

        padTop(16).padBottom(16).padLeft(32).padRight(16);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                gamePlayScreen.openModal(new ProductionLineUpgrade(gamePlayScreen, assets, productionLine));
            }
        });

        // The level is read at notify time rather than captured when the observer is added, so it
        // reflects the upgrade just made.
        productionLine.getMegaUpgradeObservable().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                setUpgradableLevel(productionLine.getLevel());
            }
        });
    }
}
