/*
 * Stand-in for the ad network's banner size (outside service, not rebuilt here). Only the size
 * that the app asks for is held.
 */
package com.google.ads;

/**
 * Only one size here, unlike the library's several.
 */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize a = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
