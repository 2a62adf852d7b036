/*
 * Modal that lists every paper type in the production line's state so the player can pick one for
 * that line. The header shows a title. The body fills a two-column grid with a selectable button
 * for each unlocked type and a lock placeholder for each locked one. Picking a button changes the
 * line's paper type and closes the modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.papertypepicker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

public class PaperTypePicker extends Modal {
    private ProductionLine productionLine;

    public PaperTypePicker(ModalHandler modalHandler,
                           Assets assets,
                           ProductionLine productionLine) {
        super(modalHandler);
        // Set before create(assets) is called, because createBody reads this field.
        this.productionLine = productionLine;
        create(assets);
    }

    @Override
    protected void createHeader(Table headerTable, Assets assets) {
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
        headerTable.add(new Label("Toilet paper type", style)).left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table bodyTable, Assets assets) {
        State state = productionLine.getState();
        for (int i = 0; i < state.countPaperTypes(); i++) {
            PaperType pt = state.getPaperType(i);
            bodyTable
                    .add(
                            pt.isUnlocked() ? new SwitchPaperTypeButton(assets, handler, productionLine, pt) : new LockedPaperType(assets)
                    )
                    .fill().pad(18).padBottom(14).uniform();
            // A row break after every odd index gives two cells per row: with five types, indices
            // 0–1 and 2–3 fill rows and index 4 sits alone.
            if (i % 2 == 1) {
                bodyTable.row().expandX();
            }
        }
    }
}
