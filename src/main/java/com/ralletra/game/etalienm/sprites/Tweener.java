/*
 * Moves a sprite horizontally from a starting x toward a target in 10-pixel steps, holds there for
 * a set number of ticks with a periodic flicker, then slides back to the start or, without
 * looping, jumps straight back. start arms it only while it is inactive, update steps through
 * phases 1, 2 and 3, and reset ends the cycle so that start can be called again.
 */
package com.ralletra.game.etalienm.sprites;

/**
 * Slides in from x = 569 to a target, blinks for a while, then slides back.
 */
public class Tweener extends Sprite {

    private int elapsed;
    private int duration;
    private int frame;
    private int origin = 0;
    private int target = 0;
    private int state = 0;
    private boolean loop = true;
    private int phase = 1;
    protected int speed = 8;
    private int waitFrames = 0;
    private boolean flicker = true;
    private boolean visible = true;

    private void reset() {
        posX = origin;
        state = 0;
    }

    public final void start(int i) {
        // A call while active is ignored, so a running slide cannot be retargeted.
        if (!isActive()) {
            phase = 1;
            elapsed = 0;
            origin = 569;
            target = i;
            elapsed = 0;
            duration = 22;
            loop = true;
            visible = true;
            state = 1;
        }
    }

    public final boolean isActive() {
        return 1 == state;
    }

    @Override
    public void update() {
        if (isActive()) {
            if (phase == 1) {
                // waitFrames holds off movement while it is positive, and it is clamped at 0 so it
                // never goes further negative.
                waitFrames -= 1;
                if (waitFrames <= 0) {
                    waitFrames = 0;
                    // The direction follows target against origin: starting at 569 with target
                    // 300, it steps left, reaches 299 after 27 updates and is clamped to 300.
                    if (target > origin) {
                        moveBy(10);
                        if (posX >= target) {
                            posX = target;
                            phase = 2;
                        }
                    } else {
                        moveBy(-10);
                        if (posX <= target) {
                            posX = target;
                            phase = 2;
                        }
                    }
                }
            } else if (phase == 2) {
                // wait
                if (phase == 2) {
                    if (flicker) {
                        // frame cycles from 0 through 15, and visible is false at 14 and 15, so
                        // the sprite hides for 2 of every 16 ticks.
                        if (frame >= 15)
                            frame = 0;
                        else
                            frame += 1;

                        if (frame > 13)
                            visible = false;
                        else
                            visible = true;
                    }
                } else {
                    visible = true;
                }
                elapsed += 1;
                // A duration of -1 holds phase 2 indefinitely; with the duration of 22 set by
                // start, phase 2 ends after 22 ticks.
                if (duration != -1 && elapsed >= duration) {
                    if (loop)
                        phase = 3;
                    else
                        reset();
                }
            } else if (target > origin) {
                moveBy(-10);
                if (posX <= origin) {
                    // reset puts posX back at origin and clears state, which makes isActive false.
                    reset();
                }
            } else {
                moveBy(10);
                if (posX >= origin) {
                    reset();
                }
            }
        }
    }
}
