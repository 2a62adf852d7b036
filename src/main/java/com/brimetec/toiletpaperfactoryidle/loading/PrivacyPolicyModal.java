/*
 * Modal that asks the player to accept the privacy notice, filling a header and a body with labels
 * and buttons. Accept stores acceptance in GamePreferences and then closes; Reject only closes, so
 * the handler must decide from the stored flag. A link-styled button opens the policy page in the
 * system browser.
 */
package com.brimetec.toiletpaperfactoryidle.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.GamePreferences;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

public class PrivacyPolicyModal extends Modal {
    public PrivacyPolicyModal(ModalHandler handler, Assets assets) {
        super(handler);
        // Content is built before padding is applied; the 600 px bottom pad lifts the dialog
        // upward.
        create(assets);
        padBottom(600f);
        padLeft(30f).padRight(30f);
    }

    @Override
    protected void createHeader(Table content, Assets assets) {
        // Colour ints are RGBA8888, so 0xffffffff is opaque white.
        Label.LabelStyle headerStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(0xffffffff));

        Label header = new Label("Privacy Notice", headerStyle);

        content.add(header).left().expand().padLeft(20f);
    }

    @Override
    protected void createBody(Table content, Assets assets) {
        Label.LabelStyle bodyStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(0xffffffff));
        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(0xffffffff));
        // A separate colour marks the policy label as a link.
        Label.LabelStyle linkLabelStyle = new Label.LabelStyle(assets.fonts().size64pt(), new Color(0x2b96c8ff));

        // Text rows span both columns so they are not squeezed into the first column of the
        // two-button row below.
        content.row().colspan(2);
        content.add(new Label("By tapping the Accept button below, you agree to the ", bodyStyle)).padTop(50f);
        content.row().colspan(2);
        content.add(new Label("Terms of Use and acknowledge our Privacy Policy.", bodyStyle));
        content.row().colspan(2);
        // The transparent background makes this button look like plain link text.
        Button readButton = new Button(assets.transparentBackground());
        readButton.add(new Label("Read Privacy Policy & Terms of Use", linkLabelStyle));
        readButton.pad(70f);

        readButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the policy page outside the app through the platform browser.
                Gdx.net.openURI("http://www.studio.example/privacy-policy/");
            }
        });

        content.add(readButton);
        content.row();
        Button declineButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
        declineButton.add(new Label("Reject", buttonLabelStyle));
        declineButton.pad(40f).padLeft(90f).padRight(90f);

        Button acceptButton = new Button(assets.positiveButtonBackground(), assets.positiveButtonDownBackground());
        acceptButton.add(new Label("Accept", buttonLabelStyle));
        acceptButton.pad(40f).padLeft(90f).padRight(90f);

        // Reject records nothing, so a handler that checks the stored flag, like the loading
        // screen's, sees no acceptance.
        declineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handler.closeModal();
            }
        });

        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acceptance is saved before closing because the handler reads the flag inside
                // closeModal.
                GamePreferences.getInstance().acceptPrivacyPolicy();
                handler.closeModal();
            }
        });

        // Right and left alignment pull the two buttons toward the centre of the row.
        content.add(declineButton).fillY().expandY().pad(30f).padBottom(50f).padLeft(90f).right();
        content.add(acceptButton).fillY().expandY().pad(30f).padBottom(50f).padRight(90f).left();
    }
}
