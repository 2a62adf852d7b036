/*
 * Draws and animates one production line as a scene2d Stack: widget layers (background, operator,
 * body, manual process button, paper-type and level controls, hire-operator notice, progress
 * indicator, elevator cap), plus sprites that draw paints straight onto the batch (lights, two
 * processables, saw, paper, body overlays, dashboard needles). The constructor subscribes to the
 * model's observables, so changes to mega level, paper type, level, star operator or unlocked
 * lines refresh the view. act advances the build animation and the sprites, then either starts a
 * cycle by itself when an operator is hired or shows the manual button again. processTree starts a
 * cycle on the saw, lights, paper and a free processable together.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.AccessibleButton;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Sounds;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes.Processable;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes.ProcessableFactory;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.StarOperator;

import java.util.Observable;
import java.util.Observer;

public class ProductionLineComponent extends Stack {
    public static final float leftBeltSpeed = 500;
    public static final float rightBeltSpeed = 350;

    private Lights lights;
    private Saw saw;
    /**
     * There are two processables so a new cycle can start while the previous one is still running:
     * processTree uses processable2 whenever processable1 is busy.
     */
    private Processable processable1;
    private Processable processable2;
    private ToiletPaper toiletPaper;
    private ProcessingProgress processingProgress;
    private Sounds sounds;
    /**
     * Slices cut from the left and right edges of the body texture. While either processable is
     * processing, draw paints them over the processables.
     */
    private TextureRegion bodyLeftOverlay;
    private TextureRegion bodyRightOverlay;
    private Image operatorImage = null;
    private Image backgroundImage;
    private Container operatorContainer;
    private Image bodyImage;
    private AccessibleButton processTreeButton;
    /**
     * Holds the tilted hire-operator notice, which is visible only while the model has no
     * operator.
     */
    private Container getOperatorContainer;
    private SwitchPaperTypeButton switchPaperTypeButton = null;
    private Container elevatorCap = null;
    /**
     * Build-animation progress in seconds, from 0 to 1. startBuildAnimation sets it to 0 and act
     * adds delta, clamping at exactly 1. Below 1, the lights and saw are drawn shifted and no
     * cycle starts by itself.
     */
    private float animationOffset = 1f;
    
    private Assets assets;
    private ProductionLine model;

    public ProductionLineComponent(final Assets assets, GamePlayScreen gamePlayScreen, final ProductionLine model) {
        this.assets = assets;
        this.model = model;

        sounds = assets.sounds();

        // Stack paints its children in the order they are added, so these add calls set the
        // layering from the background upward.
        backgroundImage = new Image(assets.productionLine().background(model.megaUpgradeLevel()));
        add(backgroundImage);

        operatorContainer = new Container();
        add(operatorContainer);
        createOperatorImage();

        bodyImage = new Image(assets.productionLine().body(this.model.getIndex(), model.megaUpgradeLevel()));
        add(new Container<>(bodyImage).padTop(74).padRight(190));

        processTreeButton = new AccessibleButton(assets.processTreeButtonBackground(), assets.processTreeButtonDownBackground());
        processTreeButton.setTapTolerance(120);
        processTreeButton.setName("processTreeProductionLine" + this.model.getIndex() + "Button");
        processTreeButton.add(new Image(assets.iconTree()));
        // A tap counts as a manual cycle on the model before starting the same cycle path that an
        // operator uses.
        processTreeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sounds.playClick();
                sounds.playChainsaw();
                ProductionLineComponent.this.model.incrementManuallyProcessed();
                processTree();
            }
        });
        add(new Container<>(processTreeButton).padTop(190).padRight(175));

        Table rolledPaperControls = new Table();
        rolledPaperControls.bottom().padBottom(20f).padLeft(30).padRight(208).left();

        switchPaperTypeButton = new SwitchPaperTypeButton(assets, gamePlayScreen, this.model);
        rolledPaperControls.add(switchPaperTypeButton).left();

        this.model.getPaperTypeObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                switchPaperTypeButton.update();
            }
        });

        this.model.getMegaUpgradeObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                switchPaperTypeButton.update();
            }
        });

        LevelButton levelButton = new LevelButton(assets, gamePlayScreen, this.model);
        levelButton.setName("productionLine" + this.model.getIndex() + "LevelButton");
        rolledPaperControls.add(levelButton).expandX().right();

        add(rolledPaperControls);

        saw = new Saw(assets);
        // Both processables are built from the line index, so which product moves along the belt
        // depends on the line.
        processable1 = ProcessableFactory.createProcessable(assets, this.model.getIndex());
        processable2 = ProcessableFactory.createProcessable(assets, this.model.getIndex());
        lights = new Lights(assets);
        toiletPaper = new ToiletPaper(assets, this.model);

        createBodyOverlays();

        getOperatorContainer = new Container();
        Table operatorTable = new Table();
        operatorTable.setBackground(assets.getOperatorBackground());
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size48pt(), new Color(0x927C59FF));
        operatorTable.add(new Label("TO HIRE OPERATOR", labelStyle)).row();
        // The level in this notice is read once, here, and is not refreshed afterwards.
        operatorTable.add(new Label("UPGRADE TO LEVEL " + this.model.operatorFromLevel(), labelStyle)).row();
        operatorTable.setTransform(true);
        operatorTable.setRotation(-2.5f);
        getOperatorContainer.setActor(operatorTable);
        getOperatorContainer.padLeft(-190f).padTop(-390f);
        add(getOperatorContainer);

        processingProgress = new ProcessingProgress(assets);
        Container processingProgressContainer = new Container<>(processingProgress);
        processingProgressContainer.padTop(230).padRight(175);
        addActor(processingProgressContainer);

        manageElevatorCap(assets);

        this.model.getState().getUnlockedProductionLinesObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                manageElevatorCap(assets);
            }
        });

        // A level change can hire the operator. Passing false allows updateOperator to play the
        // appearance animation.
        this.model.getLevel().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateOperator(false);
            }
        });

        // true suppresses the appearance animation, so an operator who is already hired simply
        // shows.
        updateOperator(true);

        dashboard = assets.productionLine().dashboard();
        needle = assets.productionLine().needle();

        model.getStarOperatorObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateStarOperator();
            }
        });

        this.model.getMegaUpgradeObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateMegaLevel();
            }
        });
    }

    /**
     * Swaps the background and body textures for the new mega level. The overlays are rebuilt
     * because their widths depend on that level.
     */
    private void updateMegaLevel() {
        assets.sounds().playNewPurchase();

        backgroundImage.setDrawable(new TextureRegionDrawable(assets.productionLine().background(model.megaUpgradeLevel())));

        bodyImage.setDrawable(new TextureRegionDrawable(assets.productionLine().body(this.model.getIndex(), model.megaUpgradeLevel())));

        createBodyOverlays();
    }

    private void createBodyOverlays() {
        // Example: level 0 gives a 40-wide left slice and a 60-wide right slice. Level 2 gives 120
        // and 140.
        int leftOverlayWidth = model.megaUpgradeLevel() * 40 + 40;
        bodyLeftOverlay = assets.productionLine().body(this.model.getIndex(), model.megaUpgradeLevel());
        bodyLeftOverlay.setRegionWidth(leftOverlayWidth);

        int rightOverlayWidth = model.megaUpgradeLevel() * 40 + 60;
        bodyRightOverlay = assets.productionLine().body(this.model.getIndex(), model.megaUpgradeLevel());
        // The right slice is shifted so it ends at the texture's right edge. For a 500-wide region
        // at x 0, level 1 keeps 100 pixels starting at x 400.
        bodyRightOverlay.setRegionX(bodyRightOverlay.getRegionX() + bodyRightOverlay.getRegionWidth() - rightOverlayWidth);
        bodyRightOverlay.setRegionWidth(rightOverlayWidth);
    }

    /**
     * Replaces the operator image, removing the old one first. The new image has no actions yet,
     * which is why updateStarOperator animates it again.
     */
    private void createOperatorImage() {
        if (this.operatorImage != null) {
            this.operatorImage.remove();
        }
        operatorImage = new Image(getOperatorImage());
        operatorImage.setOrigin(Align.center);
        operatorContainer.setActor(operatorImage);
        operatorContainer.padBottom(model.getStarOperator() != null ? 130 : 24).padRight(184);
    }

    private TextureRegion getOperatorImage() {
        StarOperator starOperator = model.getStarOperator();

        if (starOperator == null) {
            return assets.productionLine().operator();
        } else {
            return assets.prestige().starOperator(starOperator.getIndex());
        }
    }

    /**
     * A fresh Image starts visible, so updateOperator will not treat this as a new hire. The
     * animation is therefore started here, and the bottom padding gets 250 more than
     * createOperatorImage set.
     */
    private void updateStarOperator() {
        createOperatorImage();

        updateOperator(false);

        if (model.isUnlocked() && model.hasOperator()) {
            animateOperator(false);
            operatorContainer.padBottom(operatorContainer.getPadBottom() + 250);
        }
    }

    /**
     * Star operators are drawn at 85% scale.
     */
    private void updateOperator(boolean firstVisit) {
        if (model.getStarOperator() != null) {
            operatorImage.setScale(0.85f, 0.85f);
        }

        // operator has just been hired: animate its appearance
        if (!operatorImage.isVisible() && model.hasOperator() && !firstVisit) {
            animateOperator(false);
        }
        // The progress indicator is shown again only by a manual processTree.
        processingProgress.setVisible(false);
        processTreeButton.setVisible(!model.hasOperator());
        operatorImage.setVisible(model.hasOperator());
        getOperatorContainer.setVisible(!model.hasOperator());
    }

    /**
     * isBuilding lengthens the start delay during the build animation. After a 125-unit rise, the image
     * tilts to +4° and then sways forever between -4° and +4°.
     */
    private void animateOperator(boolean isBuilding) {
        operatorImage.addAction(Actions.sequence(Actions.delay(isBuilding ? 0.5f : 0.1f), Actions.moveBy(0, 125, 0.5f, Interpolation.pow3Out),
                Actions.rotateBy(4f, 2f, Interpolation.smooth),
                Actions.forever(
                        Actions.sequence(
                                Actions.rotateBy(-8f, 2f, Interpolation.smooth),
                                Actions.rotateBy(8f, 2f, Interpolation.smooth)
                        )
                )
        ));
    }

    /**
     * The cap belongs on the topmost unlocked line. The next line is looked up only when this is
     * not the last one, because || stops evaluating early. With 5 lines, index 4 is the last.
     */
    private void manageElevatorCap(Assets assets) {
        State state = model.getState();
        int index = model.getIndex();
        boolean isLast = index == state.countProductionLines() - 1;
        boolean shouldHaveElevatorCap = isLast || !state.getProductionLine(index + 1).isUnlocked();

        // The cap is created only while the field is null, so repeated notifications never stack a
        // second cap.
        if (shouldHaveElevatorCap && elevatorCap == null) {
            elevatorCap = new Container(new Image(assets.elevatorCapBottom()));
            elevatorCap.right().bottom();
            add(elevatorCap);
        } else if (!shouldHaveElevatorCap && elevatorCap != null) {
            elevatorCap.remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Stack children are painted first, so every sprite below appears above the widgets.
        super.draw(batch, parentAlpha);

        lights.draw(batch, getX(), getY() + lightsAnimationOffset());
        processable1.draw(batch, getX(), getY());
        processable2.draw(batch, getX(), getY());
        saw.draw(batch, getX(), getY() + sawAnimationOffset());
        toiletPaper.draw(batch, getX(), getY());
        if (processable1.isProcessing() || processable2.isProcessing()) {
            batch.draw(bodyLeftOverlay, getX() + bodyImage.getX(), getY() + 144);
            batch.draw(bodyRightOverlay, getX() + bodyImage.getX() + bodyImage.getWidth() - bodyRightOverlay.getRegionWidth(), getY() + 144);
        }

        // Dashboard position by mega level: level 0 at (526, 335), level 1 at (526, 170), level 2
        // at (452, 170).
        float dashboardX = 526;
        float dashboardY = 335;
        if (model.megaUpgradeLevel() == 2) {
            dashboardX = 452;
        }
        if (model.megaUpgradeLevel() != 0) {
            dashboardY = 170;
        }
        batch.draw(dashboard, getX() + dashboardX, getY() + dashboardY);
        //x, y, originX, originY, width, height, scaleX, scaleY, rotation
        batch.draw(needle, getX() + dashboardX + 24, getY() + dashboardY + 15, 20, 4, needle.getRegionWidth(), needle.getRegionHeight(), 1, 1, needleAngle1);
        batch.draw(needle, getX() + dashboardX + 86, getY() + dashboardY + 15, 20, 4, needle.getRegionWidth(), needle.getRegionHeight(), 1, 1, needleAngle2);
    }

    /**
     * During the first half second of the build, the lights drop from 95 units up to 0. The input
     * is doubled to cover that half second: an offset of 0.25 feeds 0.5 to pow3Out.
     */
    private float lightsAnimationOffset() {
        if (animationOffset > 0.5f) return 0;
        return Interpolation.pow3Out.apply(95, 0, Math.min(animationOffset * 2, 1));
    }

    /**
     * The saw starts 100 units low and springs into place with elasticOut over the whole second.
     * It is not offset once the value reaches 1.
     */
    private float sawAnimationOffset() {
        if (animationOffset == 1) return 0;
        return Interpolation.elasticOut.apply(-100, 0, animationOffset);
    }

    /**
     * The needle angles are recomputed in every act from the elapsed time. Their textures are
     * loaded in the constructor.
     */
    private float needleAngle1 = 0;
    private float needleAngle2 = 0;
    private float elapsed = 0f;
    private TextureRegion dashboard;
    private TextureRegion needle;

    @Override
    public void act(float delta) {
        // The offset is advanced first so this frame's auto-start check sees the clamped value.
        // The equality test with 1 relies on that clamp.
        if (animationOffset < 1) {
            animationOffset += delta;
            if (animationOffset > 1) animationOffset = 1;
        }

        super.act(delta);

        lights.act(delta);
        saw.act(delta);
        processable1.act(delta);
        processable2.act(delta);
        toiletPaper.act(delta);
        processingProgress.act(delta);

        // The needles move at a third of the speed while the manual button waits for the player.
        // Interpolation.sine is (1 - cos(t·π)) / 2, so as elapsed grows without limit, needle 1
        // swings between 0 and -60 degrees and needle 2 between -20 and -40 degrees, twice as
        // fast.
        elapsed += processTreeButton.isVisible() ? delta / 3 : delta;
        needleAngle1 = Interpolation.sine.apply(0, -60, elapsed);
        needleAngle2 = Interpolation.sine.apply(-20, -40, elapsed*2);

        // With an operator, a cycle starts as soon as processable1 is idle and the build has
        // finished. Without one, the button returns only when both processables allow a manual
        // cycle.
        if (model.hasOperator()) {
            if (!processable1.isProcessing() && animationOffset == 1) {
                processTree();
            }
        } else if (processable1.canProcessNextManually() && processable2.canProcessNextManually()) {
            // no operator: let the player process the next tree manually
            processTreeButton.setVisible(true);
            processingProgress.setVisible(false);
        }
    }

    /**
     * The button is hidden even for operator cycles. The progress indicator is shown and restarted
     * only for manual ones.
     */
    private void processTree() {
        processTreeButton.setVisible(false);
        if (!model.hasOperator()) {
            processingProgress.setVisible(true);
            processingProgress.reset();
        }
        if (processable1.isProcessing()) {
            processable2.startProcessing();
        } else {
            processable1.startProcessing();
        }
        saw.startProcessing();
        lights.startProcessing();
        toiletPaper.startProcessing();
    }

    /**
     * The body starts at half height and springs back to full height over 1.25 seconds. The
     * operator rise plays again, with the longer delay, only if the operator is shown.
     */
    public void startBuildAnimation() {
        animationOffset = 0;

        bodyImage.setScaleY(0.5f);
        ScaleToAction action = new ScaleToAction();
        action.setScale(1);
        action.setDuration(1.25f);
        action.setInterpolation(Interpolation.elasticOut);
        bodyImage.addAction(action);

        if (operatorImage.isVisible()) {
            animateOperator(true);
        }
    }

    public void startCollectPaperAnimation() {
        toiletPaper.startCollecting();
    }
}
