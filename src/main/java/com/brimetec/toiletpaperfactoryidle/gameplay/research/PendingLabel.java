/*
 * Displays a one-row table with "Pending" right-aligned in a muted colour, followed by the
 * remaining research time in a darker colour. updateLabels reads the seconds left from the
 * research lab and formats them as hours, minutes and seconds. When no research is running it
 * returns early and keeps the last text shown.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.Formatter;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;

public class PendingLabel extends Table {

    private ResearchLab researchLab;
    private Label pendingTime;

    public PendingLabel(Assets assets, ResearchLab researchLab) {
        super();

        this.researchLab = researchLab;

        Label.LabelStyle timeLeftUnitStyle = new Label.LabelStyle(assets.fonts().size72pt(),
                new Color(0.2901961f, 0.40784314f, 0.5058824f, 1f));
        Label.LabelStyle timeLeftStyle = new Label.LabelStyle(assets.fonts().size72pt(),
                new Color(0.078431375f, 0.17254902f, 0.24313726f, 1f));

        Label pending = new Label("Pending", timeLeftUnitStyle);
        pending.setAlignment(Align.right);

        pendingTime = new Label("", timeLeftStyle);

        // The word expands and fills across the row, which pushes the time label to the right with
        // 40 units of padding between them.
        add(pending).padRight(40).expandX().fillX();
        add(pendingTime);

        padTop(40);
        padBottom(24);

        updateLabels();
    }

    public void updateLabels() {
        if (!this.researchLab.isInProgress())
            return;

        int timeLeftSeconds = this.researchLab.secondsTillEnd();
        pendingTime.setText(Formatter.formatDurationHoursMinutesSeconds(timeLeftSeconds));
    }


}
