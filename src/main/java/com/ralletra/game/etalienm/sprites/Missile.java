/*
 * A 30x30 object that drifts left at the backdrop's scroll speed while idle and is marked done
 * once it is fully past the left edge. Touching the hero ends it and passes -1 to the hero's
 * addEnergy. An impact plays sound effect 15 and switches it to the animating state, which halts
 * the drift. Its two frames alternate whatever the state.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Missile extends Ship {
    private Bitmap image;
    private int frame;
    private int frameDelay;
    private int tick;
    private int direction;

    public Missile(Bitmap img, int x, int y) {
        this.image = img;
        this.posX = x;
        this.posY = y;
        this.frame = 1;
        this.frameDelay = 3;
        this.tick = 0;
        this.frame = 1;
        setWidth(30);
        setHeight(30);
        setMargins(0, 0, 0, 0);
        setState(STATE_IDLE);
        this.direction = -1;
        setDamage(KIND_8);
    }

    @Override
    public final void onHit(Hero player) {
        setState(STATE_DONE);
        player.addEnergy(this.direction);
    }

    @Override
    public final void onImpact() {
        SLDemoApplication.soundEngine.playEffect(15);
        setState(STATE_ANIMATING);
    }

    @Override
    public final void update() {
        this.tick++;
        // The frame switches when tick exceeds 3, so frames 1 and 2 each last 4 updates.
        if (this.tick > this.frameDelay) {
            this.tick = 0;
            this.frame++;
            if (this.frame > 2) {
                this.frame = 1;
            }
        }
        if (getState() == STATE_IDLE) {
            this.posX -= GameScene.backdrop.scrollSpeed;
            // getRight is posX + 30, so a missile at x -31 has a right edge of -1 and is marked
            // done.
            if (getRight() < 0) {
                setState(STATE_DONE);
            }
        }
    }

    @Override
    public final void draw(Canvas g) {
        try {
            if (isOnScreen()) {
                Rect src = new Rect((this.frame - 1) * 30, 0, this.frame * 30,
                        30);
                Rect dest = new Rect(this.posX, this.posY, this.posX + 30,
                        this.posY + 30);
                drawScaled(g, this.image, src, dest, null);
            }
            // The base draw runs on every call, whether or not the body was drawn.
            super.draw(g);
        } catch (Exception ex) {
        }
    }

    @Override
    protected final void finalize() {
        this.image = null;
    }
}
