/*
 * Animated 33x36 alien placed at a given point that stops being drawn once the hero touches it.
 * Each tick, update steps a three-frame cycle and then runs Wanderer's update. draw renders only
 * while index is 1, and onHit sets index to 3 and credits the hero through addFillB.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class AlienHopper extends Wanderer {
    private int direction;
    private int frame = 1;
    private int frameDelay = 5;
    private int frameTimer = 0;
    private int rangeMax = 280;
    private int rangeMin = 40;

    public AlienHopper(int x, int y) {
        super.init(SLDemoApplication.resourceManager.get("2130837599"));
        this.posX = x;
        this.posY = y;
        index = 1;
        setWidth(33);
        setHeight(36);
        setMargins(2, 2, 2, 2);
        if (GameScene.random.nextInt(2) == 0) {
            direction = 1;
        } else {
            direction = -1;
        }
    }

    @Override
    public final void update() {
        frameTimer++;
        // With frameDelay at 5 the timer must reach 6, so each frame shows for 6 updates in the
        // order 1, 2, 3, 1.
        if (frameTimer > frameDelay) {
            frame++;
            frameTimer = 0;
            if (frame > 3) {
                frame = 1;
            }
        }
        super.update();
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            if (index == 1) {
                // Frame n reads the n-th 33-pixel column of the strip; frame 2, for example, reads
                // x 33 to 66.
                Rect src = new Rect((frame - 1) * 33, 0,
                        (frame - 1 + 1) * 33, 36);
                Rect dest = new Rect(getX(), getY(), getRight(), getBottom());
                drawScaled(canvas, sprite, src, dest,
                        null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onHit(Hero player) {
        index = 3;
        player.addFillB();
    }
}
