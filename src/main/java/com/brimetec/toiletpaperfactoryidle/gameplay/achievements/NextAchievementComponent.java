/*
 * Shows a single panel for whatever achievement getMostSignificant returns, with its icon, name
 * and description. On the right it shows a collect button or a progress bar. One observer instance
 * stays attached to the current achievement. Collecting detaches it, asks the state for the next
 * most significant achievement, and reattaches it there before updateState(true) rebuilds the
 * panel. Visibility is recomputed on every screen change from the layout's observable and on every
 * update. With no achievement, the panel is hidden.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.SideBySideLayout;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;

import java.util.Observable;
import java.util.Observer;

// shows most significant achievement over the first screen, with a collect button
// or the progress towards it. Sets its own visibility depending on the active screen
// to avoid overlapping elements of other screens.
public class NextAchievementComponent extends Table {

  /**
   * The observer is a field so that the same instance can be deleted from the old achievement and
   * added to the next one. It passes false because a notification does not change which
   * achievement is shown.
   */
  private Observer achievementObserver =
      new Observer() {
        @Override
        public void update(Observable o, Object arg) {
          updateState(false);
        }
      };
  private Assets assets;

  private Label.LabelStyle buttonTextStyle;
  private Button collectButton = null;
  private Label name, description;
  private AchievementProgressBar progressBar = null;

  private State state;
  private Achievement achievement;
  private Image image;
  private SideBySideLayout screenLayout;
  private GamePlayScreen gamePlayScreen;

  public NextAchievementComponent(Assets assets, State state, SideBySideLayout screenLayout, GamePlayScreen gamePlayScreen) {
    this.assets = assets;
    this.state = state;
    this.screenLayout = screenLayout;
    this.gamePlayScreen = gamePlayScreen;

    setBackground(assets.tutorial().background());
    pad(32);
    left();

    buttonTextStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(1f, 1f, 1f, 1f));

    Table textTable = new Table();
    Label.LabelStyle nameStyle =
            new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x142c3eff));
    Label.LabelStyle descriptionStyle =
            new Label.LabelStyle(assets.fonts().size64ptRegular(), new Color(0x767e86ff));
    // The labels start empty; the first updateState(true) fills them.
    name = new Label("", nameStyle);
    description = new Label("", descriptionStyle);

    textTable.add(name).left().row();
    textTable.add(description).left().row();

    image = new Image();
    add(image).size(150, 150).left().top().expandY().padRight(40).padLeft(8).padTop(8);
    add(textTable);

    // When this returns null, no observer is attached and updateState hides the panel.
    achievement = state.getAchievements().getMostSignificant();
    if (achievement != null) {
      achievement.getObservable().addObserver(achievementObserver);
    }
    // forceImageUpdate is true here because the icon drawable has not been set yet.
    updateState(true);
    // Fixed position and size: x 30, y 260, width 1380, height 225.
    setBounds(30, 260, 1380, 225);

    screenLayout.getScreenChangedObservable().addObserver(new Observer() {
      @Override
      public void update(Observable o, Object arg) {
        screenChanged();
      }
    });
    // Observable notifies only on later changes, so visibility for the current screen is set once
    // here.
    screenChanged();
  }

  private void screenChanged() {
    setVisible(shouldBeVisible());
  }

  private boolean shouldBeVisible() {
    if (achievement == null) return false;
    if (screenLayout.getActiveScreenIndex() != Navigation.factoryTab) return false;
    if (achievement.id() == 0) {
      return state.getProductionLine(0).getLevel().getNumber() > 1;
    }
    return true;
  }

  /**
   * Pass true when the achievement object may have changed. That reloads the icon and removes both
   * right-side widgets, because the button's gem label and the progress bar were built for the
   * previous achievement.
   */
  private void updateState(boolean forceImageUpdate) {
    if (achievement == null) {
      setVisible(false);
      return;
    }

    // Visibility is rechecked on every achievement notification too, not only on screen changes.
    setVisible(shouldBeVisible());

    name.setText(achievement.name());
    description.setText(achievement.description());
    if (forceImageUpdate) {
      image.setDrawable(new TextureRegionDrawable(assets.achievement(achievement.id())));
      ensureHasNotCollectButton();
      ensureHasNoProgressBar();
    }

    if (achievement.canCollect()) {
      ensureHasCollectButton();
      ensureHasNoProgressBar();
    } else {
      ensureHasNotCollectButton();
      ensureHasProgressBar();
    }
  }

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
                assets.sounds().playClick();
                finishAchievement();
                updateState(true);
              }
            });
    add(collectButton).right().bottom().expand();
  }

  /**
   * collect runs while the observer is still attached, so any notification it sends triggers
   * updateState(false) against the old achievement.
   */
  private void finishAchievement() {
    gamePlayScreen.getAnalytics().achievementUnlocked(achievement.analyticsId());
    achievement.collect();

    // The observer must be detached before the reassignment; otherwise the old achievement would
    // keep driving updates for the new one.
    achievement.getObservable().deleteObserver(achievementObserver);
    achievement = state.getAchievements().getMostSignificant();
    if (achievement != null) {
      achievement.getObservable().addObserver(achievementObserver);
    }
  }

  /**
   * An existing bar stays bound to the achievement it was built with. updateState(true) removes it
   * first whenever the achievement changes.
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
   * Nulling the field lets ensureHasCollectButton build a new button with the current gem reward.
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
}
