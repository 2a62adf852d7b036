/*
 * Builds one achievement's row in the list, with its icon, name, description and Stars on the
 * left, and on the right one of a collect button, a progress bar or a finished badge. The
 * constructor builds the fixed widgets and calls updateState once. It then subscribes to the
 * achievement's observable, so each notification reruns updateState. updateState rewrites the
 * texts, refreshes the stars and picks the right-side widget through ensure helpers. Each helper
 * adds a widget only when its field is null, and removes it and nulls the field otherwise, so
 * repeated updates never duplicate cells.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;

import java.util.Observable;
import java.util.Observer;

// contains all ui elements related to achievement
class AchievementComponent extends Table {

  private Label.LabelStyle buttonTextStyle;
  private Button collectButton = null;
  private Label name, description;
  private AchievementProgressBar progressBar = null;
  private Stars stars;
  private Image finishedBadge = null;

  private Assets assets;
  private Achievement achievement;
  private GamePlayScreen gamePlayScreen;

  public AchievementComponent(
      Assets assets, Achievement achievement, GamePlayScreen gamePlayScreen) {
    this.assets = assets;
    this.achievement = achievement;
    this.gamePlayScreen = gamePlayScreen;

    // Kept in a field so that a collect button rebuilt later reuses the same style.
    buttonTextStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1f, 1f, 1f, 1f));

    setBackground(assets.tutorial().background());
    pad(32);
    left();

    Table textTable = new Table();
    Label.LabelStyle nameStyle =
        new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x142c3eff));
    Label.LabelStyle descriptionStyle =
        new Label.LabelStyle(assets.fonts().size64ptRegular(), new Color(0x767e86ff));
    name = new Label(achievement.name(), nameStyle);
    description = new Label(achievement.description(), descriptionStyle);
    stars = new Stars(assets, achievement);

    textTable.add(name).left().row();
    textTable.add(description).left().row();
    textTable.add(stars).padTop(20).left().row();

    // expandY with top keeps the icon pinned to the upper left while the row grows to the height
    // of the text column.
    add(new Image(assets.achievement(achievement.id())))
        .size(150, 150)
        .left()
        .top()
        .expandY()
        .padRight(40)
        .padLeft(8)
        .padTop(8);
    add(textTable);

    // This must run after name, description and stars exist, because updateState dereferences all
    // three. It also runs after the icon and text cells are added, so the right-side widget
    // becomes the third cell.
    updateState();

    achievement
        .getObservable()
        .addObserver(
            new Observer() {
              // The argument is ignored; any notification causes a full refresh.
              @Override
              public void update(Observable o, Object arg) {
                updateState();
              }
            });
  }

  /**
   * canCollect is tested before isFinished, so an achievement that reports both shows the collect
   * button and not the badge.
   */
  private void updateState() {
    name.setText(achievement.name());
    description.setText(achievement.description());
    stars.updateState();
    if (achievement.canCollect()) {
      ensureHasCollectButton();
      ensureHasNoProgressBar();
      ensureHasNoFinishedBadge();
    } else if (achievement.isFinished()) {
      ensureHasNotCollectButton();
      ensureHasNoProgressBar();
      ensureHasFinishedBadge();
    } else {
      ensureHasNotCollectButton();
      ensureHasProgressBar();
      ensureHasNoFinishedBadge();
    }
  }

  /**
   * The early return keeps at most one button. The gem reward is read only when the button is
   * built, so a later change to gemReward is not shown until the button is removed and built
   * again.
   */
  private void ensureHasCollectButton() {
    if (collectButton != null) return;

    collectButton =
        new Button(
            assets.positiveButtonOnLightBackground(), assets.positiveButtonOnLightDownBackground());
    collectButton.add(new Label("Collect", buttonTextStyle)).padRight(16);
    collectButton.add(new Image(assets.iconGemWithShadow())).padRight(16);
    collectButton.add(new Label(Integer.toString(achievement.gemReward()), buttonTextStyle));
    collectButton.padLeft(40);
    collectButton.padRight(40);
    collectButton.addListener(
        new ClickListener() {
          @Override
          public void clicked(InputEvent event, float x, float y) {
            gamePlayScreen.getAnalytics().achievementUnlocked(achievement.analyticsId());
            assets.sounds().playClick();
            achievement.collect();
          }
        });
    // expand with right and bottom pushes the widget into the lower right of the leftover space;
    // the progress bar uses the same placement.
    add(collectButton).right().bottom().expand();
  }

  /**
   * An existing bar is refreshed in place, so it is not rebuilt on every notification.
   */
  private void ensureHasProgressBar() {
    if (progressBar != null) {
      progressBar.updateState();
    } else {
      progressBar = new AchievementProgressBar(assets, achievement);
      add(progressBar).right().bottom().expand();
    }
  }

  /**
   * The badge shows no changing data, so once added it needs no refresh.
   */
  private void ensureHasFinishedBadge() {
    if (finishedBadge == null) {
      finishedBadge = new Image(assets.boosters().collectedIcon());
      add(finishedBadge).size(150, 150).right().expand().padRight(20).padTop(4);
    }
  }

  /**
   * remove detaches the widget from this table, and nulling the field lets ensureHasCollectButton
   * build a fresh one later.
   */
  private void ensureHasNotCollectButton() {
    if (collectButton != null) {
      collectButton.remove();
      collectButton = null;
    }
  }

  private void ensureHasNoProgressBar() {
    if (progressBar != null) {
      progressBar.remove();
      progressBar = null;
    }
  }

  private void ensureHasNoFinishedBadge() {
    if (finishedBadge != null) {
      finishedBadge.remove();
      finishedBadge = null;
    }
  }
}
