/*
 * Builds the detail modal for one star operator. The header shows its name, the left column its
 * artwork and a large upgrade button, and the right column its level, production line and current
 * versus post-upgrade multipliers. The right-column labels and MultiplierComponent fields are
 * created empty and filled only by updateState. updateState runs once after the body is built and
 * again after each successful upgrade. Closing the modal schedules the prestige modal to reopen on
 * the boosters tab.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.operator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal.PrestigeModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class OperatorDetailsModal extends Modal {


    private Assets assets;
    private StarOperator operator;
    private GamePlayScreen gamePlayScreen;

    private MultiplierComponent totalBonus;
    private MultiplierComponent lineBonus;

    private UpgradeOperatorButtonLarger upgradeButton;

    private Label levelNumberLabel;
    private Label productionLineLabel;

    private MultiplierComponent afterUpgradeTotalBonus;
    private MultiplierComponent afterUpgradeLineBonus;


    /**
     * Fields are assigned before create(assets) because createHeader and the column builders read
     * operator and assets from fields, not only from their parameters.
     */
    public OperatorDetailsModal(Assets assets, StarOperator operator, GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);
        this.assets = assets;
        this.operator = operator;
        this.gamePlayScreen = gamePlayScreen;
        create(assets);
    }

    @Override
    protected void createHeader(Table table, Assets assets) {
        Label.LabelStyle nameStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1f, 1f, 1f, 1f));
        table.add(new Label(operator.getName(), nameStyle)).left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table table, Assets assets) {
        table.add(createLeftColumn()).fillX().expandX().padRight(30).top();
        table.add(createRightColumn()).fillX().expandX().padLeft(30).top();
        table.padTop(60).padLeft(122).padRight(122).padBottom(130);
        // updateState must come after both columns exist, since it writes to the labels, the four
        // multiplier cards and upgradeButton that those builders create.
        updateState();
    }

    private Table createLeftColumn() {
        Table table = new Table();

        top();

        // The portrait is scaled 2x around its bottom origin and the container bottom-aligns it,
        // so it grows upward over the background image stacked beneath it.
        Image operatorImage = new Image(assets.prestige().starOperator(operator.getIndex()));
        operatorImage.setOrigin(Align.bottom);
        operatorImage.setScale(2f);

        Container operatorContainer = new Container(operatorImage);
        operatorContainer.bottom();
        operatorContainer.pad(0f);

        Stack operatorStack = new Stack();
        operatorStack.add(new Image(assets.prestige().starOperatorBackground(operator.getIndex())));
        operatorStack.add(operatorContainer);

        table.add(operatorStack).fillX().expandX();
        table.row();

        upgradeButton = new UpgradeOperatorButtonLarger(assets, operator);
        table.add(upgradeButton).fillX().expandX().padTop(32).bottom();

        upgradeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // upgrade() reports success, and the sounds and the refresh run only when it
                // returns true, so a click the operator cannot pay for leaves the modal unchanged.
                if (operator.upgrade()) {
                    assets.sounds().playClick();
                    assets.sounds().playNewPurchase();
                    updateState();
                }
            }
        });

        return table;
    }

    private Table createRightColumn() {
        Table table = new Table();
        table.top();

        // row().colspan(2) sets the default for cells in the new row, so each single label spans
        // both multiplier columns below.
        table.row().colspan(2);

        levelNumberLabel = new Label("", new Label.LabelStyle(assets.fonts().size84pt(), new Color(1f, 1f, 1f, 1f)));
        table.add(levelNumberLabel).left();

        table.row().colspan(2);

        productionLineLabel = new Label("", new Label.LabelStyle(assets.fonts().size64pt(), new Color(0x2b96c8ff)));
        table.add(productionLineLabel).left();

        table.row().colspan(2);

        table.add(new Label("Income multipliers", new Label.LabelStyle(assets.fonts().size72pt(), new Color(1f, 1f, 1f, 1f)))).left().padBottom(20).padTop(40);

        table.row();

        totalBonus = new MultiplierComponent(assets, "TOTAL BONUS", new Color(1f, 1f, 1f, 1f));
        lineBonus = new MultiplierComponent(assets, "LINE BONUS", new Color(1f, 1f, 1f, 1f));

        // uniform() gives the two cards of a row the same size, keeping TOTAL BONUS and LINE BONUS
        // aligned whatever their text widths.
        table.add(totalBonus).uniform().expandX().fillX().padRight(10);
        table.add(lineBonus).uniform().expandX().fillX().padLeft(10);

        table.row().colspan(2);

        table.add(new Label("After upgrade", new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x3cb126ff)))).left().padBottom(20).padTop(40);
        table.row();

        afterUpgradeTotalBonus = new MultiplierComponent(assets, "TOTAL BONUS", new Color(0x3cb126ff));
        afterUpgradeLineBonus = new MultiplierComponent(assets, "LINE BONUS", new Color(0x3cb126ff));

        table.add(afterUpgradeTotalBonus).uniform().expandX().fillX().padRight(10);
        table.add(afterUpgradeLineBonus).uniform().expandX().fillX().padLeft(10);

        return table;
    }

    /**
     * Rereads all shown values from the operator and also refreshes the upgrade button's price and
     * affordability styling.
     */
    private void updateState() {

        levelNumberLabel.setText("Level " + operator.getLevel());

        productionLineLabel.setText("Production Line " + (operator.getProductionLineIndex() + 1));

        totalBonus.updateText("x " + Formatter.format(operator.totalBonus()));
        lineBonus.updateText("x " + Formatter.format(operator.paperBonus()));

        afterUpgradeTotalBonus.updateText("x " + Formatter.format(operator.upgradedTotalBonus()));
        afterUpgradeLineBonus.updateText("x " + Formatter.format(operator.upgradedPaperBonus()));

        upgradeButton.updateState();
    }

    @Override
    public void onClose() {

        // The prestige modal is rebuilt from the operator's prestige state and opened 0.1 seconds
        // after close rather than at once, so it reflects any upgrades made here.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                gamePlayScreen.openModalOnTab(Navigation.boostersTab, new PrestigeModal(assets, operator.getPrestige().getState(), gamePlayScreen));
            }
        }, 0.1f);

    }


}
