/*
 * Shop tile that trades a fixed gem price for an amount of in-game money, drawn over a rotating
 * background. The constructor stacks an illustration, a price tag and a gem-priced buy button.
 * ShopView pushes new amounts through updateMoneyAmount when income changes, and calls
 * updateAvailability when the gem balance changes; that swaps the button between a normal style
 * and a half-transparent one. A click asks State to spend the gems and adds money only if that
 * spend is accepted.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class MoneyItem extends BuyableItem {

  private Label moneyAmountLabel;
  private Button buyButton;
  private State state;
  private double moneyAmount;
  private int gemPrice;

  private Button.ButtonStyle buttonAvailable;
  private Button.ButtonStyle buttonUnavailable;

  /**
   * Bottom padding under the illustration for each tile index; index must be 0 to 2 or the
   * constructor throws ArrayIndexOutOfBoundsException.
   */
  private static final float[] bottomPadding =
      new float[] {
          16,
          8, 0
      };

  public MoneyItem(Assets assets, State state, GamePlayScreen gamePlayScreen, int index,
                   double moneyAmount, int gemPrice) {
    super(assets,
        new RotatingBackground(assets.shop().moneyBackground(), gamePlayScreen.getStage(), 65));

    this.state = state;
    this.moneyAmount = moneyAmount;
    this.gemPrice = gemPrice;

    buttonAvailable = new Button.ButtonStyle(
        assets.gemsButtonBackground(),
        assets.gemsButtonDownBackground(),
        null);

    // The unavailable style has no down drawable, so pressing it shows no pressed state; clicks
    // still reach the listener and State decides whether the spend goes through.
    buttonUnavailable = new Button.ButtonStyle(
        assets.gemsButtonBackground().tint(new Color(1, 1, 1, 0.5f)),
        null,
        null);

    add(new Image(assets.shop().moneyIllustration(index))).padBottom(bottomPadding[index]).row();
    add(createPriceTag(assets)).fillX().padTop(16).row();

    // createBuyButton assigns buyButton, so it must run before updateAvailability below.
    add(createBuyButton(assets, gemPrice)).expandX().fillX().padTop(8);

    updateAvailability();
  }

  private Actor createPriceTag(Assets assets) {
    Table priceTag = new Table();
    priceTag.setBackground(assets.transparentDarkBackground());

    priceTag.add(new Image(assets.iconCoinWithWhiteBorder())).padRight(16);
    moneyAmountLabel = new Label("x " + Formatter.format(moneyAmount), mediumLabelStyle);
    priceTag.add(moneyAmountLabel);

    return priceTag;
  }

  private Actor createBuyButton(Assets assets, int gemPrice) {
    buyButton = new Button(buttonUnavailable);

    buyButton.add(new Image(assets.iconGemWithShadow())).padRight(16);
    buyButton.add(new Label(Integer.toString(gemPrice), mediumLabelStyle)).padRight(8);

    buyButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The moneyAmount field is read at click time, so an amount changed through
        // updateMoneyAmount is what gets granted.
        boolean purchaseAccepted = state.spendGems(gemPrice, "exchange_for_money");

        if (purchaseAccepted) {
          assets.sounds().playClick();

          state.addMoney(moneyAmount, MoneySource.purchase);
        }
      }
    });

    return wrapBuyButton(assets, buyButton);
  }

  public void updateMoneyAmount(double moneyAmount) {
    this.moneyAmount = moneyAmount;
    moneyAmountLabel.setText("x " + Formatter.format(moneyAmount));
  }

  public void updateAvailability() {
    buyButton.setStyle(state.getGems() >= gemPrice ? buttonAvailable : buttonUnavailable);
  }
}
