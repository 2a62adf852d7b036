/*
 * Lays out a title, then one AchievementComponent for each achievement in index order. Each row
 * refreshes itself through its own observer, so this view keeps no state after construction.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievements;

// shows list of all achievements
public class AchievementsView extends Table {

  public AchievementsView(Assets assets, State state, GamePlayScreen gamePlayScreen) {
    setBackground(assets.mediumDarkBackground());
    top();
    pad(48);

    Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1f, 1f, 1f, 1f));
    add(new Label("Achievements", style)).padBottom(60).padTop(10);

    Achievements achievements = state.getAchievements();
    for (int i = 0; i < achievements.countAchievements(); i++) {
      // Starting a new row before each add puts the title alone in the first row and each
      // component in its own row below.
      row();
      add(new AchievementComponent(assets, achievements.getAchievement(i), gamePlayScreen))
          .expandX()
          .fillX()
          .padBottom(32);
    }
  }
}
