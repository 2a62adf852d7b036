/*
 * Shows a splash image, a progress bar and a cat while the assets load, then hands off to
 * gameplay. Each frame, render copies the asset progress into the bar and polls assets.update();
 * the first time that reports done, billing prices are requested, and both callback outcomes lead
 * to everythingLoaded. That step opens a privacy modal if the policy has not been accepted, and
 * otherwise calls continueToGame, which enables analytics, starts ads if allowed, plays music,
 * switches to GamePlayScreen and disposes this screen. Ad setup is also tried on the fourth
 * rendered frame, and adsInitialized keeps it to one run.
 */
package com.brimetec.toiletpaperfactoryidle.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.GamePreferences;
import com.brimetec.toiletpaperfactoryidle.ToiletPaperFactoryIdle;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandlerAdapter;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;

public class LoadingScreen extends ScreenAdapter {

    private ToiletPaperFactoryIdle game;
    /**
     * Set the first time assets.update() reports completion, so later frames never request billing
     * prices again.
     */
    private boolean finished = false;
    /**
     * Guards initializeAdsIfPossible so that the ad provider's initialize runs at most once from
     * this screen.
     */
    private boolean adsInitialized = false;

    private Assets assets;
    private Texture splashScreen;
    private Texture loadingBar;
    private Texture loadingCat;
    private ExtendViewport viewport;
    private Stage stage;

    private Image background;
    private ProgressBar progress;
    private Container progressContainer;
    private Image cat;

    public LoadingScreen (ToiletPaperFactoryIdle game, Assets assets) {
        this.game = game;
        this.assets = assets;
        this.splashScreen = new Texture(Gdx.files.internal("splash-screen.png"));
        this.loadingBar = new Texture(Gdx.files.internal("loading-bar.png"));
        this.loadingCat = new Texture(Gdx.files.internal("loading-cat.png"));

        this.splashScreen.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.loadingBar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.loadingCat.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.viewport = new ExtendViewport(Constants.width, Constants.height);
        this.stage = new Stage(viewport);

        // Left and right borders are 0, so the whole width stretches; the bottom 1855 pixels keep
        // their height and only the rows above them stretch vertically.
        this.background = new Image(new NinePatch(splashScreen, 0, 0, 0, 1855));

        // Both drawables come from one texture: a 41x41 track at the left edge with 20 px borders,
        // and a 29x29 fill starting at x=42 with 14 px borders, so the corners keep their size
        // when stretched.
        NinePatchDrawable progressBackgroundDrawable = new NinePatchDrawable(new NinePatch(new TextureRegion(loadingBar, 0, 0, 41, 41), 20, 20, 20, 20));
        NinePatchDrawable progressKnob = new NinePatchDrawable(new NinePatch(new TextureRegion(loadingBar, 42, 0, 29, 29), 14, 14, 14, 14));

        ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
        progressBarStyle.knobBefore = progressKnob;
        // Only knobBefore is set, so the bar draws a fill from the left up to the current value
        // and no separate knob.
        progressBarStyle.knobBefore.setMinHeight(70);

        // setValue clamps incoming progress to 0..1 and rounds it to 0.001 steps.
        this.progress = new ProgressBar(0f, 1f, 0.001f, false, progressBarStyle);

        this.progressContainer = new Container(progress);
        // The container draws the track behind the bar, and the 10 px pad insets the fill inside
        // it.
        this.progressContainer.background(progressBackgroundDrawable);
        this.progressContainer.pad(10);
        this.progressContainer.fill();
        this.progressContainer.minHeight(70f);

        this.cat = new Image(loadingCat);

        // The first layout uses the viewport's starting world size; resize runs it again once the
        // real screen size is known.
        reposition();

        stage.addActor(background);
        stage.addActor(progressContainer);
        stage.addActor(cat);
    }

    /**
     * Lays actors out around a 1856-unit-tall design height. Example: world height 2560 gives half
     * overflow 352, so the top margin is 340, the cat shows, and the background spans y 692 to
     * 2560; above a half overflow of 450, the cat and bar move up 150.
     */
    private void reposition(){
        float overflow = viewport.getWorldHeight() - 1856f;
        float overflow_half = overflow / 2f;

        float catYOverflow = 0f;

        float topMargin = 400;
        if (overflow_half > 300f) topMargin = 340;

        if (overflow_half > 450f) catYOverflow = 150f;

        background.setBounds(0f, overflow_half + topMargin, viewport.getWorldWidth(), viewport.getWorldHeight() - (overflow_half + topMargin));

        cat.setVisible(overflow_half > 150f);
        // Horizontally centred on x=720.
        cat.setPosition(720 - cat.getWidth() / 2f, catYOverflow + 190);

        progressContainer.setBounds(100f, catYOverflow + 100, 1240f, 90f);
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(76f / 255f, 65f / 255f, 65f / 255f, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Progress is set before act/draw so the bar shows this frame's value.
        progress.setValue(assets.getProgress());

        stage.act(deltaTime);
        stage.draw();

        // The counter is checked before it is incremented, so this fires on the fourth frame,
        // after three frames have been drawn.
        if(frameCounter == 3){
            initializeAdsIfPossible();
        }

        frameCounter++;

        // update() is called every frame, even after finishing; only the finished flag prevents
        // repeated price loads.
        if (assets.update() && !finished) {
            finished = true;

            loadBillingPrices();
        }
    }

    /**
     * Counts rendered frames; used only for the delayed ad setup.
     */
    private int frameCounter = 0;

    /**
     * While the policy is unaccepted this does nothing, and continueToGame calls it again after
     * acceptance.
     */
    private void initializeAdsIfPossible(){
        if(GamePreferences.getInstance().isPrivacyPolicyAccepted() && !adsInitialized){
            game.getAdsProvider().initialize();
            adsInitialized = true;
        }
    }

    /**
     * Success and failure both continue, so a billing error never blocks entering the game.
     */
    private void loadBillingPrices(){
        game.getBillingProvider().loadPrices(Constants.skuList, new OnLoadCallback() {
            @Override
            public void onLoad() {
                everythingLoaded();
            }

            @Override
            public void onFail() {
                everythingLoaded();
            }
        });
    }

    private void everythingLoaded(){
        if(!GamePreferences.getInstance().isPrivacyPolicyAccepted()) {
            continueToPrivacyPolicy();
        }else{
            continueToGame();
        }
    }

    /**
     * The modal joins this stage, which receives input through show(). Closing it without
     * acceptance exits the app.
     */
    private void continueToPrivacyPolicy() {
        PrivacyPolicyModal modal = new PrivacyPolicyModal(new ModalHandlerAdapter(){
            @Override
            public void closeModal() {
                if(GamePreferences.getInstance().isPrivacyPolicyAccepted())
                    continueToGame();
                else
                    Gdx.app.exit();
            }
        }, assets);
        stage.addActor(modal);
        modal.show();
    }

    /**
     * After setScreen calls hide() on this screen, dispose frees the stage and the splash
     * textures; assets pass on to GamePlayScreen.
     */
    private void continueToGame() {
        game.getAnalyticsProvider().enableAnalytics();
        initializeAdsIfPossible();
        game.playMusic();
        game.setScreen(new GamePlayScreen(game, assets));
        dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Recentres the camera; the ExtendViewport world height changes with the aspect ratio, so
        // the layout is recomputed.
        stage.getViewport().update(width, height, true);

        reposition();
    }

    @Override
    public void dispose() {
        // Assets are not disposed here because the game screen keeps using them.
        stage.dispose();
        splashScreen.dispose();
        loadingBar.dispose();
        loadingCat.dispose();
    }

    @Override
    public void show() {
        // Needed so the privacy modal's buttons receive touches.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }
}
