/*
 * Plays a full-screen prestige celebration and then removes itself. The table's own action
 * sequence fades a dark overlay in, hands a CollectionAnimation of toilet icons to the screen's
 * stage, and fades back out. Meanwhile the three child groups slide in from the left, the right
 * and below, each over 0.4 seconds. Every slide jumps the child 750 away and moves it back by the
 * same amount, so it ends where the table layout placed it.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.CollectionAnimation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;

public class PrestigeAnimation extends Table {

    public PrestigeAnimation(Assets assets, double bonus, GamePlayScreen gamePlayScreen) {
        setBackground(new TextureRegionDrawable(assets.prestige().backgroundDarkOverlay()));

        ScreenPositioner positioner = gamePlayScreen.getScreenPositioner();
        // Starts fully transparent so the fadeIn below reveals it; children are drawn with this
        // alpha too, so they fade with the overlay.
        setColor(1.0f, 1.0f, 1.0f, 0.0f);
        setBounds(0, 0, positioner.getWidth(), positioner.getHeight());
        addAction(Actions.sequence(
                Actions.fadeIn(0.2f, Interpolation.smooth),
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        CollectionAnimation animation = new CollectionAnimation(
                                assets,
                                assets.prestige().iconToiletMedium(),
                                gamePlayScreen.getScreenPositioner(),
                                0.0f,
                                450.0f);
                        // Half the screen width minus 100 gives the horizontal start offset; on a
                        // 1080-wide screen it is 440, so the animation starts at (440, -200).
                        float xShiftDueInitialTableWidth = ((gamePlayScreen.getScreenPositioner().getWidth()) / 2.0f) - 100.0f;
                        animation.start(gamePlayScreen.getStage(), new Vector2(xShiftDueInitialTableWidth, -200.0f));
                    }
                }),
                Actions.delay(0.5f),
                Actions.fadeOut(0.5f, Interpolation.smooth),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Removal is the last step, after the fadeOut ends about 1.7 seconds in
                        // (0.2 + 0.5 + 0.5 + 0.5).
                        PrestigeAnimation.this.remove();
                    }
                })
        ));

        Image iconBig = new Image(assets.prestige().iconToiletExtraLarge());
        add(iconBig).padRight(80.0f).right();
        // hide keeps the icon invisible through the 0.05-second delay and the jump 750 to the
        // left, so it is never seen at its laid-out position before sliding back in.
        iconBig.addAction(Actions.sequence(
                Actions.hide(),
                Actions.delay(0.05f),
                Actions.moveBy(-750.0f, 0.0f),
                Actions.show(),
                Actions.moveBy(750.0f, 0.0f, 0.4f, Interpolation.pow4Out)
        ));

        Table bonusTable = new Table();
        bonusTable.add(new Label(Formatter.format(bonus), new Label.LabelStyle(assets.fonts().size160pt(), new Color(1.0f, 1.0f, 1.0f, 1.0f)))).left().padBottom(-15.0f).padTop(-5.0f);
        bonusTable.row();
        bonusTable.add(new Label("GOLDEN TOILETS", new Label.LabelStyle(assets.fonts().size96pt(), new Color(0xD5C24BFF)))).left();
        add(bonusTable).left();
        bonusTable.addAction(Actions.sequence(
                Actions.hide(),
                Actions.delay(0.05f),
                Actions.moveBy(750.0f, 0.0f),
                Actions.show(),
                Actions.moveBy(-750.0f, 0.0f, 0.4f, Interpolation.pow4Out)
        ));

        // colspan(2) lets the completed text span both the icon column and the bonus column.
        row().colspan(2);

        Image prestigeCompletedText = new Image(assets.prestige().textPrestigeCompleted());
        // Centring the origin makes the 1.1 scale pulse grow around the image's middle instead of
        // its lower-left corner.
        prestigeCompletedText.setOrigin(Align.center);
        add(prestigeCompletedText).padTop(90.0f);
        // The text rises over 0.4 seconds while scaling to 1.1, then settles back to 1.0 over 0.3,
        // finishing 0.75 seconds in.
        prestigeCompletedText.addAction(Actions.sequence(
                Actions.hide(),
                Actions.delay(0.05f),
                Actions.moveBy(0.0f, -750.0f),
                Actions.show(),
                Actions.parallel(
                        Actions.moveBy(0.0f, 750.0f, 0.4f, Interpolation.pow4Out),
                        Actions.scaleTo(1.1f, 1.1f, 0.4f, Interpolation.sine)
                ),
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sine)
        ));
    }
}
