/*
 * Lays out one option card: a header with the hour count and " HOUR PROFIT" above an inner table
 * that holds a money icon and the formatted gain. adjustBottomPadding adds 125 above the reward.
 * The collected and locked variants pass true, while the available variant passes false and puts a
 * button underneath instead.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

class TimeBoost extends Table {
    public TimeBoost(Assets assets, int hours, double amount, boolean adjustBottomPadding) {
        setBackground(assets.activeOptionBackround());
        top();

        Label.LabelStyle headerStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
        Label.LabelStyle rewardStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));

        // The header is built by string concatenation, so hours 4 gives "4 HOUR PROFIT".
        add(new Label(hours + " HOUR PROFIT", headerStyle)).padBottom(36).padTop(10).row();
        Cell<Table> reward = add(new Table());
        reward.getActor().setBackground(assets.boosters().timeMachineOption());
        reward.getActor().bottom().padBottom(10);
        reward.getActor().add(new Image(assets.iconMoney())).padRight(16);
        reward.getActor().add(new Label(Formatter.format(amount), rewardStyle)).padRight(36);
        reward.padLeft(32).row();

        if(adjustBottomPadding) {
            reward.padTop(125);
        }
    }
}
