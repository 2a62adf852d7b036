/*
 * Builds the time-machine option the player can take now: a TimeBoost card without the extra
 * reward padding, with a watch-ad button pinned underneath. The button's reward callback applies
 * the time machine and then closes the modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine;

import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.CollectReward;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.components.WatchAdButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.TimeMachine;

public class AvailableTimeBoost extends TimeBoost {
    public AvailableTimeBoost(Assets assets, TimeMachine model, GamePlayScreen gamePlayScreen, int hours, double amount) {
      super(assets, hours, amount, false);
      // expandY().bottom() pushes the button into the space TimeBoost leaves empty when
      // adjustBottomPadding is false.
      add(new WatchAdButton(assets, Constants.adKeyTimeMachine, gamePlayScreen, true, new CollectReward() {
          @Override
          public void collectReward() {
              model.apply();
              gamePlayScreen.closeModal();
          }
      })).expandY().bottom().padBottom(42);
    }
}
