/*
 * Builds the settings modal: a "Settings" header and a body of three preference checkboxes, two
 * link buttons and, only when Constants.debugMode is set, a block of test buttons. Each checkbox
 * starts from the stored GamePreferences value and writes its state back through its own listener.
 * The labels next to the checkboxes toggle the checkbox instead of saving directly. The debug
 * buttons act on the shared State and on the GamePlayScreen passed in: they reset progress, switch
 * screens or add money.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.GamePreferences;
import com.brimetec.toiletpaperfactoryidle.debug.IncomeChartsScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.Modal;

public class SettingsModal extends Modal {
    private State state;
    private GamePlayScreen gamePlayScreen;

    /**
     * The fields are assigned before create(assets) so they are already set when the body's click
     * listeners read them later.
     */
    public SettingsModal(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        super(gamePlayScreen);
        this.gamePlayScreen = gamePlayScreen;
        this.state = state;
        create(assets);
    }

    protected void createHeader(Table header, Assets assets) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));

        header.add(new Label("Settings", labelStyle)).left().expand().padLeft(20);
    }

    /**
     * Lays the body out as a two-column table, with a label in the left column and a checkbox in
     * the right. Rows opened with row().colspan(2) make their next cell span both columns, so each
     * link button fills the full width.
     */
    protected void createBody(Table body, Assets assets) {
        CheckBox.CheckBoxStyle checkboxStyle = new CheckBox.CheckBoxStyle();
        checkboxStyle.font = assets.fonts().size72pt();
        checkboxStyle.fontColor = new Color(1, 1, 1, 1);
        checkboxStyle.checkboxOff = assets.checkboxInactive();
        checkboxStyle.checkboxOn = assets.checkboxActive();

        final CheckBox soundsCheckbox = new CheckBox("", checkboxStyle);
        final CheckBox musicCheckbox = new CheckBox("", checkboxStyle);
        final CheckBox notificationsCheckbox = new CheckBox("", checkboxStyle);

        final GamePreferences preferences = GamePreferences.getInstance();
        soundsCheckbox.setChecked(preferences.areSoundsEnabled());
        musicCheckbox.setChecked(preferences.isMusicEnabled());
        notificationsCheckbox.setChecked(preferences.areNotificationsEnabled());

        // A plain EventListener receives every event that reaches the checkbox, including enter,
        // exit and touch events as well as changes, so the preference is rewritten each time with
        // the current checked state. Returning false leaves the event unhandled, so the checkbox's
        // own input handling still works.
        soundsCheckbox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                preferences.setSoundsEnabled(soundsCheckbox.isChecked());
                return false;
            }
        });
        musicCheckbox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                preferences.setMusicEnabled(musicCheckbox.isChecked());
                return false;
            }
        });
        notificationsCheckbox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                preferences.setNotificationsEnabled(notificationsCheckbox.isChecked());
                return false;
            }
        });

        Label.LabelStyle smallLabelStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1));
        Label soundsLabel = new Label("Sounds", smallLabelStyle);
        Label musicLabel = new Label("Music", smallLabelStyle);
        Label notificationsLabel = new Label("Notifications", smallLabelStyle);

        // Calling setChecked fires a ChangeEvent by default, so the checkbox listener above saves
        // the new value. Clicking the label therefore persists the preference just as clicking the
        // box does.
        soundsLabel.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                soundsCheckbox.setChecked(!soundsCheckbox.isChecked());
            }
        });
        musicLabel.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                musicCheckbox.setChecked(!musicCheckbox.isChecked());
            }
        });
        notificationsLabel.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                notificationsCheckbox.setChecked(!notificationsCheckbox.isChecked());
            }
        });

        body.add(soundsLabel).left().padRight(80).expandY();
        body.add(soundsCheckbox).left().expandX();
        body.row();
        body.add(musicLabel).left().padRight(80).expandY();
        body.add(musicCheckbox).left().expandX();
        body.row();
        body.add(notificationsLabel).left().padRight(80).expandY();
        body.add(notificationsCheckbox).left().expandX();

        // colspan(2) lets the next button span under both the label and checkbox columns.
        body.row().colspan(2);
        Button rateTheAppButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
        rateTheAppButton.add(new Label("Rate the App", smallLabelStyle));
        rateTheAppButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Opens the store listing through the platform's URI handler. Nothing is changed
                // in the game.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
            }
        });
        body.add(rateTheAppButton).expandX().fillX().padBottom(30).padTop(40);

        body.row().colspan(2);
        Button privacyPolicyAndTermsOfUseButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
        privacyPolicyAndTermsOfUseButton.add(new Label("Privacy Policy & Terms of Use", smallLabelStyle));
        privacyPolicyAndTermsOfUseButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("http://www.studio.example/privacy-policy/");
            }
        });
        body.add(privacyPolicyAndTermsOfUseButton).expandX().fillX();

        body.row().colspan(2);
        // The debug section is added only in debug builds. Its layout alternates a plain row(),
        // which holds two half-width buttons side by side, with colspan rows for full-width
        // content.
        if (Constants.debugMode) {
            body.add(new Label("Debug mode options", smallLabelStyle)).padTop(60);
            // A plain row, with no colspan, so the next two buttons each take one column.
            // padRight(15) and padLeft(15) leave a 30-pixel gap between them.
            body.row();
            Button resetProgressButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
            resetProgressButton.add(new Label("Reset Progress", smallLabelStyle));
            resetProgressButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Calls fullReset on the game screen right away, with no confirmation step.
                    gamePlayScreen.fullReset();
                }
            });
            body.add(resetProgressButton).expandX().fillX().padTop(30).padRight(15);

            Button incomeChartsButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
            incomeChartsButton.add(new Label("Income charts", smallLabelStyle));
            incomeChartsButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    gamePlayScreen.getGame().setScreen(new IncomeChartsScreen(assets));
                }
            });
            body.add(incomeChartsButton).expandX().fillX().padTop(30).padLeft(15);

            body.row();
            Button fillMoneyButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
            fillMoneyButton.add(new Label("Add " + Formatter.format(1E21) + " money", smallLabelStyle));
            fillMoneyButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Adds the fixed amount 1E21, the same value shown in the button label through
                    // Formatter, and tags it as offline money.
                    state.addMoney(1E21, MoneySource.offline);
                }
            });
            body.add(fillMoneyButton).expandX().fillX().padTop(30).padRight(15);

            Button twelveHoursIncomeButton = new Button(assets.neutralButtonBackground(), assets.neutralButtonDownBackground());
            twelveHoursIncomeButton.add(new Label("Get 12h income", smallLabelStyle));
            twelveHoursIncomeButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // 60 * 60 * 12 = 43200, the number of seconds in 12 hours, so an income rate
                    // of 5 adds 216000. The rate is read at click time, so the amount follows the
                    // current rate.
                    state.addMoney(state.getIncomeRate() * 60 * 60 * 12, MoneySource.offline);
                }
            });
            body.add(twelveHoursIncomeButton).expandX().fillX().padTop(30).padLeft(15);

            body.row().colspan(2);
        }

        // Outer padding for the whole body. It is applied after all rows are added, whichever
        // branch ran.
        body.padLeft(130).padRight(130).padBottom(140).padTop(50);
    }
}
