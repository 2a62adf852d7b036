/*
 * Draws and animates the laboratory scene: a background drawable, eight molecule sprites orbiting
 * fixed points, a foreground texture and a swaying researcher head. act advances each molecule and
 * the head's phase, and draw uses the resulting positions and angles. setActivity starts a
 * one-second smooth ease of the shared animation parameters between a calm level and a busy level:
 * head sway 2 to 5, head speed 1 to 2, orbit scale 1 to 4, spin factor 1 to 10. act applies the
 * ease before it moves the molecules.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.research;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

class LaboratoryBackground extends Widget {

    /**
     * A sprite that circles its origin with radius scale times 10. For example, at t=0 and scale 1
     * the offset is (0, 10); at scale 4 it is (0, 40).
     */
    private class Molecule {
        private static final float diameterX = 10;
        private static final float diameterY = 10;

        private float originX, x;
        private float originY, y;
        private float angle;
        /**
         * Phase in radians, advanced by delta on each act; different starting phases spread the
         * molecules to different points on their circles.
         */
        private float t;
        private float rotationSpeed;
        private TextureRegion texture;

        public Molecule(float originX, float originY, float t, float rotationSpeed, TextureRegion texture) {
            this.originX = originX;
            this.x = this.originX;

            this.originY = originY;
            this.y = this.originY;

            this.angle = 0;

            this.t = t;

            this.rotationSpeed = rotationSpeed;

            this.texture = texture;
        }

        public void draw(Batch batch, float parentX, float parentY) {
            // The rotation origin is half the region size, so each sprite spins about its own
            // centre.
            batch.draw(texture, parentX + this.x, parentY + this.y,
                    texture.getRegionWidth() / 2, texture.getRegionHeight() / 2, texture.getRegionWidth(),
                    texture.getRegionHeight(), 1f, 1f, this.angle);
        }


        /**
         * x follows sine and y follows cosine, so the molecule moves on a circle. The spin in
         * degrees is delta times speed times coefficient; molecule 0 turns 5 degrees per second
         * when calm and 50 when busy.
         */
        public void act(float delta, float scale, float rotationCoefficient) {
            t += delta;
            this.x = this.originX + scale * diameterX * (float) Math.sin(t);
            this.y = this.originY + scale * diameterY * (float) Math.cos(t);
            this.angle += delta * rotationSpeed * rotationCoefficient;
        }
    }

    private Drawable background;
    private Molecule[] molecules;
    private Texture foreground;
    private TextureRegion researcherHead;
    private float headAngle = 0f;

    public LaboratoryBackground(Assets assets) {
        super();

        this.background = assets.researchBackground();

        TextureRegion[] moleculeTextures = assets.molecules();
        molecules = new Molecule[8];
        // Arguments are the orbit centre, the starting phase, and spin speed before the
        // coefficient is applied; negative speeds turn the other way.
        molecules[0] = new Molecule(224, 276, 0, 5, moleculeTextures[0]);
        molecules[1] = new Molecule(530, 286, 10, -3, moleculeTextures[1]);
        molecules[2] = new Molecule(863, 159, 50, 2, moleculeTextures[2]);
        molecules[3] = new Molecule(436, 224, 20, 10, moleculeTextures[3]);
        molecules[4] = new Molecule(1189, 351, 90, 8, moleculeTextures[4]);
        molecules[5] = new Molecule(171, 168, 40, -6, moleculeTextures[5]);
        molecules[6] = new Molecule(1092, 209, 80, -7, moleculeTextures[6]);
        molecules[7] = new Molecule(708, 286, 30, 7, moleculeTextures[7]);

        this.foreground = assets.researchForeground();
        this.researcherHead = assets.researcherHead();

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        background.draw(batch, this.getX(), this.getY(),
                this.getWidth(), this.getHeight());
        for (Molecule m : molecules)
            m.draw(batch, this.getX(), this.getY());

        batch.draw(foreground, this.getX(), this.getY());

        // Sway is headRange times sin(headT) plus 1.5 degrees. When calm the head swings between
        // -0.5 and 3.5 degrees; when busy, between -3.5 and 6.5.
        headAngle = headRange * (float) Math.sin(headT) + 1.5f;
        // The pivot is at the bottom centre of the head region, so the head tilts around that
        // point.
        batch.draw(researcherHead, getX() + 210, getY() + 166, researcherHead.getRegionWidth() / 2, 0, researcherHead.getRegionWidth(), researcherHead.getRegionHeight(), 1f, 1f, headAngle);
    }

    private float t = 0;
    private float headT = 0;
    private float headRange = 2;
    private float headSpeed = 1;
    private float diameterRange = 1;
    private float rotationCoefficient = 1;

    @Override
    public void act(float delta) {
        super.act(delta);

        // The ease runs before the molecules move, so this frame already uses the updated
        // parameters.
        if (interpolatingUp) interpolateUp(delta);
        if (interpolatingDown) interpolateDown(delta);

        for (Molecule m : molecules)
            m.act(delta, diameterRange, rotationCoefficient);

        t += delta;
        headT += delta * headSpeed;
    }

    private boolean interpolatingUp = false;
    private boolean interpolatingDown = false;
    private float interpolationElapsed = 0;

    private void interpolateUp(float delta) {
        interpolationElapsed += delta;
        // Clamping to 1 ends the ease exactly on the target values; for example, elapsed 1.02
        // becomes 1, which gives headRange 5.
        if (interpolationElapsed > 1) {
            interpolationElapsed = 1;
            interpolatingUp = false;
        }

        headRange = Interpolation.smooth.apply(2, 5, interpolationElapsed);
        headSpeed = Interpolation.smooth.apply(1, 2, interpolationElapsed);
        diameterRange = Interpolation.smooth.apply(1, 4, interpolationElapsed);
        rotationCoefficient = Interpolation.smooth.apply(1, 10, interpolationElapsed);
    }

    private void interpolateDown(float delta) {
        interpolationElapsed += delta;
        if (interpolationElapsed > 1) {
            interpolationElapsed = 1;
            interpolatingDown = false;
        }

        headRange = Interpolation.smooth.apply(5, 2, interpolationElapsed);
        headSpeed = Interpolation.smooth.apply(2, 1, interpolationElapsed);
        diameterRange = Interpolation.smooth.apply(4, 1, interpolationElapsed);
        rotationCoefficient = Interpolation.smooth.apply(10, 1, interpolationElapsed);
    }


    /**
     * Restarts the one-second ease from zero and stops the other one; the start values are fixed,
     * so a switch mid-ease jumps to the other level's starting values.
     */
    public void setActivity(boolean active) {
        interpolationElapsed = 0;
        if (active) {
            interpolatingUp = true;
            interpolatingDown = false;
        } else {
            interpolatingDown = true;
            interpolatingUp = false;
        }
    }

    @Override
    public float getPrefHeight() {
        // Fixed preferred size of 1440 by 474; every molecule origin above lies inside it.
        return 474;
    }

    @Override
    public float getPrefWidth() {
        return 1440;
    }
}
