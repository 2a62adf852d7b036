/*
 * A button for one paper type in the lab list, switched among four looks: unlocked (a click opens
 * a details modal), unlockable and affordable (a click purchases), unlockable but not affordable,
 * and locked. updateButton chooses the look from the paper type's status. It runs at construction
 * and whenever money, the set of unlocked types, or the research-in-progress state changes.
 * currentState remembers the look last built, so the button content is rebuilt only when the look
 * changes or, for an unlocked type, when its star count differs.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.gameplay.ButtonWithIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.PaperTypeButtonFactory;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;
import com.brimetec.toiletpaperfactoryidle.gameplay.research.modals.PaperTypeDetails;

import java.util.Observable;
import java.util.Observer;

public class PaperTypeButton extends ButtonWithIndicator {


    /**
     * -1 before the first update, then 0 unlocked, 1 affordable unlock, 2 unaffordable unlock, 3
     * locked. Starting at -1 makes the first updateButton always build content.
     */
    private int currentState = -1;
    private Assets assets;
    private ModalHandler modalHandler;
    private PaperType paperType;
    private Notifications notifications;
    /**
     * Star count read at construction; updateToUnlocked compares it with the current count to
     * decide whether to rebuild.
     */
    private int currentStars;
    private Button.ButtonStyle unlockedStyle;
    private Button.ButtonStyle disabledStyle;
    private Button.ButtonStyle affordableStyle;

    public PaperTypeButton(final Assets assets, final PaperType paperType, final GamePlayScreen gameScreen) {
        super(assets);
        this.assets = assets;

        this.modalHandler = gameScreen;
        this.paperType = paperType;
        this.notifications = gameScreen.getNotifications();

        this.currentStars = paperType.getStars();
        this.unlockedStyle = new Button.ButtonStyle( //
                assets.paperTypes().buttonBackground(paperType.getIndex()), //
                assets.paperTypes().buttonDownBackground(this.paperType.getIndex()), null);

        this.disabledStyle = new Button.ButtonStyle( //
                assets.disabledButtonBackground(), //
                null, //
                null);

        this.affordableStyle = new Button.ButtonStyle(assets.neutralButtonBackground(), assets.neutralButtonDownBackground(), null);

        updateButton();

        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateButton();
            }
        };

        paperType.getState().getMoneyObservable().addObserver(observer);
        paperType.getState().getUnlockedPaperTypesObservable().addObserver(observer);
        paperType.getState().getResearchLab().getResearchInProgressObservable().addObserver(observer);

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                onClick();
            }
        });
    }

    /**
     * Clicks on a locked or unaffordable button do nothing. The purchase condition matches the
     * affordable branch of updateToUnlockable.
     */
    private void onClick() {
        if (paperType.isUnlocked()) {
            modalHandler.openModal(new PaperTypeDetails(this.modalHandler, this.assets, this.paperType, this.notifications));
        } else if (paperType.isPreviousUnlocked() && paperType.isAffordable()) {
            this.paperType.purchase();
        }
    }

    private void updateButton() {
        // The indicator is cleared first, so it shows only when a branch sets it again; for
        // example, an unlocked type that is no longer upgradable loses it.
        setIndicatorDisplayed(false);
        if (paperType.isUnlocked()) {
            updateToUnlocked();
        } else if (paperType.isPreviousUnlocked()) {
            updateToUnlockable();
        } else {
            updateToDisabled();
        }
    }

    private void updateToUnlocked() {
        // The indicator is set before the early return, so it follows upgradability on every
        // update even when the content is not rebuilt.
        if (paperType.isUpgradable()) {
            setIndicatorDisplayed(true);
        }

        if (currentState == 0 && currentStars == paperType.getStars()) {
            return;
        }

        currentState = 0;
        setStyle(unlockedStyle);

        // Children are cleared before the factory adds content to this button, so old and new
        // content do not stack.
        clearChildren();
        PaperTypeButtonFactory.createButtonContent(assets, this, paperType);
    }

    private void updateToUnlockable() {
        // Affordability is checked again on every money change, so moving between states 1 and 2
        // rebuilds the content that shows the cost.
        if (paperType.isAffordable()) {
            setIndicatorDisplayed(true);
            if (currentState == 1) { // already unlockable
                return;
            } else {
                currentState = 1;
                setStyle(affordableStyle);

                clearChildren();
                PaperTypeButtonFactory.createButtonContentAffordableUnlock(assets, this, paperType.getCost());
            }
            return;
        } else {
            if (currentState == 2) {
                return;
            } else {
                currentState = 2;
                setStyle(disabledStyle);

                clearChildren();
                PaperTypeButtonFactory.createButtonContentNotAffordableUnlock(assets, this, paperType.getCost());
            }
        }
    }

    private void updateToDisabled() {
        if (currentState == 3) {
            return;
        }

        currentState = 3;
        setStyle(disabledStyle);

        clearChildren();
        // A locked type shows only a lock icon drawn at 40% opacity.
        add(new Image(new TextureRegionDrawable(assets.iconLocked()).tint(new Color(1, 1, 1, 0.4f)))).pad(12);
    }

}
