/*
 * Modal for upgrading one production line. The header shows the line's paper type icon, its
 * 1-based number and the arrows that switch to another line. The body shows level progress across
 * the full width, then the price box beside the upgrade buttons, which receive both the price and
 * the progress widgets. An observer on the line's mega upgrade observable refreshes the progress
 * text while the modal is open, and onClose detaches it along with the upgrade buttons' observers.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.productionlineupgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.PaperTypeButtonFactory;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade.LevelProgress;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade.UpgradeButtons;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

import java.util.Observable;
import java.util.Observer;

public class ProductionLineUpgrade extends Modal {
    private ProductionLine productionLine;
    private GamePlayScreen gamePlayScreen;

    private LevelProgress levelProgress;
    private UpgradeButtons upgradeButtons;

    public ProductionLineUpgrade(GamePlayScreen gamePlayScreen,
                                 Assets assets,
                                 ProductionLine productionLine) {
        super(gamePlayScreen);
        this.productionLine = productionLine;
        this.gamePlayScreen = gamePlayScreen;
        create(assets);

        // Keeps the screen behind the modal on the same line; moving with the arrows opens a new
        // modal, which scrolls again to its own line.
        gamePlayScreen.scrollToProductionLine(productionLine.getIndex());
    }

    @Override
    protected void createHeader(Table headerTable, Assets assets) {
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));

        PaperTypeButtonFactory.createHeaderPaperTypeIcon(assets, productionLine.getPaperType().getIndex(), headerTable);

        headerTable.add(new Label("Production line " + (productionLine.getIndex() + 1), style)).left().padLeft(20);

        headerTable.add(
                new MoveButtons(assets, productionLine, gamePlayScreen)
        ).padLeft(20).left();
    }

    @Override
    protected void createBody(Table bodyTable, Assets assets) {
        // colspan(2) lets the progress bar span both columns used by the price-and-buttons row
        // below.
        bodyTable.row().expandX().colspan(2);
        levelProgress = new LevelProgress(assets, productionLine.getMegaAwareUpgradableLevel(), megaUpgradeText());
        bodyTable.add(levelProgress).fill();

        bodyTable.row().expandX();
        Price price = new Price(assets, productionLine);
        bodyTable
                .add(price)
                .uniform()
                .fill().pad(18).padBottom(14);
        upgradeButtons = new UpgradeButtons(assets, productionLine.getState(), productionLine.getMegaAwareUpgradableLevel(), price, levelProgress);
        bodyTable
                .add(upgradeButtons)
                .uniform()
                .fill().pad(18).padBottom(14);

        productionLine.getMegaUpgradeObservable().addObserver(megaUpgradeObserver);
    }

    private String megaUpgradeText() {
        // Level 0 names the mega threshold and level 1 the giga threshold; any other level returns
        // null, which is passed on as the progress text.
        String text = null;
        if (productionLine.megaUpgradeLevel() == 0) {
            text = "Mega upgrade at Level " + productionLine.megaUpgradeAt();
        } else if (productionLine.megaUpgradeLevel() == 1) {
            text = "Giga upgrade at Level " + productionLine.gigaUpgradeAt();
        }
        return text;
    }

    private Observer megaUpgradeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // The null check covers an update that arrives before createBody has built the
            // progress widget.
            if (levelProgress != null) {
                levelProgress.updateMegaUpgradeText(megaUpgradeText());
            }
        }
    };

    @Override
    public void onClose() {
        // Without this detaching, the observables would keep references to this closed modal and
        // keep updating its widgets.
        upgradeButtons.removeObservers();
        productionLine.getMegaUpgradeObservable().deleteObserver(megaUpgradeObserver);
    }
}
