/*
 * Modal asking the player to rate the game, with a decline button and an accept button. The
 * GamePlayScreen serves as both the modal handler and the analytics source. A display event is
 * logged on construction and a conversion event when the player accepts.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.rating;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class RatingModal extends Modal {
    private GamePlayScreen gamePlayScreen;

    public RatingModal(Assets assets, GamePlayScreen gamePlayScreen) {
        // GamePlayScreen is passed as the ModalHandler, so closeModal calls go to the screen.
        super(gamePlayScreen);
        this.gamePlayScreen = gamePlayScreen;

        create(assets);

        // Called after create, so these paddings replace the bottom and side padding that create
        // sets.
        padLeft(40).padRight(40).padBottom(600);
        // The event is logged when the modal is built, not when it is shown.
        gamePlayScreen.getAnalytics().ratingModalShown();
    }

    @Override
    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));
        header.add(new Label("Do you enjoy playing?", labelStyle)).left().expand().padLeft(20);
    }

    @Override
    protected void createBody(Table body, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));

        // The text rows span both columns so they sit above the two buttons.
        body.row().colspan(2);
        body.add(new Label("5 star rating would help us providing", labelStyle)).padTop(50);

        body.row().colspan(2);
        body.add(new Label("free updates to the game!", labelStyle)).padBottom(70);

        body.row();

        Button cancelButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
        cancelButton.add(new Label("No thanks!", labelStyle));
        cancelButton.pad(40).padLeft(90).padRight(90);

        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Declining only closes the modal and records no analytics event.
                handler.closeModal();
            }
        });

        Button okButton = new Button(assets.positiveButtonBackground(), assets.positiveButtonDownBackground());
        okButton.add(new Label("Yes I want to rate!", labelStyle));
        okButton.pad(40).padLeft(90).padRight(90);

        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Logs the conversion, opens the store page, then closes the modal.
                gamePlayScreen.getAnalytics().ratingModalConverted();
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.brimetec.toiletpaperfactoryidle");
                handler.closeModal();
            }
        });

        // Cancel is right-aligned in the left column and OK is left-aligned in the right column,
        // so the two buttons meet in the middle.
        body.add(cancelButton).fillY().expandY()
            .pad(30).padBottom(50).padLeft(90).right();

        body.add(okButton).fillY().expandY()
            .pad(30).padBottom(50).padRight(90).left();
    }
}
