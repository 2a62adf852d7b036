/*
 * Button for one unlocked paper type in the picker. Its up and pressed backgrounds are chosen by
 * the type's index, and its content comes from the shared paper-type button factory. A click
 * assigns the type to the production line and then closes the current modal.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.modals.papertypepicker;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.PaperTypeButtonFactory;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.PaperType;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

public class SwitchPaperTypeButton extends Button {
    public SwitchPaperTypeButton(Assets assets, ModalHandler modalHandler, ProductionLine productionLine, PaperType pt) {
        // The third style slot, the checked background, is left null.
        setStyle(new ButtonStyle(
                assets.paperTypes().buttonBackground(pt.getIndex()),
                assets.paperTypes().buttonDownBackground(pt.getIndex()),
                null
        ));

        PaperTypeButtonFactory.createButtonContent(assets, this, pt);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                productionLine.setPaperType(pt);
                modalHandler.closeModal();
            }
        });
    }
}
