/*
 * Widens the area where a libGDX Button accepts touches by a margin on every side, so a touch that
 * lands a little outside the drawn bounds still returns this button from hit. The margin can be
 * resized, and the bottom or top margin can each be switched off on its own through the setters.
 * The constructors only forward to Button.
 */
package com.brimetec.toiletpaperfactoryidle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/*
    Button that also accepts input hits near its bounds, not only on the button itself,
    so that small buttons stay easy to tap
 */

public class AccessibleButton extends Button {

	/**
	 * Margin in the button's local units added around its bounds; hit reads it on every call, so a
	 * change applies to the next touch.
	 */
	private int tapTolerance = 60;
	/**
	 * When true, the hit area stops at y = 0 instead of reaching below the button; the top flag
	 * does the same at the button's height.
	 */
	private boolean tapToleranceBottomLimit = false;
	private boolean tapToleranceTopLimit = false;

	public AccessibleButton() {
	}

	public AccessibleButton(Actor child, ButtonStyle style) {
		super(child, style);
	}

	public AccessibleButton(Actor child, Skin skin) {
		super(child, skin);
	}

	public AccessibleButton(Actor child, Skin skin, String styleName) {
		super(child, skin, styleName);
	}

	public AccessibleButton(ButtonStyle style) {
		super(style);
	}

	public AccessibleButton(Skin skin) {
		super(skin);
	}

	public AccessibleButton(Skin skin, String styleName) {
		super(skin, styleName);
	}

	public AccessibleButton(Drawable up) {
		super(up);
	}

	public AccessibleButton(Drawable up, Drawable down) {
		super(up, down);
	}

	public AccessibleButton(Drawable up, Drawable down, Drawable checked) {
		super(up, down, checked);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && !isTouchable()) return null;
		if (!isVisible()) return null;

		// Coordinates are local to the button: with width 100, height 40 and the default 60, x
		// from -60 up to but not including 160 and y from -60 up to 100 hit, and with the bottom
		// limit on y must be at least 0.
		float tapToleranceBottom = tapToleranceBottomLimit ? 0 : -tapTolerance;
		float tapToleranceTop = tapToleranceTopLimit ? 0 : tapTolerance;

		// Only this button or null is returned, so a child actor never receives the hit itself.
		return x >= -tapTolerance && x < getWidth() + tapTolerance && y >= tapToleranceBottom && y < getHeight() + tapToleranceTop ? this : null;
	}

	public void setTapTolerance(int tapTolerance) {
		this.tapTolerance = tapTolerance;
	}

	public void setTapToleranceBottomLimit(boolean tapToleranceBottomLimit) {
		this.tapToleranceBottomLimit = tapToleranceBottomLimit;
	}

	public void setTapToleranceTopLimit(boolean tapToleranceTopLimit) {
		this.tapToleranceTopLimit = tapToleranceTopLimit;
	}

}
