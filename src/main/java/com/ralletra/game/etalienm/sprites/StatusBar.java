/*
 * Draws the in-game heads-up display each frame: distance, energy, counters with their fill bars,
 * the weapon icon, the pause button, the panel, a translucent movement pad with its knob, and
 * action buttons that appear only while their counts are positive. getAnchorX/getAnchorY and
 * getEndX/getEndY give the corners of the pad, buttons, pause and label areas through a shared id.
 * A separate countdown, armed by showGameOver, drives nextSlideX and isSlidIn, and each of their
 * calls advances it.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * 状态栏
 */
public final class StatusBar extends Sprite {

    private GameScene game;
    private int pauseX = 12;
    private int pauseY = 8;
    private int baseX = 50;
    private int baseY = 5;

    private Bitmap padBitmap;
    private Bitmap knobBitmap;
    private Bitmap fireBitmap;

    private int padX;
    private int knobX;
    private int padY;
    private int knobY;
    private int padCenterY;
    private int padCenterX;

    public int padBottom;
    public int padTop;

    public int padRight;
    public int padLeft;
    private int buttonsX;
    private int buttonsY;
    private int labelX;
    private int labelY;

    /**
     * Draws count A beside its icon at x 280, then its bar at x 320. Digits come from an 8x13
     * glyph strip in which digit k sits at source x k*8, so count 27 draws source 16-24 at x 305
     * and source 56-64 at x 315. The bar's empty frame is the left 45 pixels of its bitmap, and
     * the fill comes from the right half, cut to 45 times getFillA.
     */
    private void drawStatusRow(Canvas canvas, int i) {
        Rect rect = new Rect(18, 0, 18 + 18, 0 + 22);
        Rect rect2 = new Rect(240 + 40, i, 240 + 40 + 18, i + 22);
        drawScaled(canvas, SLDemoApplication.smallNuclear, rect, rect2, null);
        String s = String.format("%d", game.hero.getCountA());
        for (int j = 0; j < s.length(); j++) {
            int k = Integer.parseInt(s.substring(j, j + 1));
            rect = new Rect(k * 8, 0, k * 8 + 8, 0 + 13);
            rect2 = new Rect(j * 10 + 240 + 40 + 25, i + 5, j * 10 + 240 + 40 + 25 + 8, i + 5 + 13);
            drawScaled(canvas, SLDemoApplication.greenNumbers, rect, rect2, null);
        }

        rect = new Rect(0, 0, 45, 14);
        rect2 = new Rect(240 + 80, i + 3, 240 + 80 + 45, i + 3 + 14);
        drawScaled(canvas, SLDemoApplication.nuclearBar, rect, rect2, null);
        int barY = i + 3;
        int fillWidth = (int) (45 * game.hero.getFillA());
        rect.set(45 + 1, 0, 45 + 45, 0 + 14);
        rect2.set(240 + 80 + 1, barY, 240 + 80 + fillWidth, barY + 14);
        drawScaled(canvas, SLDemoApplication.nuclearBar, rect, rect2, null);
    }

    /**
     * Ids 1, 2, 3 and 7 select the pad, buttons, pause and label areas, and any other id gives 0,
     * the same as in getAnchorY, getEndX and getEndY.
     */
    public final int getAnchorX(int i) {
        if (i == 1) {
            return padX;
        }
        if (i == 2) {
            return buttonsX;
        }
        if (i == 3) {
            return pauseX;
        }
        if (i == 7) {
            return labelX;
        } else {
            return 0;
        }
    }

    /**
     * Arms the countdown. nextSlideX returns 0 for the next 90 calls, then starts growing.
     */
    public final void showGameOver() {
        started = true;
        tickCount = 0;
        startDelay = 90;
    }

    /**
     * Takes y, then x, like Hero.setPosition. Both values are offset by 40.
     */
    public final void setPosition(int y, int x) {
        // Subtracting 40, half of the 80-pixel pad, maps the pad centre to the knob's starting
        // place: setPosition(260, 80), which is padCenterY and padCenterX, puts the knob back at
        // (40, 220).
        knobY = y - 40;
        knobX = x - 40;
    }

    public StatusBar(GameScene gameScene) {
        tickCount = 0;
        started = false;
        startDelay = 0;
        fadeFrames = 0;
        paint = new Paint();
        game = gameScene;
        padBitmap = SLDemoApplication.moveBorder;
        knobBitmap = SLDemoApplication.moveButton;
        fireBitmap = SLDemoApplication.fireButton;
        padX = 40;
        knobX = 40;
        padY = 220;
        knobY = padY;
        padCenterY = padY + 40;
        padCenterX = padX + 40;
        padBottom = padY + 80;
        padTop = padY;
        // The pad's horizontal bounds reach 20 pixels past each side of its 80-pixel image, giving
        // x 20 to 140, while its vertical bounds stay at 220 to 300.
        padRight = padX + 80 + 20;
        padLeft = padX - 20;
        buttonsX = 469;
        buttonsY = 250;
        labelX = 184;
        labelY = 80;
    }

    @Override
    public final void update() {
    }

    private int tickCount;
    private boolean started;
    private int startDelay;
    private int fadeFrames;
    private Paint paint;

    /**
     * 绘制状态栏的头
     */
    @Override
    public final void draw(Canvas canvas) {
        // An exception anywhere below ends the rest of this frame's drawing without being
        // reported.
        try {
            String rightText = String.format("%d", game.hero.getDistance());
            // Right-aligns the distance at 10 pixels per digit: "123" starts at x 514, so its last
            // 8-pixel glyph ends at 542.
            int textX = 544 - 10 * rightText.length();
            // draw score
            for (int pos = 0; pos < rightText.length(); pos++) {
                int number = Integer.parseInt(rightText.substring(pos, pos + 1));
                Rect sourceRect = new Rect(number * 8, 0, number * 8 + 8, 0 + 13);
                Rect dstRect = new Rect(pos * 10 + textX, baseY + 8, pos * 10 + textX + 8, baseY + 8 + 13);
                drawScaled(canvas, SLDemoApplication.blueNumbers, sourceRect, dstRect, null);
            }

            drawAt(canvas, SLDemoApplication.roleHead, baseX + 332, baseY, null);
            String energyText = String.format("%d", game.hero.getEnergy());
            for (int pos = 0; pos < energyText.length(); pos++) {
                int number = Integer.parseInt(energyText.substring(pos, pos + 1));
                Rect sourceRect = new Rect(number * 8, 0, number * 8 + 8, 0 + 13);
                // Energy digits start at x 421, just right of the head icon drawn at x 382.
                Rect dstRect = new Rect(baseX + 332 + 34 + 5 + pos * 10, baseY + 8, baseX + 332 + 34 + 5 + pos * 10 + 8, baseY + 8 + 13);
                drawScaled(canvas, SLDemoApplication.greenNumbers, sourceRect, dstRect, null);
            }

            // Draw score bar
            int barX = baseX + 60;
            int barY = baseY + 3;
            int score = game.hero.getCounter();
            // Float division keeps small ratios from truncating to 0. For example, 50 of maxCounter
            // 200 gives 11 px.
            if (score > 0) {
                Rect norRect3 = new Rect(0, 0, 45, 14);
                Rect dstRect3 = new Rect(barX, barY, barX + 45, barY + 14);
                drawScaled(canvas, SLDemoApplication.weaponBar, norRect3, dstRect3, null);

                int scoreWidth = (int) ((float) score / game.hero.maxCounter * 45);
                norRect3.set(45 + 1, 0, 45 + 45, 0 + 14);
                dstRect3.set(barX + 1, barY, barX + scoreWidth, barY + 14);
                drawScaled(canvas, SLDemoApplication.weaponBar, norRect3, dstRect3, null);
            }

            // Passing baseY puts count A on the same row as the other counters.
            drawStatusRow(canvas, baseY);

            barX = baseX + 150;
            barY = baseY + 3;
            Rect norRect3 = new Rect(0, 0, 45, 14);
            Rect dstRect3 = new Rect(barX, barY, barX + 45, barY + 14);
            drawScaled(canvas, SLDemoApplication.nuclearBar, norRect3, dstRect3, null);

            // Unlike the counter bar above, this bar's frame is drawn even when the fill is zero.
            int fill = (int) (45 * game.hero.getFillB());
            norRect3.set(45 + 1, 0, 45 + 45, 0 + 14);
            dstRect3.set(barX + 1, barY, barX + fill, barY + 14);
            drawScaled(canvas, SLDemoApplication.nuclearBar, norRect3, dstRect3, null);

            //draw count B
            String countB = String.format("%d", game.hero.getCountB());
            for (int k = 0; k < countB.length(); k++) {
                int l = Integer.parseInt(countB.substring(k, k + 1));
                Rect sourceRect2 = new Rect(l * 8, 0, l * 8 + 8, 0 + 13);
                Rect dstRect2 = new Rect(baseX + 135 + k * 10, baseY + 5, baseX + 135 + k * 10 + 8, baseY + 5 + 13);
                drawScaled(canvas, SLDemoApplication.greenNumbers, sourceRect2, dstRect2, null);
            }

            //draw bomb image
            Rect sourceRect3 = new Rect(0, 0, 18, 22);
            dstRect3 = new Rect(baseX + 110, baseY, baseX + 110 + 18, baseY + 22);
            drawScaled(canvas, SLDemoApplication.smallNuclear, sourceRect3, dstRect3, null);

            //draw gun
            int stateType = game.hero.getStateType();
            // stateType selects a 50-pixel column of the gun strip: type 1 uses source x 0-50 and
            // type 2 uses 50-100.
            norRect3 = new Rect((stateType - 1) * 50, 0, stateType * 50, 25);
            dstRect3 = new Rect(baseX, baseY, baseX + 50, baseY + 25);
            drawScaled(canvas, SLDemoApplication.smallGun, norRect3, dstRect3, null);

            drawAt(canvas, SLDemoApplication.pauseButton, getAnchorX(3), getAnchorY(3), null);

            // The panel is drawn after the elements above, so it covers any of them it overlaps,
            // while the pad, knob and buttons drawn after it stay on top.
            drawAt(canvas, SLDemoApplication.panel, 0, 0, null);

            // fadeFrames counts draws and nothing in this class resets it, so the pad and knob are
            // opaque for the first 900 draws and stay at alpha 80 from then on.
            fadeFrames++;
            int alpha = (fadeFrames < 900) ? 255 : 80;

            paint.setAlpha(alpha);
            norRect3 = new Rect(0, 0, 80, 80);
            dstRect3 = new Rect(padX, padY, padX + 80, padY + 80);
            drawScaled(canvas, padBitmap, norRect3, dstRect3, paint);

            drawAt(canvas, knobBitmap, knobX, knobY, paint);

            if (game.hero.getCountB() > 0) {
                // Action buttons sit on the buttons row at y 260: the one for count B at x 489 and
                // the one for count A at x 419, 70 pixels to the left.
                int anchorX = getAnchorX(2) + 20;
                int anchorY = getAnchorY(2) + 10;
                drawAt(canvas, SLDemoApplication.nuclearButton, anchorX, anchorY, null);
            }
            if (game.hero.getCountA() > 0) {
                int anchorX = getAnchorX(2) - 50;
                int anchorY = getAnchorY(2) + 10;
                drawAt(canvas, SLDemoApplication.flyButton, anchorX, anchorY, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 until startDelay ticks have passed, then grows by 8 every 3 ticks.
     */
    public final int nextSlideX() {
        // Every call advances tickCount, including calls through isSlidIn. With startDelay
        // 90, call 90 returns 8 and call 93 returns 16.
        if (++tickCount < startDelay)
            return 0;
        return ((tickCount - startDelay) / 3 + 1) * 8;
    }

    public final int getAnchorY(int i) {
        if (i == 1)
            return padY;
        if (i == 2)
            return buttonsY;
        if (i == 3)
            return pauseY;
        if (i == 7)
            return labelY;
        else
            return 0;
    }

    /**
     * Stays true once showGameOver has run, because nothing in this class clears it.
     */
    public final boolean isGameOverShown() {
        return started;
    }

    public final boolean isSlidIn() {
        // The threshold is first reached on the 357th countdown call after showGameOver: tickCount
        // 357 gives ((357 - 90) / 3 + 1) * 8 = 720, while call 356 gives only 712.
        return nextSlideX() >= 719;
    }

    /**
     * Adds each area's width to its anchor; together with getEndY, id 1 spans (40, 220) to (120,
     * 300) and id 2 spans (469, 250) to (529, 310).
     */
    public final int getEndX(int i) {
        if (i == 1)
            return padX + 80;
        if (i == 2)
            return buttonsX + 60;
        if (i == 3)
            return pauseX + 15;
        if (i == 7)
            return labelX + 200;
        else
            return 0;
    }

    public final int getEndY(int i) {
        if (i == 1)
            return padY + 80;
        if (i == 2)
            return buttonsY + 60;
        if (i == 3)
            return pauseY + 16;
        if (i == 7)
            return labelY + 45;
        else
            return 0;
    }
}
