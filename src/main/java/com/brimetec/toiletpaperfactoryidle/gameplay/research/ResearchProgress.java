/*
 * Shows a padded container holding a horizontal progress bar, tinted with the colour of the paper
 * type being researched. A badge with that type's icon is drawn over the container's lower-left
 * corner. The paper type index is read only at construction, so the bar keeps the colour and icon
 * of the research that was running when it was built. updateProgress copies the lab's progress
 * into the bar.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.PaperTypes;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ResearchLab;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class ResearchProgress extends Container {
    private ResearchLab researchLab;
    private int paperTypeIndex;
    private ProgressBar progress;
    private Drawable leftPartBackground;
    private Drawable icon;
    private Drawable iconBackground;


    public ResearchProgress(Assets assets, State state) {
        super();

        researchLab = state.getResearchLab();
        paperTypeIndex = researchLab.researchedPaperType().getIndex();

        PaperTypes paperTypes = assets.paperTypes();

        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        style.knobBefore = assets.progressBarForeground().tint(paperTypes.color(paperTypeIndex));
        style.knobBefore.setMinHeight(70);

        // The range is 0 to 1 with a step of 0.001, so the lab's progress is read as a fraction;
        // the bar clamps values outside that range.
        progress = new ProgressBar(0, 1, 0.001f, false, style);

        setActor(progress);
        background(assets.progressbarBackgroundLight());
        pad(10);
        fill();
        minHeight(70);

        leftPartBackground = assets.progressBarLeftBadgeBackground();
        icon = paperTypes.icon(paperTypeIndex);
        iconBackground = paperTypes.iconBackgroundColorful(paperTypeIndex);

        updateProgress();
    }

    public void updateProgress() {
        progress.setValue(researchLab.getResearchProgress());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The badge backing is drawn first, so the bar and its background paint over it; then the
        // icon background and icon are drawn on top. The offsets of -37 and -27 make the badge
        // overhang the lower-left corner, with the icon set 10 units inside the backing.
        leftPartBackground.draw(batch, getX() - 37, getY() - 37, leftPartBackground.getMinWidth(),
                leftPartBackground.getMinHeight());
        super.draw(batch, parentAlpha);

        iconBackground.draw(batch, getX() - 27, getY() - 27, iconBackground.getMinWidth(), iconBackground.getMinHeight());
        icon.draw(batch, getX() - 27, getY() - 27, icon.getMinWidth(), icon.getMinHeight());
    }

}
