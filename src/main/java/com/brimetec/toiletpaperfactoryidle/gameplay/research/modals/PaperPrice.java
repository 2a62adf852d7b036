/*
 * Builds a stats panel for one paper type, with a large white line for the current price per roll
 * and a smaller green line for the price after the next upgrade. updatePrice rebuilds both texts
 * from the PaperType. The constructor calls it once, and PaperTypeDetails calls it again whenever
 * research progress changes.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research.modals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;

class PaperPrice extends Table {
    private Label row1;
    private Label row2;
    private PaperType paperType;

    public PaperPrice(Assets assets, PaperType paperType) {
        this.paperType = paperType;
        setBackground(assets.statsBackground());

        Label.LabelStyle styleTitle =  new Label.LabelStyle(assets.fonts().size96pt(), new Color(1,1,1,1));
        Label.LabelStyle styleSubtitle =  new Label.LabelStyle(assets.fonts().size64pt(), new Color(0.23f,0.69f,0.15f,1));

        row1 = new Label("", styleTitle);
        row2 = new Label("", styleSubtitle);

        add(row1);
        row();
        add(row2);

        updatePrice();

        padTop(50).padBottom(50);
    }

    public void updatePrice() {
        double price = paperType.getPricePerRoll();
        double priceAfter = paperType.getPricePerRollAfterUpgrade();

        row1.setText("$" + Formatter.format(price) + " per roll");
        // Once the type is maxed out there is no next price, so the second line switches to a
        // fixed message.
        String afterText = paperType.isMaxedOut()
            ? "Fully upgraded"
            : "$" + Formatter.format(priceAfter) + " after upgrade"
        ;
        row2.setText(afterText);
    }
}
