/*
 * One-time store offer tile for the starter pack. It shows the fixed gem amount and a money amount
 * scaled by income, plus a purchase button labelled with the store price. Clicking starts a
 * billing purchase; ShopView grants the reward through the billing callbacks, using the same
 * static gems and moneyGain values, so the shown and granted amounts agree. An income rate
 * observer keeps the money label current, and draw overlays a rounded-corner frame on top of the
 * finished tile.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class StarterPack extends Table {
  public static final int gems = 250;

  private static final double moneyCoef = 4500;

  private State state;
  private NinePatchDrawable foreground;
  private Label moneyGainLabel;

  public StarterPack(
      final Assets assets, final State state, final GamePlayScreen gamePlayScreen) {
    this.state = state;

    setBackground(new TextureRegionDrawable(assets.shop().offerStarterPack()));
    // Drawn last in draw, over the background and all children.
    foreground = assets.invertedDarkRoundCorners();

    Label.LabelStyle textStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));

    Table content = new Table();
    content.add(new Image(assets.iconGemWithWhiteBorder())).padRight(16);
    content.add(new Label("x " + gems, textStyle)).padRight(60);

    content.add(new Image(assets.iconCoinWithWhiteBorder())).padRight(16);
    moneyGainLabel = new Label("x " + Formatter.format(moneyGain(state)), textStyle);
    content.add(moneyGainLabel);
    add(content).padBottom(40).left().row();

    Button purchase = new Button(assets.positiveButtonOnLightBackground(), assets.positiveButtonOnLightDownBackground());

    purchase.add(
        new Label(
            gamePlayScreen.getBilling().getPrice(Constants.skuStarterPack),
            new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1))));
    purchase.padLeft(70).padRight(70);
    purchase.addListener(
        new ClickListener() {
          @Override
          public void clicked(InputEvent event, float x, float y) {
            assets.sounds().playClick();

            gamePlayScreen.markUsingThirdPartyActivity();

            gamePlayScreen.getBilling().purchaseItem(Constants.skuStarterPack);
          }
        });

    add(purchase).padBottom(32).left();

    // The 740-unit left padding keeps the content clear of the left part of the background image,
    // and the rows sit at the bottom-left.
    left().bottom().padLeft(740);

    state
        .getIncomeRateObservable()
        .addObserver(
            new Observer() {
              @Override
              public void update(Observable o, Object arg) {
                moneyGainLabel.setText("x " + Formatter.format(moneyGain(state)));
              }
            });
  }

  public static double moneyGain(State state) {
    // E.g. an income rate of 2 gives 2 × 4500 = 9000, and any rate below 1.333, including 0, gives
    // 5998.5.
    return Math.max(1.333, state.getIncomeRate()) * moneyCoef;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    // Extends one unit past each edge so the frame covers the tile border.
    foreground.draw(batch, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2);
  }
}
