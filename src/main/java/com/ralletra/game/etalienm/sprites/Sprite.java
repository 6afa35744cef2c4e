/*
 * Base for on-screen objects. It holds position, size and four margins that inset the hit box used
 * for collisions, and it offers static helpers that draw through ScreenScale so that game
 * coordinates map to the device screen. Subclasses override update, draw and getRight. Because the
 * hit box is built from getRight, such an override also moves the right edge used for collisions.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Sprite {
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    protected int posX;
    protected int posY;
    protected int width;
    protected int height;

    public Sprite() {
        this.marginLeft = 0;
        this.marginRight = 0;
        this.marginTop = 0;
        this.marginBottom = 0;
    }

    private int hitLeft() {
        return this.posX + this.marginLeft;
    }

    private int hitRight() {
        return getRight() - this.marginRight;
    }

    private int hitTop() {
        return this.posY + this.marginTop;
    }

    private int hitBottom() {
        return getBottom() - this.marginBottom;
    }

    public final void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    public void draw(Canvas g) {
    }

    // overlap test on the hit boxes shrunk by the margins
    public final boolean collidesWith(Sprite s) {
        // Edges that only touch do not count: a box whose hit right is 50 misses one whose hit
        // left is 50.
        if (s.hitLeft() >= hitRight()
                || s.hitRight() <= hitLeft()) {
            return false;
        }
        if (s.hitTop() >= hitBottom()
                || s.hitBottom() <= hitTop()) {
            return false;
        }
        return true;
    }

    public final void setWidth(int w) {
        this.width = w;
    }

    public final void setHeight(int h) {
        this.height = h;
    }

    public final void setY(int y) {
        this.posY = y;
    }

    public int getRight() {
        return this.posX + this.width;
    }

    public final void moveBy(int dX) {
        this.posX += dX;
    }

    public void update() {
    }

    public static void drawAt(Canvas g, Bitmap image, int x, int y, Paint m) {
        if (g != null && image != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            // The bitmap's own pixel size sets the destination before scaling, so no source rect
            // is needed.
            g.drawBitmap(image, null, ScreenScale.scaleRect(new Rect(x, y, x + w, y + h)), m);
        }
    }

    public static void drawScaled(Canvas g, Bitmap image, Rect src, Rect dest,
                                  Paint m) {
        if (g != null && image != null) {
            g.drawBitmap(image, src, ScreenScale.scaleRect(dest), m);
        }
    }

    public final int getX() {
        return this.posX;
    }

    public final int getY() {
        return this.posY;
    }

    public final int getBottom() {
        return this.posY + this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * 579 is the same parking x that laser shots move to after a hit.
     */
    public final void resetX() {
        this.posX = 579;
    }

    public static void drawText(Canvas g, String text, int x, int y, Paint m) {
        // Only the position is scaled; the text size comes from the Paint as given.
        x = (int) (x * ScreenScale.scaleX());
        y = (int) (y * ScreenScale.scaleY());
        g.drawText(text, x, y, m);
    }

    public final Rect getCenteredRect() {
        Rect sq = new Rect(this.posX, this.posY, getRight(), getBottom());
        // This centres a 160x160 square on the sprite and then moves it 6 left and 8 up. For a
        // 40x40 sprite at (100, 50), (40 - 160) / 2 is -60, giving (34, -18, 194, 142).
        int sqMidX = sq.left + (sq.width() - 160) / 2;
        int sqMidY = sq.top + (sq.height() - 160) / 2;
        int X = sqMidX - 6;
        int Y = sqMidY - 8;
        int R = X + 160;
        return new Rect(X, Y, R, Y + 160);
    }
}
