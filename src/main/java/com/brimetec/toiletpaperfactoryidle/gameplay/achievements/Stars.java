/*
 * Shows one star image per achievement level. The first countAchievedLevels stars are tinted with
 * the paper-type colour for the achievement's id, and the rest are translucent grey. The
 * constructor creates the images and keeps them in an array, and updateState only swaps their
 * drawables. For example, 3 levels with 1 achieved gives one coloured star and two grey ones.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;

// Stars shows achieved and unachieved levels of achievement
class Stars extends Table {

  private Array<Image> stars = new Array<Image>();
  private Achievement achievement;

  private Drawable hasStarIcon;
  private Drawable noStarIcon;

  public Stars(Assets assets, Achievement achievement) {
    this.achievement = achievement;

    // Both icons come from tinting the same base drawable, and each tint produces its own
    // drawable.
    TextureRegionDrawable drawable = new TextureRegionDrawable(assets.iconStar());
    hasStarIcon = drawable.tint(assets.paperTypes().color(achievement.id()));
    noStarIcon = drawable.tint(new Color(0x767e8680));

    for (int i = 0; i < achievement.countLevels(); i++) {
      Drawable levelIcon = i < achievement.countAchievedLevels() ? hasStarIcon : noStarIcon;
      Image image = new Image(levelIcon);

      stars.add(image);
      add(image).padRight(8);
    }
  }

  /**
   * Indexes the images created in the constructor, so it relies on countLevels not growing after
   * construction.
   */
  public void updateState() {
    for (int i = 0; i < achievement.countLevels(); i++) {
      Drawable levelIcon = i < achievement.countAchievedLevels() ? hasStarIcon : noStarIcon;
      stars.get(i).setDrawable(levelIcon);
    }
  }
}
