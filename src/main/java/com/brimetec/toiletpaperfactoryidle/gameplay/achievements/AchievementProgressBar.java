/*
 * Draws an achievement's progress as a green bar on a light track, with a centred label stacked on
 * top. The constructor builds the bar, label and container, then calls updateState. updateState
 * copies the achievement's numeric progress into the bar and its text into the label. It also
 * chooses the label colour from the bar's value so the text stays readable.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.achievements.Achievement;

// AchievementProgressBar represents foreground (progress set on it) and label over the progress bar
class AchievementProgressBar extends Stack {

  private Achievement achievement;
  private ProgressBar progress;
  private Label label;

  /**
   * White text is used on a mostly filled bar, and the dark colour on a mostly empty one.
   */
  private Color colorLight = new Color(Color.WHITE);
  private Color colorDark = new Color(0x3f4d5aff);

  public AchievementProgressBar(Assets assets, Achievement achievement) {
    this.achievement = achievement;

    ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
    style.knobBefore = assets.progressBarForeground().tint(new Color(0x3cb126ff));
    style.knobBefore.setMinHeight(70);
    // Range 0 to 1 with step 0.01, so ProgressBar rounds any value to hundredths and clamps it
    // into that range.
    progress = new ProgressBar(0, 1, 0.01f, false, style);

    label =
        new Label(
            "",
            new Label.LabelStyle(assets.fonts().size64pt(), new Color(1f, 1f, 1f, 1f)));
    label.setAlignment(Align.center);

    Container container = new Container(progress);
    container.background(assets.progressbarBackgroundLight());
    container.pad(0);
    container.fill();
    container.minHeight(70);
    container.minWidth(400);

    // The label is added after the container, so Stack draws it on top of the bar.
    add(container);
    add(label);
    updateState();
  }

  public void updateState() {
    // A floor of 0.05 keeps a sliver of green visible. For example, progress 0 is shown as 0.05,
    // while 0.3 stays 0.3.
    progress.setValue(Math.max(achievement.currentProgressAsNumber(), 0.05f));
    // This reads the bar's stored, clamped value, not the raw progress. For example, 0.3 gives the
    // dark colour and 0.75 gives white.
    label.setColor(progress.getValue() < 0.5f ? colorDark : colorLight);
    label.setText(achievement.currentProgressAsText());
  }
}
