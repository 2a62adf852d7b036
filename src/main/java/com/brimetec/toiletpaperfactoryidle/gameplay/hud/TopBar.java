/*
 * Builds the game's top HUD row and keeps it in step with the game State through observers. Gems
 * and money sit on the left, the income rate and an optional marketing multiplier on the right,
 * then a settings button that plays a click and opens a SettingsModal. Rises in money are eased
 * over half a second by an AnimableNumber, which act advances each frame, while drops show at
 * once. A rise in gems, or a rise in money from any source other than delivery, also launches a
 * CollectionAnimation from the matching icon.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.AnimableNumber;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.MarketingCampaign;
import com.brimetec.toiletpaperfactoryidle.gameplay.settings.SettingsModal;

import java.util.Observable;
import java.util.Observer;

public class TopBar extends Table {
  /**
   * Its value is the target amount; its visual value is what the label shows while an animation
   * runs.
   */
  private AnimableNumber moneyAmount;
  private Label moneyLabel;
  private Image moneyImage;
  /**
   * Last gem count seen, so the gems observer can tell a rise, which animates, from a spend.
   */
  private int gemsAmount;
  private State state;
  private Label incomeRateLabel;
  private Label incomeMultiplierLabel;
  private Label gemsLabel;
  private Image gemsImage;

  public TopBar(
    Assets assets,
    State state,
    GamePlayScreen gamePlayScreen,
    ScreenPositioner screenPositioner
  ) {
    this.state = state;

    // One animation per currency, built once and reused for each rise.
    CollectionAnimation moneyAnimation = new CollectionAnimation(
      assets,
      assets.iconMoneyWithShadow(),
      screenPositioner
    );
    CollectionAnimation gemAnimation = new CollectionAnimation(
      assets,
      assets.iconGemWithShadow(),
      screenPositioner
    );

    setBackground(assets.topBarBackground());
    Table leftTable = new Table();

    Label.LabelStyle fontColored = new Label.LabelStyle(
      assets.fonts().size72pt(),
      new Color(1, 1, 1, 1f)
    );
    // Gold-tinted style, so the multiplier stands apart from the white income figure.
    Label.LabelStyle fontMultiplier = new Label.LabelStyle(
      assets.fonts().size72pt(),
      new Color(0xf4be36ff)
    );

    gemsAmount = state.getGems();
    gemsLabel = new Label(Integer.toString(state.getGems()), fontColored);
    gemsImage = new Image(assets.iconGems());

    leftTable.add(createCell(gemsImage, gemsLabel)).expandX().uniform().left();

    moneyAmount = new AnimableNumber(state.getMoney());
    moneyImage = new Image(assets.iconMoney());
    moneyLabel =
      new Label(Formatter.format(moneyAmount.getVisualValue()), fontColored);
    leftTable.add(createCell(moneyImage, moneyLabel)).expandX().uniform().left();

    add(leftTable).expandX().fillX().left();

    Image coin = new Image(assets.iconMoney());
    incomeRateLabel = new Label("", fontColored);
    incomeMultiplierLabel = new Label("", fontMultiplier);
    Table rightCell = createCell(coin, incomeRateLabel);
    rightCell.add(incomeMultiplierLabel).padLeft(24f);
    add(rightCell).right();
    // Fills the income labels now, after both exist, because the observers only react to later
    // changes.
    updateIncomeRate();

    TextureRegionDrawable settingsDrawable = new TextureRegionDrawable(
      assets.iconSettings()
    );
    Button settingsButton = new Button(
      settingsDrawable,
      settingsDrawable.tint(new Color(1, 1, 1, .7f))
    );
    settingsButton.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          assets.sounds().playClick();

          gamePlayScreen.openModal(
            new SettingsModal(assets, state, gamePlayScreen)
          );
        }
      }
    );

    add(settingsButton).width(66).height(66).padLeft(32);

    padLeft(32f).padRight(32f);

    state
      .getGemsObservable()
      .addObserver(
        new Observer() {
          @Override
          public void update(Observable o, Object arg) {
            gemsLabel.setText(Integer.toString(state.getGems()));
            // Only an increase animates: going from 5 to 8 gems plays the animation, while going
            // from 8 to 3 only updates the text.
            if (gemsAmount < state.getGems()) {
              Vector2 startPosition = gemsImage.localToStageCoordinates(
                new Vector2(0, 0)
              );
              // Moves the start point 16 right and 24 up from the icon's bottom-left corner, in
              // stage units.
              startPosition.x += 16;
              startPosition.y += 24;
              gemAnimation.start(getStage(), startPosition);
            }

            gemsAmount = state.getGems();
          }
        }
      );

    state
      .getMoneyObservable()
      .addObserver(
        new Observer() {
          @Override
          public void update(Observable o, Object arg) {
            // Compares with the animation target, not the visual value, so a second rise during an
            // animation retargets it.
            if (state.getMoney() > moneyAmount.getValue()) {
              moneyAmount.animateTo(state.getMoney(), 0.5f);

              // Money tagged as delivery raises the figure without the flying coin; every other
              // MoneySource plays it.
              if (state.getLastMoneySource() != MoneySource.delivery) {
                Vector2 startPosition = moneyImage.localToStageCoordinates(
                  new Vector2(0, 0)
                );
                startPosition.x += 16;
                startPosition.y += 24;
                moneyAnimation.start(getStage(), startPosition);
              }
            } else {
              // Drops and equal values jump straight to the new amount and refresh the label,
              // since act only redraws while animating.
              moneyAmount.setValue(state.getMoney());
              moneyLabel.setText(Formatter.format(moneyAmount.getVisualValue()));
            }
          }
        }
      );

    MarketingCampaign marketingCampaign = state
      .getBoosters()
      .getMarketingCampaign();
    // One observer is shared by the income-rate and campaign-active observables, as both change
    // what updateIncomeRate shows.
    Observer observer = new Observer() {
      @Override
      public void update(Observable o, Object arg) {
        updateIncomeRate();
      }
    };
    state.getIncomeRateObservable().addObserver(observer);
    marketingCampaign.getIsActiveObservable().addObserver(observer);
  }

  /**
   * The rate shows up to two decimals; the multiplier is cut to an int, so 2.5 shows as 2X, and it
   * is empty when no campaign is active.
   */
  private void updateIncomeRate() {
    MarketingCampaign marketingCampaign = state
      .getBoosters()
      .getMarketingCampaign();
    incomeRateLabel.setText(
      Formatter.format(state.getIncomeRate(), true) + " / sec"
    );
    incomeMultiplierLabel.setText(
      marketingCampaign.isActive()
        ? ((int) marketingCampaign.getMultiplier()) + "X"
        : ""
    );
  }

  /**
   * Icon first, then label, both left-aligned, with 16 units of padding on each side of the icon.
   */
  private Table createCell(Image image, Label label) {
    Table cell = new Table();
    cell.add(image).padRight(16f).padLeft(16f).left();
    cell.add(label).left();
    return cell;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Advances the eased money only while it moves, and redraws the label on each of those frames.
    if (moneyAmount.isAnimating()) {
      moneyAmount.act(delta);
      moneyLabel.setText(Formatter.format(moneyAmount.getVisualValue()));
    }
  }
}
