/*
 * Builds the bottom of the upgrade modal: a row of four multiplier buttons (1X, 10X, 50X, MAX) and
 * a wide upgrade button showing the price. The active multiplier index lives in State.
 * updatePrices turns that index into a level count and prices that many levels. It then styles the
 * upgrade button as buyable or not from the player's money and passes the count to
 * UpgradeDisplayer and LevelProgress. It runs on a multiplier click, after a successful upgrade,
 * on each money notification, and once while the upgrade button is created.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.IUpgradableLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.UpgradeDisplayer;

import java.util.Observable;
import java.util.Observer;

public class UpgradeButtons extends Table {
    /**
     * Indexed by State's active multiplier; index 3, one past the end, stands for MAX.
     */
    private int[] multipliersCoefficients = {1, 10, 50};
    private Array<Button> multipliers = new Array<Button>();
    /**
     * Recomputed at the start of updatePrices and read by the upgrade click handler, so a click
     * buys exactly the count last priced.
     */
    private int levelsToForward = 0;

    private Image coinIcon;
    private Label priceLabel;
    private ButtonStyle disabledButton;
    private ButtonStyle inactiveButton;
    private ButtonStyle activeButton;
    private LabelStyle styleLargeEnabled;
    private LabelStyle styleMediumEnabled;
    private LabelStyle styleLargeDisabled;
    private LabelStyle styleMediumDisabled;

    private UpgradeDisplayer upgradeDisplayer;
    private LevelProgress levelProgress;

    /**
     * Kept in a field so removeObservers can delete this same instance from the money observable.
     */
    private Observer moneyChangedObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            updatePrices();
        }
    };

    /**
     * Holds the coin icon's cell so updatePrices can resize it between 74 and 84 px.
     */
    private Cell<Image> coinIconCell = null;
    private Button upgradeButton;
    private Label upgradeLabel;

    private IUpgradableLevel upgradableLevel;
    private State state;

    public UpgradeButtons(final Assets assets, State state, IUpgradableLevel upgradableLevel, UpgradeDisplayer upgradeDisplayer, LevelProgress levelProgress) {
        this.state = state;
        this.upgradableLevel = upgradableLevel;
        this.upgradeDisplayer = upgradeDisplayer;
        this.levelProgress = levelProgress;

        disabledButton = new ButtonStyle(assets.disabledButtonBackground(), assets.disabledButtonBackground(), null);
        inactiveButton = new ButtonStyle(assets.neutralButtonBackground(), assets.neutralButtonDownBackground(), null);
        activeButton = new ButtonStyle(assets.positiveButtonBackground(), assets.positiveButtonDownBackground(), null);

        styleLargeEnabled = new LabelStyle(assets.fonts().size96pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));
        styleMediumEnabled = new LabelStyle(assets.fonts().size84pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));
        styleLargeDisabled = new LabelStyle(assets.fonts().size96pt(), new Color(1.0f, 1.0f, 1.0f, 0.4f));
        styleMediumDisabled = new LabelStyle(assets.fonts().size84pt(), new Color(1.0f, 1.0f, 1.0f, 0.4f));

        this.bottom();
        {
            // Buttons are added in index order, so multipliers.get(i) matches State's multiplier
            // index i; the MAX button comes last and gets no right padding.
            for (int i = 0; i < multipliersCoefficients.length; i++) {
                addMultiplier(multiplierButton(assets, multipliersCoefficients[i], i), true);
            }
            addMultiplier(multiplierButtonMax(assets), false);
            // The stored index must be 0 to 3, since it selects one of the four buttons just
            // added.
            multipliers.get(state.getActiveMultiplier()).setStyle(activeButton);
        }

        // The upgrade button sits alone on a new row spanning all four multiplier columns.
        this.row().colspan(4).padTop(32f);
        // createUpgradeButton already calls updatePrices, which uses levelProgress and
        // upgradeDisplayer, so both must be assigned before this line.
        this.add(createUpgradeButton(assets)).fillX().expandX();

        // Registered last, once every widget updatePrices touches exists.
        state.getMoneyObservable().addObserver(moneyChangedObserver);
    }

    public void removeObservers() {
        state.getMoneyObservable().deleteObserver(moneyChangedObserver);
        // After the rename, a lookup by "modalUpgradeButton" no longer finds this button.
        invalidateUpgradeButtonName();
    }

    private void addMultiplier(Button multiplier, boolean rightPad) {
        multipliers.add(multiplier);

        // uniform gives the four multiplier cells equal widths.
        Cell<Button> buttonCell = this.add(multiplier).uniform().fillX();

        if (rightPad) {
            buttonCell.padRight(32f);
        }
    }

    private Button multiplierButton(Assets assets, int number, final int multiplierIndex) {
        return createMultiplierButton(assets, number + "X", multiplierIndex);
    }

    private Button multiplierButtonMax(Assets assets) {
        // Index 3 lies past the coefficient array, which updateLevelsToForward reads as MAX.
        return createMultiplierButton(assets, "MAX", 3);
    }

    private Button createMultiplierButton(final Assets assets, String text, final int index) {
        LabelStyle labelStyle = new LabelStyle(assets.fonts().size64pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f));
        final Button button = new Button();
        button.setStyle(inactiveButton);
        button.add(new Label(text, labelStyle));
        button.pad(16f);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resets all four buttons first, so only the clicked one ends up highlighted.
                deactivateMultipliers();
                assets.sounds().playClick();
                button.setStyle(activeButton);
                state.setActiveMultiplier(index);
                updatePrices();
            }
        });

        return button;
    }

    private void deactivateMultipliers() {
        for (Button button : multipliers) {
            button.setStyle(inactiveButton);
        }
    }

    private void updatePrices() {
        updateLevelsToForward();

        double price = getUpgradePrice();
        // Buyable only when money covers the full price for levelsToForward levels.
        boolean active = state.getMoney() >= price;
        upgradeButton.setStyle(active ? activeButton : disabledButton);

        String priceText = Formatter.format(price);

        priceLabel.setText(priceText);

        coinIcon.getColor().a = active ? 1.0f : 0.4f;

        // Price texts longer than four characters switch to the 84 pt fonts, a 74 px coin and 50
        // px vertical padding. A four-character text keeps the 96 pt fonts, an 84 px coin and 44
        // px padding.
        if (priceText.length() > 4) {
            upgradeLabel.setStyle(active ? styleMediumEnabled : styleMediumDisabled);
            priceLabel.setStyle(active ? styleMediumEnabled : styleMediumDisabled);
            coinIconCell.size(74f, 74f);
            upgradeButton.padTop(50f).padBottom(50f);
        } else {
            upgradeLabel.setStyle(active ? styleLargeEnabled : styleLargeDisabled);
            priceLabel.setStyle(active ? styleLargeEnabled : styleLargeDisabled);
            coinIconCell.size(84f, 84f);
            upgradeButton.padTop(44f).padBottom(44f);
        }

        // Runs after levelsToForward was recomputed above, so both widgets show the count the
        // price was based on.
        upgradeDisplayer.updateLevelsToForward(levelsToForward);
        levelProgress.updateProgress(levelsToForward);
    }

    private Button createUpgradeButton(final Assets assets) {
        this.upgradeButton = new Button();
        upgradeButton.setName("modalUpgradeButton");

        upgradeLabel = new Label("Upgrade", styleLargeEnabled);
        coinIcon = new Image(assets.iconMoneyWithShadow());
        priceLabel = new Label("", styleLargeEnabled);

        this.upgradeButton.add(upgradeLabel);
        coinIconCell = this.upgradeButton.add(coinIcon).padLeft(24f).padRight(12f);
        this.upgradeButton.add(priceLabel);
        this.upgradeButton.pad(44f);

        this.upgradeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // upgrade reports whether the purchase happened; on false nothing is refreshed and
                // no sound plays.
                boolean upgraded = upgradableLevel.upgrade(levelsToForward);

                if (upgraded) {
                    assets.sounds().playClick();
                    assets.sounds().playUpgrade();

                    updatePrices();
                }
            }
        });

        // Fills in the price and styles before the button is first shown; the label, icon and cell
        // fields must already be set because updatePrices uses them.
        updatePrices();

        return  this.upgradeButton;
    }

    private double getUpgradePrice() {
        return upgradableLevel.upgradePrice(this.levelsToForward);
    }

    private void updateLevelsToForward() {
        int multiplerIndex = state.getActiveMultiplier();
        // Fixed multipliers read their coefficient. MAX asks how many levels the current money
        // buys, floored at 1: with money for none, one level is priced and the button shows as
        // disabled.
        if (multiplerIndex < multipliersCoefficients.length) {
            levelsToForward = multipliersCoefficients[multiplerIndex];
        } else {
            levelsToForward = Math.max(1, upgradableLevel.maxAffordableUpgrade(state.getMoney()));
        }
    }

    private void invalidateUpgradeButtonName() {
        upgradeButton.setName("oldModalUpgradeButton");
    }
}
