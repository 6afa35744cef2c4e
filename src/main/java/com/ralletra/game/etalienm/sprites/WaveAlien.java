/*
 * Small 22x22 projectile launched from its hero at offset 113, 21 along one of seven fixed angles
 * and moved 5 units per update along that heading. Its power comes from the scene's shotPower and
 * its damage kind is KIND_11. A hit or a boss hit moves it just past the right edge, which makes
 * isOnScreen false and stops drawing. isOnScreen also allows a 27-unit band above and below the
 * screen.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class WaveAlien extends Ship {
    private static final int[] ANGLES;
    private int angle;
    private Bitmap image;
    private Hero owner;
    private int frameInterval;
    private int frame;
    private int frameTicks;

    public WaveAlien(Bitmap image, Hero owner) {
        this.image = image;
        this.posX = owner.getX() + 113;
        this.posY = owner.getY() + 21;
        this.frameInterval = 3;
        this.frameTicks = 0;
        this.frame = 0;
        // nextInt(7) covers every ANGLES index, so a level shot (index 3) has a 1 in 7 chance.
        this.angle = ANGLES[GameScene.random.nextInt(7)];
        this.owner = owner;
        setWidth(22);
        setHeight(22);
        setMargins(1, 1, 1, 1);
        this.power = GameScene.backdrop.shotPower;
        setDamage(KIND_11);
    }

    @Override
    public final void onImpact() {
        this.posX = ScreenScale.screenWidth + 10;
    }

    @Override
    public final void onBossHit() {
        if (!this.hidden) {
            this.hidden = true;
            this.posX = ScreenScale.screenWidth + 10;
        }
    }

    @Override
    public final int getPower() {
        return this.power;
    }

    @Override
    public final boolean isOnScreen() {
        return this.posX <= ScreenScale.screenWidth && this.posY >= -27
                && this.posY <= ScreenScale.screenHeight + 22 + 5;
    }

    @Override
    public final int getRight() {
        return this.posX + 22;
    }

    @Override
    public final void update() {
        // move 5 units along the launch angle
        this.posX = (int) (this.posX + (Math.cos(Math.toRadians(this.angle)) * 5.0d));
        // y is subtracted because screen y grows downward, so positive angles climb. The cast
        // truncates, so from y 100 a 30-degree shot moves to 97 (100 - 2.5 = 97.5) and a
        // -30-degree one to 102.
        this.posY = (int) (this.posY - (Math.sin(Math.toRadians(this.angle)) * 5.0d));
        this.frameTicks++;
        // Frames 0 and 1 alternate every 4 updates.
        if (this.frameTicks > this.frameInterval) {
            this.frame++;
            this.frameTicks = 0;
            if (this.frame > 1) {
                this.frame = 0;
            }
        }
    }

    @Override
    public final void draw(Canvas g) {
        try {
            if (this.posX <= ScreenScale.screenWidth) {
                Rect src = new Rect(this.frame * 22, 0, (this.frame + 1) * 22, 22);
                Rect dest = new Rect(this.posX, this.posY, this.posX + 22,
                        this.posY + 22);
                drawScaled(g, this.image, src, dest, null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected final void finalize() {
        this.image = null;
    }

    // launch angles in degrees; index 3 stays 0
    static {
        int[] iArr = new int[7];
        iArr[0] = 30;
        iArr[1] = 20;
        iArr[2] = 10;

        iArr[4] = -30;
        iArr[5] = -20;
        iArr[6] = -10;

        ANGLES = iArr;
    }
}
