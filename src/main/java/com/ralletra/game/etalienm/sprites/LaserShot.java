/*
 * Straight laser bolt fired from its hero. It starts 110 right of and 28 below the hero, travels
 * 15 units right per update, and counts as on screen until x passes 569. Hitting a target or a
 * boss parks it at x 579, which fails that check, so the bar stops drawing. For the first three
 * ticks, draw also shows a muzzle flash pinned to the hero's current position.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class LaserShot extends Ship {
    private Bitmap barImage;
    private Bitmap headImage;
    private int maxTicks;
    private int offset;
    private Hero owner;
    private int stepCount;
    private int ticks;

    public LaserShot(Bitmap bar, Bitmap head, Hero owner) {
        this.ticks = 0;
        this.maxTicks = 3;
        this.barImage = bar;
        this.headImage = head;
        this.posX = owner.getX() + 110;
        this.posY = owner.getY() + 28;
        this.stepCount = 3;
        this.offset = 0;
        this.owner = owner;
        setWidth(30);
        setHeight(8);
        setMargins(1, 1, 1, 1);
        // Damage comes from the scene's shotPower as it stands at creation.
        this.power = GameScene.backdrop.shotPower;
        setDamage(KIND_1);
    }

    @Override
    public final void onImpact() {
        this.posX = 579;
    }

    @Override
    public final void onBossHit() {
        if (!this.hidden) {
            this.hidden = true;
            this.posX = 579;
        }
    }

    @Override
    public final int getPower() {
        return this.power;
    }

    @Override
    public final boolean isOnScreen() {
        return getX() <= 569;
    }

    @Override
    public final int getRight() {
        return this.posX + 30;
    }

    @Override
    public final void update() {
        // With the hero at x 100 the bolt starts at 210 and reaches 225 after one update. After 24
        // updates x is 570 and isOnScreen turns false.
        this.posX += 15;
        this.ticks++;
    }

    @Override
    public final void draw(Canvas g) {
        try {
            if (this.posX <= 569) {
                Rect src = new Rect(0, 0, 30, 8);
                Rect dest = new Rect(this.posX, this.posY, this.posX + 30,
                        this.posY + 8);
                drawScaled(g, this.barImage, src, dest, null);
            }

            // muzzle flash for the first few ticks
            if (this.ticks < this.maxTicks) {
                Rect src = new Rect(0, 0, 35, 55);

                int x = this.owner.getX() + 110 + 11;
                int y = (this.owner.getY() + 28) - 24;
                Rect dest = new Rect(x, y, x + 35, y + 55);
                drawScaled(g, this.headImage, src, dest, null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected final void finalize() {
        this.barImage = null;
        this.headImage = null;
    }
}
