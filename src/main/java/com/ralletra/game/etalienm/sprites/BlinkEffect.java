/*
 * Draws a bitmap pinned to a Hero's right edge that blinks a fixed number of times and then marks
 * itself finished. update advances a tick counter and a frame counter, and draw reads the frame
 * counter to decide visibility, recomputing its position from the owner each time it draws so the
 * effect follows the hero.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 装备在战斗机上的,提供闪光效果的Sprite
 */
public final class BlinkEffect extends Entity {

    private int frameCount;
    private int tick;
    private int blinkPeriod;
    private Hero owner;
    private Bitmap image;
    private boolean unusedFlag;
    private int kind;

    public BlinkEffect(Hero hero, Bitmap bitmap, int k) {
        super(hero.getRight() - 12 - 20, hero.getY() - 1);
        unusedFlag = false;
        owner = hero;
        frameCount = 0;
        blinkPeriod = 2;
        tick = 0;
        unusedFlag = false;
        image = bitmap;
        setWidth(20);
        setHeight(27);
        kind = k;
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            // Drawn only on even frames, so it shows on frames 0, 2, 4, 6 and 8, five blinks in
            // all.
            if (!finished && (frameCount % 2) == 0) {
                posX = owner.getRight() - 12 - getWidth();
                posY = owner.getY() - 1;
                Rect src = new Rect(0, 0, getWidth(), getHeight());
                Rect dst = new Rect(getX(), getY(), getRight(), getBottom());
                drawScaled(canvas, image, src, dst, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void finalize() {
        image = null;
    }

    @Override
    public final void update() {
        tick += 1;
        // frameCount grows once every three updates (tick runs 1, 2, 3 and then resets), so it
        // passes 9 after 30 updates and ends the effect.
        if (tick > blinkPeriod) {
            tick = 0;
            frameCount += 1;
            if (frameCount > 9) {
                finished = true;
            }
        }
    }
}
