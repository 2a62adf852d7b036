/*
 * Builds a modal for one paper type. The header shows the type's icon and full name. The body
 * shows the softness and price panels side by side, with a ResearchBox below them when an upgrade
 * can be started. Each change reported by the research lab's progress observable shows or hides
 * that box and refreshes both panels.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research.modals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.Notifications;
import com.brimetec.toiletpaperfactoryidle.gameplay.PaperTypeButtonFactory;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

public class PaperTypeDetails extends Modal {
    private Assets assets;
    private ModalHandler modalHandler;
    private PaperType paperType;
    private PaperSoftness paperSoftness;
    private PaperPrice paperPrice;
    private Table body;
    private ResearchBox researchBox;
    private Notifications notifications;
    private ResearchLab researchLab;

    public PaperTypeDetails(ModalHandler modalHandler, Assets assets, PaperType paperType, Notifications notifications) {
        super(modalHandler);

        this.researchBox = null;
        this.modalHandler = modalHandler;
        this.assets = assets;
        this.paperType = paperType;

        this.notifications = notifications;
        this.researchLab = paperType.getState().getResearchLab();

        // redraw dialog when research progress changes
        researchLab.getResearchInProgressObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updateResearchBox();
                paperPrice.updatePrice();
                paperSoftness.updateStars();
            }
        });

        create(assets);
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle labelStyle =  new Label.LabelStyle(assets.fonts().size96pt(), new Color(1,1,1,1));
        PaperTypeButtonFactory.createHeaderPaperTypeIcon(assets, paperType.getIndex(), header);
        header.add(new Label(paperType.getFullName(), labelStyle)).left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table body, Assets assets) {
        this.body = body;

        body.row().expandX();
        paperSoftness = new PaperSoftness(assets, paperType);
        paperPrice =  new PaperPrice(assets, paperType);
        // uniform() gives the two panels the same size.
        body.add(paperSoftness).uniform().fill().pad(18).padBottom(14);
        body.add(paperPrice).uniform().fill().pad(18).padBottom(14);

        // last row if research box exists
        body.row().colspan(2).expandX();

        updateResearchBox();
    }

    private void updateResearchBox() {
        // The box is hidden while any research runs in the lab, not only this type's, and
        // permanently once the type is maxed out.
        if (paperType.isMaxedOut() || researchLab.isInProgress()) {
            hideResearchBox();
        } else {
            showResearchBox();
        }
    }

    private void showResearchBox() {
        // The null check keeps repeated calls from adding a second box. The box goes into the
        // two-column row opened at the end of createBody.
        if (researchBox == null) {
            researchBox = new ResearchBox(assets, paperType, modalHandler, this.notifications);
            body.add(researchBox).fill().pad(18);
        }
    }

    private void hideResearchBox() {
        if (researchBox != null) {
            // Detaching the money observer before removal stops money changes from restyling a box
            // that is no longer shown. Clearing the field lets showResearchBox build a fresh box.
            researchBox.removeObservers();
            researchBox.remove();
            researchBox = null;
        }
    }

    @Override
    public void onClose() {
        // After the rename, a lookup of "modalResearchButton" no longer finds this closed modal's
        // button. Unlike hideResearchBox, this keeps the box field set.
        if (researchBox != null) {
            researchBox.invalidateResearchButtonName();
            researchBox.removeObservers();
        }
    }
}
