/*
 * Sprite base with delay, type and period fields, one bitmap shared by every instance, and an
 * empty fire hook.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

public class SpriteBase extends Sprite {
    public void fire() {

    }

    public int delay;
    public int type;
    public int period;
    public static Bitmap image;

    public SpriteBase() {
        delay = 0;
    }
}
