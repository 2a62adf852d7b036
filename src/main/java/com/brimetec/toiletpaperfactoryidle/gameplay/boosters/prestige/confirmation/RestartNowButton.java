/*
 * Carries out prestige with a full restart. On click it plays sounds, logs the event to analytics,
 * records the pending gain, applies the prestige to State, then closes the modal and replaces the
 * running screen with a new GamePlayScreen. The reward animation is attached to that new screen's
 * stage.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.confirmation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.animation.PrestigeAnimation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class RestartNowButton extends Button {
    public RestartNowButton(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(assets.positiveButtonBackground(), assets.positiveButtonDownBackground());

        // The actor name lets other code look this button up on the stage by name.
        setName("prestigeWithRestartButton");

        padLeft(40).padRight(40).padTop(32).padBottom(32);

        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1,1,1,1));
        add(new Label("Restart now", style));

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                assets.sounds().playToiletFlush();

                // Analytics is logged before the state change, so the event is recorded even if
                // the later steps do not finish.
                gamePlayScreen.getAnalytics().prestigeWithRestart();

                // The gain is captured before prestigeWithRestart runs, so the animation shows the
                // amount as it stood before the state change.
                double goldenToiletsToGain = state.getBoosters().getPrestige().getGoldenToiletsToGain();
                state.getBoosters().getPrestige().prestigeWithRestart();

                gamePlayScreen.closeModal();
                // The new screen is created after the prestige is applied, so it is built from the
                // updated State. The animation is added to its stage because the old screen is no
                // longer shown.
                GamePlayScreen screen = new GamePlayScreen(gamePlayScreen.getGame(), assets);
                gamePlayScreen.getGame().setScreen(screen);
                screen.getStage().addActor(new PrestigeAnimation(assets, goldenToiletsToGain, screen));
            }
        });
    }
}
