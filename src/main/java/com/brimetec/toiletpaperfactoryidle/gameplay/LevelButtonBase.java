/*
 * A button that shows an upgradable's level and an affordability indicator. The single indicator
 * appears when money covers one level but not ten, and the multi indicator appears when money
 * covers ten. Both the upgradable's observer and a money observer rerun the affordability check.
 * setUpgradableLevel moves the level observer from the old target to the new one.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimetec.toiletpaperfactoryidle.AccessibleButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableLevel;

import java.util.Observable;
import java.util.Observer;

public class LevelButtonBase extends AccessibleButton {
    private State state;
    private UpgradableLevel upgradableLevel;
    /**
     * Prices start at Double.MAX_VALUE until an upgradable supplies real ones, so ordinary money
     * amounts show no indicator.
     */
    private double upgradePriceSingle = Double.MAX_VALUE;
    private double upgradePriceMulti = Double.MAX_VALUE;

    private String noLevelText;
    private Actor indicatorSingle;
    private Actor indicatorMulti;
    private Label label;

    /**
     * Subclasses can read this; it is 0 when no upgradable is set.
     */
    protected int level = 0;

    /**
     * Kept in a field so setUpgradableLevel can delete this exact observer from the previous
     * upgradable.
     */
    private Observer levelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            updateLevelRelated();
            updateAffordability();
        }
    };

    public LevelButtonBase(Assets assets, State state, UpgradableLevel upgradableLevel, String noLevelText) {
        this.state = state;
        this.upgradableLevel = upgradableLevel;
        this.noLevelText = noLevelText;

        this.indicatorSingle = new Image(assets.iconAffordabilityIndicatorSingle());
        this.indicatorMulti = new Image(assets.iconAffordabilityIndicatorMulti());

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
        label = new Label("", labelStyle);

        this.add(label).padRight(16);

        // Label and indicators are computed once before any observer is registered.
        updateLevelRelated();
        updateAffordability();

        if (upgradableLevel != null) {
            addLevelObserver();
        }

        // Reruns the affordability check on every money change.
        state.getMoneyObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateAffordability();
            }
        });
    }

    /**
     * The old upgradable is detached before the new one is attached, so the button reacts only to
     * its current upgradable.
     */
    public void setUpgradableLevel(UpgradableLevel upgradableLevel) {
        if (this.upgradableLevel != null) {
            this.upgradableLevel.deleteObserver(levelObserver);
        }
        this.upgradableLevel = upgradableLevel;
        updateLevelRelated();
        updateAffordability();

        if (upgradableLevel != null) {
            addLevelObserver();
        }
    }

    private void updateLevelRelated() {
        if (upgradableLevel == null) {
            label.setText(noLevelText);
            level = 0;
        } else {
            level = upgradableLevel.getNumber();
            label.setText("LEVEL " + level);
            // Prices for buying 1 and 10 levels feed the two indicator thresholds.
            upgradePriceSingle = upgradableLevel.upgradePrice(1);
            upgradePriceMulti = upgradableLevel.upgradePrice(10);
        }
    }

    private void updateAffordability() {
        double money = state.getMoney();
        // With single = 100 and multi = 1500, money 50 shows nothing, 500 shows single, and 2000
        // shows multi only; the two conditions never both hold.
        boolean isAffordableSingle = money >= upgradePriceSingle && money < upgradePriceMulti;
        boolean isAffordableMulti = money >= upgradePriceMulti;

        // Both indicators are taken off before one is re-added, so at most one shows at a time.
        indicatorSingle.remove();
        indicatorMulti.remove();

        if (isAffordableSingle) {
            this.add(indicatorSingle);
        }
        if (isAffordableMulti) {
            this.add(indicatorMulti);
        }
    }

    private void addLevelObserver() {
        upgradableLevel.addObserver(levelObserver);
    }
}
