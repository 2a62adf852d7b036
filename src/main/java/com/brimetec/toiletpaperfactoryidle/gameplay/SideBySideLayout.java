/*
 * Stacks every child at the group's full size and keeps only one of them visible. moveTo switches
 * the visible index and notifies observers of the change.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

public class SideBySideLayout extends WidgetGroup {
    private int currentlyVisible = 0;

    private NotifyableObservable screenChangedObservable = new NotifyableObservable();

    public SideBySideLayout() {
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        // Only the first child added starts visible, matching currentlyVisible = 0.
        actor.setVisible(getChildren().size == 1);
    }

    @Override
    public void layout() {
        for (Actor a : getChildren()) {
            a.setBounds(0, 0,
                    getWidth(), getHeight());
        }
    }

    /**
     * Returns false without notifying when number is already active. Otherwise it hides the
     * current child and shows the new one, so number must be a valid child index.
     */
    public boolean moveTo(int number) {
        if (currentlyVisible == number) {
            return false;
        }

        getChild(currentlyVisible).setVisible(false);
        getChild(number).setVisible(true);
        currentlyVisible = number;

        screenChangedObservable.changeAndNotifyObservers();

        return true;
    }

    public NotifyableObservable getScreenChangedObservable() {
        return screenChangedObservable;
    }

    public int getActiveScreenIndex() {
        return currentlyVisible;
    }
}
