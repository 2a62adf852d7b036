/*
 * Shows an already-taken option by stacking the padded card, a hiding background and a centred
 * collected icon in that draw order, so the icon sits above the dimmed card.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

class CollectedTimeBoost extends Stack {
    public CollectedTimeBoost(Assets assets, int hours, double amount) {
        add(new TimeBoost(assets, hours, amount, true));
        add(new Image(assets.hiddenOptionBackground()));
        add(new Container<Image>(new Image(assets.boosters().collectedIcon())).padBottom(32));
    }
}
