/*
 * Builds a panel that shows the research time and a button to start or continue researching the
 * next upgrade. The button's look follows affordability. updateBox picks a positive or disabled
 * background and dims the coin and the text, running once at construction and again on each money
 * change through moneyObserver. A click asks the research lab to start, and only on success is a
 * lab notification scheduled and the modal closed. The owner must call removeObservers before
 * dropping the box, so the money observable stops holding it.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research.modals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

class ResearchBox extends Table {
    private ModalHandler modalHandler;
    private Assets assets;
    private PaperType paperType;
    private Image coinImage;
    private Button researchButton;
    private Label.LabelStyle styleButtonText;
    private Notifications notifications;

    public ResearchBox(Assets assets, PaperType paperType, ModalHandler modalHandler, Notifications notifications) {
        this.coinImage = null;

        this.assets = assets;
        this.paperType = paperType;
        this.modalHandler = modalHandler;
        this.notifications = notifications;

        setBackground(assets.statsBackground());
        pad(60).padTop(50).padBottom(50);

        Label.LabelStyle labelStyle =  new Label.LabelStyle(assets.fonts().size72pt(), new Color(0.29f,0.41f,0.50f,1));
        Label.LabelStyle valueStyle =  new Label.LabelStyle(assets.fonts().size72pt(), new Color(0.69f,0.80f,0.88f,1));
        // Every label on the button shares this one style object, so updateBox can fade them all
        // by changing its fontColor alpha. Each box creates its own style, so other boxes are
        // unaffected.
        styleButtonText = new Label.LabelStyle(assets.fonts().size84pt(), new Color(1,1,1,1));

        row();
        Label timeLabel =  new Label("Research time", labelStyle);
        timeLabel.setAlignment(Align.right);
        add(timeLabel).padRight(60).expandX().fillX().padBottom(50);
        add(new Label(Formatter.formatDurationHoursMinutes(paperType.getResearchTime()), valueStyle)).padBottom(50);

        row().colspan(2);
        researchButton = new Button();
        // Paused research shows only "Continue research" and leaves coinImage null. Otherwise the
        // button shows the research price next to a coin icon.
        if (paperType.isResearchPaused()) {
            researchButton.add(new Label("Continue research", styleButtonText));
        } else {
            researchButton.add(new Label("Research upgrade for", styleButtonText));
            coinImage =  new Image(assets.iconMoneyWithShadow());
            if (!paperType.isUpgradeAffordable()) {
                coinImage.setColor(1,1,1,0.4f);
            }
            researchButton.add(coinImage).size(74,74).padLeft(24).padRight(12);
            researchButton.add(new Label(Formatter.format(paperType.getResearchPrice()), styleButtonText));
        }
        // Named so it can be looked up by name; invalidateResearchButtonName renames it later.
        researchButton.setName("modalResearchButton");
        researchButton.pad(40);
        researchButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.sounds().playClick();
                // Clicks are handled even while the disabled style is shown; whether anything
                // happens depends on the result of startResearch.
                startResearch();
            }
        });
        add(researchButton).fillX().expandX();

        updateBox();

        paperType.getState().getMoneyObservable().addObserver(moneyObserver);
    }

    private void startResearch() {
        ResearchLab lab = paperType.getState().getResearchLab();
        if (lab.startResearch(paperType)) {
            // Scales the lab timeout by 1000 in long arithmetic before scheduling.
            notifications.scheduleLaboratory(lab.getTimeout() * 1000L);
            modalHandler.closeModal();
        }
    }

    private void updateBox() {
        if (paperType.isUpgradeAffordable()) {
            Button.ButtonStyle style = new Button.ButtonStyle(
                assets.positiveButtonBackground(),
                assets.positiveButtonDownBackground(),
                null
            );
            researchButton.setStyle(style);
            if (coinImage != null) {
                coinImage.setColor(1,1,1,1);
            }
            // Only the style and alpha change here; the price and time texts are set once in the
            // constructor.
            styleButtonText.fontColor.a = 1;
        } else {
            Button.ButtonStyle style = new Button.ButtonStyle(
                    assets.disabledButtonBackground(),
                    null,
                    null
            );
            researchButton.setStyle(style);
            if (coinImage != null) {
                coinImage.setColor(1,1,1,0.4f);
            }
            styleButtonText.fontColor.a = 0.4f;
        }
    }

    /**
     * This field is initialized before the constructor body runs, so it is already set when the
     * constructor registers it.
     */
    private Observer moneyObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            updateBox();
        }
    };

    public void invalidateResearchButtonName() {
        researchButton.setName("oldModalResearchButton");
    }

    public void removeObservers() {
        paperType.getState().getMoneyObservable().deleteObserver(moneyObserver);
    }
}
