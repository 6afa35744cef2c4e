package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

/**
 * Drifts left while wandering up and down at random between two vertical bounds.
 */
public class Wanderer extends Sprite {

    public int index;
    public Bitmap sprite;

    /**
     * dirY starts at -1, 0 or 1, and the direction is re-rolled every 10 to 19 updates.
     */
    public final void init(Bitmap bitmap) {
        dirY = GameScene.random.nextInt(3) - 1;
        dirX = 1;
        changeInterval = GameScene.random.nextInt(10) + 10;
        speedX = -5;
        speedY = 3;
        ticks = 0;
        sprite = bitmap;
        minY = 40;
        maxY = 320 - 40;
    }

    public void onHit(Hero hero) {
    }

    @Override
    protected void finalize() {
        sprite = null;
    }

    @Override
    public void update() {
        // posY is compared against maxY and minY. Past a bound, dirY can only be 0 or back inward,
        // never further outward.
        if (posY > maxY) {
            dirY = GameScene.random.nextInt(2) - 1;
            changeInterval = GameScene.random.nextInt(10) + 10;
            ticks = 0;

        } else if (posY < minY) {
            dirY = GameScene.random.nextInt(2);
            changeInterval = GameScene.random.nextInt(10) + 10;
            ticks = 0;

        } else if (ticks >= changeInterval) {
            dirY = GameScene.random.nextInt(3) - 1;
            changeInterval = GameScene.random.nextInt(10) + 10;
            ticks = 0;
        }
        ticks += 1;
        // dirX stays 1, so every update moves 5 px left and 0 or 3 px vertically.
        posX += speedX * dirX;
        posY += speedY * dirY;
    }

    private int dirX, dirY;

    private int ticks, minY, maxY, speedX, speedY;

    private int changeInterval;
}
