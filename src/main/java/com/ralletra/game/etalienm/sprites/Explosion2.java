/*
 * Short-range blast shot held 120 units right of and 13 above its hero, with power 2 and damage
 * kind KIND_3. update plays a 275x85 strip, looping frames 2 and 3 before running frames 4 to 6
 * and narrowing the hit box as it goes. From frame 7 on it counts as settled and off screen. draw
 * re-anchors it to the hero on every call and flickers a muzzle flash on even ticks. An impact
 * leaves it running, while a boss hit only sets hidden.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Explosion2 extends Ship {
    private int cycles;
    private int frame;
    private int frameDuration;
    private int frameLimit2;
    private int frameTicks;
    private Bitmap frames;
    private Bitmap flashImage;
    private int tick;
    private Hero owner;

    public Explosion2(Bitmap image, Bitmap flash, Hero owner) {
        this.cycles = 0;
        this.tick = 0;
        this.frameLimit2 = 3;
        this.frames = image;
        this.flashImage = flash;
        this.owner = owner;
        this.posX = owner.getX() + 120;
        this.posY = owner.getY() - 13;
        this.frame = 1;
        this.frameDuration = 3;
        this.frameTicks = 0;
        setWidth(275);
        setHeight(85);
        setMargins(0, 2, 2, 2);
        this.power = 2;
        setDamage(KIND_3);
    }

    @Override
    public final void onImpact() {
    }

    @Override
    public final void onBossHit() {
        if (!this.hidden) {
            this.hidden = true;
        }
    }

    @Override
    public final int getPower() {
        return this.power;
    }

    @Override
    public final boolean isSettled() {
        return this.frame > 6;
    }

    @Override
    public final boolean isOnScreen() {
        return this.frame <= 6;
    }

    @Override
    public final void update() {
        this.frameTicks++;
        this.tick++;
        // With frameLimit2 at 3 the full order is 1, 2, 3, 2, 3, 2, 3, 2, 3, then 4, 5, 6, 7.
        // Frames last 3 updates through the loop and 2 updates from frame 4 on.
        if (this.frameTicks >= this.frameDuration) {
            this.frameTicks = 0;
            this.frame++;
            // loop frames 2..3 a few times before finishing the animation
            if (this.frame > 3 && this.cycles < this.frameLimit2) {
                this.frame = 2;
                this.cycles++;
            }
            if (this.frame == 4) {
                this.frameDuration = 2;
                // Margins are left, top, right, bottom, so the hit box shrinks to 207x43 here and
                // to 138x29 at frame 5, and it stays that size for frame 6.
                setMargins(0, 21, 68, 21);
            } else if (this.frame == 5) {
                this.frameDuration = 2;
                setMargins(0, 28, 137, 28);
            }
        }
    }

    @Override
    public final void draw(Canvas g) {
        try {
            if (this.frame <= 6) {
                this.posX = this.owner.getX() + 120;
                this.posY = this.owner.getY() - 13;
                Rect src = new Rect((this.frame - 1) * 275, 0, this.frame * 275,
                        85);
                Rect dest = new Rect(this.posX, this.posY, this.posX + 275,
                        this.posY + 85);
                drawScaled(g, this.frames, src, dest, null);
            }

            // The flash is still drawn after the blast frames end, because it depends only on
            // tick.
            if (this.tick % 2 == 0) {
                Rect src = new Rect(70, 0, 105, 55);

                int x = this.owner.getX() + 120 - 7;
                int y = (this.owner.getY() - 13) + 15;
                Rect dest = new Rect(x, y, x + 35, y + 55);
                drawScaled(g, this.flashImage, src, dest, null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected final void finalize() {
        this.frames = null;
        this.flashImage = null;
    }
}
