/*
 * Stats box in the production line upgrade modal. It shows the line's current sale price per roll
 * and, in green below it, how much that price would rise after the chosen number of upgrade
 * levels. Both labels start empty and are filled only when updateLevelsToForward is called.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.productionlineupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.UpgradeDisplayer;

public class Price extends Table implements UpgradeDisplayer {
    private ProductionLine productionLine;

    private Label row1;
    private Label row2;

    public Price(Assets assets, ProductionLine productionLine) {
        this.productionLine = productionLine;

        setBackground(assets.statsBackground());

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
        Label.LabelStyle style2 = new Label.LabelStyle(assets.fonts().size64pt(), new Color(0.23f, 0.69f, 0.15f, 1));

        row1 = new Label("", style);
        row2 = new Label("", style2);

        add(row1);
        row();
        add(row2);
    }

    @Override
    public void updateLevelsToForward(int levelsToForward) {
        // Row two shows the difference, not the new price: if the price is 2.0 now and 2.6 after
        // the levels, it shows the formatted 0.6 with a plus sign.
        double value = productionLine.pricePerRoll();
        double afterUpgrade = productionLine.pricePerRollForFutureLevel(levelsToForward);

        row1.setText("$" + Formatter.format(value) + " per roll");
        row2.setText("+$" + Formatter.format(afterUpgrade - value) + " after upgrade");
    }
}
