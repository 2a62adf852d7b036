/*
 * Builds the main game screen and handles its lifecycle. A stage holds a root table with three
 * rows: a top bar, a SideBySideLayout with one scroll pane per tab, and a bottom bar. Overlay
 * actors are added after the table. The goTo methods switch the layout's visible child, keep the
 * bottom bar in step, and close any open modal. As the ModalHandler, the screen tracks a single
 * open modal in openedModal and fires modalClosedObservable whenever it closes or is replaced.
 * pause() saves the State, and resume() reloads it unless markUsingThirdPartyActivity was called
 * first.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.ToiletPaperFactoryIdle;
import com.brimetec.toiletpaperfactoryidle.gameplay.achievements.AchievementsView;
import com.brimetec.toiletpaperfactoryidle.gameplay.achievements.NextAchievementComponent;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.BoostersView;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.expressdelivery.ExpressDeliveryModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.modal.PrestigeModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.FactoryView;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.BottleneckIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.BottomBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.TopBar;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.GemsSpent;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.StatePersistence;
import com.brimetec.toiletpaperfactoryidle.gameplay.map.MapView;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;
import com.brimetec.toiletpaperfactoryidle.gameplay.research.ResearchView;
import com.brimetec.toiletpaperfactoryidle.gameplay.shop.ShopView;
import com.brimetec.toiletpaperfactoryidle.gameplay.tutorial.TutorialFactory;
import com.brimetec.toiletpaperfactoryidle.interfaces.AdsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.AnalyticsProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.BillingProvider;

import java.util.Observable;
import java.util.Observer;

public class GamePlayScreen extends ScreenAdapter implements ModalHandler {
    /**
     * Cleared only by fullReset; once false, pause() no longer writes this screen's State to
     * persistence.
     */
    private boolean shouldPersist = true;
    /**
     * Set by markUsingThirdPartyActivity and cleared in resume(); while set, resume() skips
     * reloading state and the offline-money prompt.
     */
    private boolean wasUsingThirdPartyActivity = false;

    private ToiletPaperFactoryIdle game;
    private Assets assets;
    private Notifications notifications;
    private State state;
    private Stage stage;
    private ScreenPositioner screenPositioner;

    private SideBySideLayout layout;
    private ScrollPane scrollPaneFactoryView;
    private ScrollPane scrollPaneResearchView;
    private ScrollPane scrollPaneBoostersView;
    private ScrollPane scrollPaneAchievementsView;
    private ScrollPane scrollPaneMapView;
    private ScrollPane scrollPaneShopView;
    private BottomBar bottomBar;

    /**
     * The one modal this screen tracks, or null when none is open; openModal replaces it rather
     * than stacking.
     */
    private Modal openedModal = null;
    /**
     * Fired on every close path (closeModal, closeModalImmediately) and when openModal replaces an
     * existing modal.
     */
    private NotifyableObservable modalClosedObservable = new NotifyableObservable();

    public GamePlayScreen(final ToiletPaperFactoryIdle game, Assets assets) {
        this.game = game;
        this.assets = assets;
        this.notifications = new Notifications(game.getNotificationsProvider());

        // State is loaded before any view is built because every view below receives this same
        // instance.
        this.state = StatePersistence.getState();

        // Virtual size of 1440x1440, which ExtendViewport extends along one axis to fit the
        // window's aspect ratio. The Constants.width used in scrollToProductionLine relies on this.
        ExtendViewport viewPort = new ExtendViewport(Constants.width, Constants.height);
        // The positioner and the stage share one viewport instance, so the positioner works in the
        // stage's virtual coordinates.
        this.screenPositioner = new ScreenPositioner(viewPort);
        this.stage = new Stage(viewPort);

        Table table = new Table();
        table.setFillParent(true);

        // The top row is fixed at 134 virtual units high; the middle row's fill().expand() takes
        // whatever height the bars leave.
        table.row().height(134f);
        table.add(new TopBar(assets, state, this, screenPositioner)).fillX().expandX();

        table.row();
        layout = new SideBySideLayout();
        // One style object is shared by all six panes, so changing its background changes every
        // tab.
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.background = assets.centerBackground();
        FactoryView factoryView = new FactoryView(assets, state, this, this);
        scrollPaneFactoryView = new ScrollPane(factoryView, scrollPaneStyle);
        ResearchView researchView = new ResearchView(assets, state, this);
        scrollPaneResearchView = new ScrollPane(researchView, scrollPaneStyle);
        BoostersView boostersView = new BoostersView(assets, state, this);
        scrollPaneBoostersView = new ScrollPane(boostersView, scrollPaneStyle);
        // Only the boosters pane gets a name, which scene2d name lookups such as findActor can
        // match.
        scrollPaneBoostersView.setName("boostersViewScroller");
        AchievementsView achievementsView = new AchievementsView(assets, state, this);
        scrollPaneAchievementsView = new ScrollPane(achievementsView, scrollPaneStyle);
        MapView mapView = new MapView(assets, state, this);
        scrollPaneMapView = new ScrollPane(mapView, scrollPaneStyle);
        ShopView shopView = new ShopView(assets, state, this, layout);
        scrollPaneShopView = new ScrollPane(shopView, scrollPaneStyle);
        // The order of these calls sets each pane's child index, which goToView passes to moveTo
        // through the Navigation tab numbers; the first pane added (factory) starts visible.
        layout.addActor(scrollPaneFactoryView);
        layout.addActor(scrollPaneResearchView);
        layout.addActor(scrollPaneBoostersView);
        layout.addActor(scrollPaneAchievementsView);
        layout.addActor(scrollPaneMapView);
        layout.addActor(scrollPaneShopView);
        table.add(layout).fill().expand();

        table.row();
        bottomBar = new BottomBar(assets, state, this);
        table.add(bottomBar).fillX().expandX();

        stage.addActor(table);

        // Overlays are added after the table so they draw over it, since a stage draws its
        // children in the order they were added.
        stage.addActor(new BottleneckIndicator(assets, state, this, this, screenPositioner));

        stage.addActor(new NextAchievementComponent(assets, state, layout, this));
        stage.addActor(TutorialFactory.createTutorial(assets, state, layout, this, stage, screenPositioner));

        // Runs once the stage is built, so the offline-gain modal can be added on top of
        // everything else.
        collectOfflineMoney();

        // Each observer calls getAnalytics() when it fires, so it always uses the provider the
        // game holds at that moment.
        layout.getScreenChangedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                getAnalytics().screenChanged(Navigation.readableTabName(layout.getActiveScreenIndex()));
            }
        });
        state.getGemsEarnedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The cast requires the gems-earned observable to pass an Integer amount as its
                // argument.
                getAnalytics().gemsEarned((Integer) arg);
            }
        });
        state.getGemsSpentObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The gems-spent observable must pass a GemsSpent carrying both the amount and the
                // item id.
                GemsSpent gemsSpent = (GemsSpent)arg;
                getAnalytics().gemsSpent(gemsSpent.amount, gemsSpent.itemId);
            }
        });
    }

    public void markUsingThirdPartyActivity() {
        wasUsingThirdPartyActivity = true;
    }

    /**
     * Opens the collect modal only for a positive gain; zero or a negative value shows nothing.
     */
    private void collectOfflineMoney() {
        if (state.getOfflineMoneyGain() > 0) {
            openModal(new CollectOfflineMoneyGainModal(assets, state, this));
        }
    }

    /**
     * When the tab actually changes, goToView first closes any modal, and then the offline-gain
     * modal can open. When the factory tab is already active, openModal replaces whatever modal is
     * open.
     */
    public void goToFactory() {
        goToView(Navigation.factoryTab);
        collectOfflineMoney();
    }

    public void goToResearch() {
        goToView(Navigation.researchLabTab);
    }

    public void goToBoosters() {
        goToView(Navigation.boostersTab);
    }

    public void goToExpressDeliveryBooster() {
        // The modal is opened after switching, since goToView() closes any open modal.
        boolean isActuallySwitchingView = goToView(Navigation.boostersTab);
        // When the boosters tab is already active, no modal is opened.
        if (isActuallySwitchingView) {
            openModal(new ExpressDeliveryModal(assets, state.getBoosters().getExpressDelivery(), this));
        }
    }

    public void goToAchievements() {
        goToView(Navigation.achievementsTab);
    }

    public void goToMap() {
        goToView(Navigation.mapTab);
    }

    public void goToShop() {
        goToView(Navigation.shopTab);
    }

    /**
     * @return true if the screen changed because of the call
     */
    private boolean goToView(int number) {
        // moveTo returns false when this tab is already active; the bottom bar and any open modal
        // are then left as they are.
        if (layout.moveTo(number)) {
            bottomBar.setActive(number);
            closeModalImmediately();
            return true;
        }
        return false;
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before the stage acts and draws.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centers the camera on the virtual area after the viewport extends to the
        // new window size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void show() {
        // While shown, the stage receives all input; hide() sets the processor back to null.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
        // Unless the pause came from a third-party activity, persisted state is reloaded into the
        // existing State object and offline gains are offered. The flag is reset either way, and
        // any scheduled reactivation notification is cancelled.
        if (!wasUsingThirdPartyActivity) {
            StatePersistence.resumeState(state);
            collectOfflineMoney();
        }
        wasUsingThirdPartyActivity = false;
        notifications.cancelReactivation();
    }

    @Override
    public void pause() {
        // Saves state unless fullReset has disabled it. A reactivation notification is scheduled
        // only when income is positive, so a factory with zero income schedules none.
        super.pause();
        if (this.shouldPersist) {
            StatePersistence.putState(state);
        }
        if (state.getIncomeRate() > 0) {
            notifications.scheduleReactivation();
        }
    }

    /**
     * An already open modal is removed at once, with no hide() step, its onClose runs, and
     * observers are notified. The new modal's show() runs only when nothing was open. For example,
     * opening A and then B shows A with show(), while B is just added to the stage.
     */
    @Override
    public void openModal(Modal modal) {
        boolean firstModal = true;
        if (openedModal != null) {
            openedModal.onClose();
            openedModal.remove();
            modalClosedObservable.changeAndNotifyObservers();
            firstModal = false;
        }
        openedModal = modal;
        stage.addActor(modal);
        if (firstModal) {
            modal.show();
        }
    }

    /**
     * Unlike closeModalImmediately, this calls hide() instead of remove(), leaving removal from
     * the stage to the modal itself. With no modal open, it only resets the field and fires
     * nothing.
     */
    @Override
    public void closeModal() {
        if (openedModal != null) {
            openedModal.hide();
            openedModal.onClose();
            modalClosedObservable.changeAndNotifyObservers();
        }
        openedModal = null;
    }

    @Override
    public NotifyableObservable getModalClosedObservable() {
        return modalClosedObservable;
    }

    /**
     * Takes the modal off the stage right away without hide(); goToView uses it when switching
     * tabs.
     */
    public void closeModalImmediately() {
        if (openedModal != null) {
            openedModal.onClose();
            openedModal.remove();
            modalClosedObservable.changeAndNotifyObservers();
        }
        openedModal = null;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Persistence is disabled first so this screen cannot save its old State later. The stored
     * state is then reset, and the new screen's constructor loads the reset state through
     * StatePersistence.getState.
     */
    public void fullReset() {
        shouldPersist = false;
        StatePersistence.resetState();
        game.setScreen(new GamePlayScreen(game, assets));
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public AnalyticsProvider getAnalytics() {
        return game.getAnalyticsProvider();
    }

    public AdsProvider getAds() {
        return game.getAdsProvider();
    }

    public BillingProvider getBilling() {
        return game.getBillingProvider();
    }

    public ToiletPaperFactoryIdle getGame() {
        return game;
    }

    public ScreenPositioner getScreenPositioner() {
        return screenPositioner;
    }

    public void scrollToProductionLine(int index) {
        // With 3 lines, index 0 gives y = 2 × lineHeight and index 2 gives y = 0, so higher
        // indices sit lower in the pane. The final arguments center the line vertically but not
        // horizontally.
        float y = (state.countProductionLines() - index - 1) * Constants.productionLineHeight;
        scrollPaneFactoryView.scrollTo(0, y, Constants.width, Constants.productionLineHeight, false, true);
    }

    /**
     * The modal opens only when tabIndex is the active tab; otherwise the request is dropped.
     */
    public void openModalOnTab(int tabIndex, final PrestigeModal prestigeModal) {
        if (layout.getActiveScreenIndex() == tabIndex) {
            openModal(prestigeModal);
        }
    }

    public SideBySideLayout getLayout() {
        return layout;
    }
}
