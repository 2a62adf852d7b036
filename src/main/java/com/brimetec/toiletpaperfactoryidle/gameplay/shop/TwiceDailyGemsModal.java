/*
 * Modal that offers to double the daily gems reward by watching an ad; the ad button itself comes
 * from WatchAdGetDoubleButton. Showing the modal logs an analytics event. Closing it collects the
 * gems through the model with a false flag and schedules the next daily gems notification from the
 * model's timeout.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.DailyGems;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class TwiceDailyGemsModal extends Modal {
  private DailyGems model;
  private GamePlayScreen gamePlayScreen;
  private Notifications notifications;

  public TwiceDailyGemsModal(Assets assets,
                             DailyGems model,
                             GamePlayScreen gamePlayScreen,
                             Notifications notifications) {
    super(gamePlayScreen);

    // createBody reads model and gamePlayScreen, so they are set before create(assets) builds the
    // content.
    this.model = model;
    this.gamePlayScreen = gamePlayScreen;
    this.notifications = notifications;
    create(assets);

    padLeft(190);
    padRight(190);
    padBottom(800);

    gamePlayScreen.getAnalytics().dailyGemsModalShown();
  }

  @Override
  protected void createHeader(Table header, Assets assets) {
    Label.LabelStyle headerLabelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
    header.add(new Label("Daily gems", headerLabelStyle)).left().expand().padLeft(20);
  }

  @Override
  protected void createBody(Table body, Assets assets) {
    Label.LabelStyle bodyLabelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
    body.add(new Label("Watch a short ad to", bodyLabelStyle)).padBottom(0).padTop(40);
    body.row();
    body.add(new Label("double your daily gems", bodyLabelStyle)).padBottom(76).padTop(0);
    body.row();

    body.add(new WatchAdGetDoubleButton(assets, model, gamePlayScreen)).padBottom(32);
  }

  @Override
  public void onClose() {
    model.collect(false);

    scheduleNotification();
  }

  private void scheduleNotification() {
    // Scales the timeout by 1000 and truncates it to a long, e.g. 12.3456 becomes 12345.
    notifications.scheduleDailyGems((long) (model.getTimeoutsAt() * 1000.0));
  }
}
