/*
 * The tutorial's message panel: an icon, a nested table with a header label over a body label, and
 * a cross button in the top-right corner. It starts hidden with fixed bounds. setText fills both
 * labels and shows the panel, while setHeader changes only the header. Clicking the cross calls
 * Tutorial.finish, which sets the expected screen to -1.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

public class TextBox extends Table {

    private Button closeButton;
    private Label headerLabel;
    private Label bodyLabel;
    private Image image;

    public TextBox(Assets assets, final Tutorial tutorial) {

        setBackground(assets.tutorial().background());
        left().padLeft(60);

        Label.LabelStyle headerStyle = new Label.LabelStyle(assets.fonts().size72pt(), new Color(0x142c3eff));
        Label.LabelStyle bodyStyle = new Label.LabelStyle(assets.fonts().size64ptRegular(), new Color(0x142c3eff));

        headerLabel = new Label("", headerStyle);
        bodyLabel = new Label("", bodyStyle);

        Table table = new Table();
        table.left();
        table.add(headerLabel).left().row();
        table.add(bodyLabel).left().row();

        image = new Image(assets.tutorial().icon());
        add(image);
        add(table).padLeft(60);

        // The pressed state uses the same cross tinted to 70% alpha.
        closeButton = new Button(assets.iconCross(), assets.iconCross().tint(new Color(1, 1, 1, .7f)));
        closeButton.setVisible(false);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tutorial.finish();
            }
        });
        // Because this cell expands, it takes the remaining space, and right and top pin the
        // button to the panel's top-right corner.
        add(closeButton).right().top().expand().padRight(10).padTop(10);

        setVisible(false);
        // Fixed stage coordinates and size, applied after the cells are added.
        setBounds(30, 260, 1380, 250);
    }

    /**
     * Shows the panel no matter which screen is active; Tutorial.setStep calls setExpectedScreen
     * afterwards to correct this.
     */
    public void setText(String text1, String text2, boolean showClose) {
        headerLabel.setText(text1);
        bodyLabel.setText(text2);
        setVisible(true);
        closeButton.setVisible(showClose);
    }

    public void setHeader(String header) {
        headerLabel.setText(header);
    }
}
