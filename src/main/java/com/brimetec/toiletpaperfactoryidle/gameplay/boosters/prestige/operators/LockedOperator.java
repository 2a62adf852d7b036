/*
 * Card for a star operator that is not yet unlocked: a lock image over an UnlockButton on the
 * stats background.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operators;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

public class LockedOperator extends Table {

    public LockedOperator(Assets assets, StarOperator operator, GamePlayScreen gamePlayScreen) {
        setBackground(assets.statsBackground());
        pad(48).padTop(52 + 3);

        Image lockImage = new Image(assets.prestige().starOperatorLocked());
        // Alpha 0.5 dims the lock when the unlock cannot be paid for; affordability is read once
        // here, so the card must be rebuilt to change it.
        lockImage.setColor(1f, 1f, 1f, operator.isUnlockAffordable() ? 1f : 0.5f);
        add(lockImage);
        row();

        add(new UnlockButton(assets, operator, gamePlayScreen));
    }

}
