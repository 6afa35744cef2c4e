/*
 * Enemy projectile that appears just left of and below its Enemy, scrolls left with the backdrop
 * while idle, and marks itself done once it leaves the screen or hits the hero. onImpact plays a
 * sound and switches it to the animating state, after which update no longer moves it. draw
 * renders its bitmap and then calls Ship's draw.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Missile2 extends Ship {
    private Bitmap image;
    private int frame;
    private int maxFrames;
    private int lifeTicks;
    private Enemy owner;
    private int slot;

    public Missile2(Bitmap image, Enemy enemy) {
        this.image = image;
        posX = enemy.getX() - 9;
        posY = enemy.getY() + 16;
        frame = 1;
        maxFrames = 3;
        lifeTicks = 0;
        this.owner = enemy;
        setState(STATE_IDLE);
        setWidth(25);
        setHeight(20);
        setMargins(0, 0, 0, 0);
        slot = -1;
        setDamage(Ship.KIND_5);
    }

    @Override
    public final void onImpact() {
        SLDemoApplication.soundEngine.playEffect(15);
        setState(STATE_ANIMATING);
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            if (isOnScreen()) {
                Rect src = new Rect(0, 0, 25, 20);
                Rect dst = new Rect(posX, posY, posX + 25, posY + 20);
                drawScaled(canvas, image, src, dst, null);
            }

            super.draw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onHit(Hero hero) {
        setState(STATE_DONE);
        // Passes slot, which the constructor sets to -1 and nothing here changes.
        hero.addEnergy(slot);
    }


    @Override
    protected final void finalize() {
        image = null;
    }

    @Override
    public final void update() {
        // Only idle missiles move, and animating or done ones keep their position; an idle missile
        // is done once its right edge passes x 0.
        if (getState() == STATE_IDLE) {
            posX -= GameScene.backdrop.scrollSpeed;
            if (getRight() < 0) {
                setState(STATE_DONE);
            }
        }
    }
}
