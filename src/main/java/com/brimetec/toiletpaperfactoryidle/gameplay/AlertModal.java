/*
 * Shows a modal with a title header, one text line per row in the body and an OK button that
 * closes it through the inherited handler. The constructor stores the title and texts, builds the
 * content with create, then applies padding.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class AlertModal extends Modal {
    private String title;
    private String[] texts;

    public AlertModal(Assets assets, GamePlayScreen gamePlayScreen,
                      String title, String[] texts) {
        super(gamePlayScreen);
        // Title and texts are set before create(assets) because the createHeader and createBody
        // overrides read them; if they were set later, the overrides would find null.
        this.title = title;
        this.texts = texts;

        create(assets);
        padLeft(80);
        padRight(80);
        padBottom(500);
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(),
                new Color(1,1,1,1));
        header.add(new Label(title, labelStyle))
                .left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table body, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(),
                new Color(1,1,1,1));

        body.padTop(85);

        // Each string becomes its own row, so an empty array leaves only the OK button, and a null
        // array throws here.
        for (int i = 0; i < texts.length; i++) {
            body.add(new Label(texts[i], labelStyle));
            body.row();
        }

        Button okButton = new Button(assets.neutralButtonBackground(),
                assets.neutralButtonDownBackground());
        okButton.add(new Label("OK", labelStyle));
        okButton.pad(40).padLeft(90).padRight(90);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button only closes the modal and passes no result back.
                handler.closeModal();
            }
        });
        body.add(okButton).padTop(80).padBottom(40);
    }
}
