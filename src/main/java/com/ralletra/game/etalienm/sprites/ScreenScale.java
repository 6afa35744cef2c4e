/*
 * Static scale helpers shared by all sprites. init must first run with the real screen size, since
 * until then both factors are 0. scaleRect maps design coordinates to the screen, while toDesignX
 * and toDesignY map screen points back.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Rect;

// Converts between the 569x320 design resolution and the real screen size.
public abstract class ScreenScale{
  public static int screenWidth;
  public static int screenHeight;
  private static int offsetX;
  private static int offsetY;

  public static float scaleX()
  {
    return 1.0F * screenWidth / 569;
  }

  public static float scaleY()
  {
    return 1.0F * screenHeight / 320;
  }

  /**
   * The result is truncated: on a 1138-wide screen the factor is 2.0, so x 301 maps to 150.
   */
  public static int toDesignX(int x)
  {
    return (int)(x * 1.0F / scaleX());
  }

  public static int toDesignY(int y)
  {
    return (int)(y * 1.0F / scaleY());
  }

  public static Rect scaleRect(Rect rect)
  {
    // Each edge is scaled and truncated on its own, so a scaled width can differ by one from width
    // times the factor.
    return new Rect(
      (int)(rect.left * scaleX()),
      (int)(rect.top * scaleY()),
      (int)(rect.right * scaleX()),
      (int)(rect.bottom * scaleY()));
  }

  public static void init(int width, int height)
  {
    offsetX = 0;
    offsetY = 0;
    screenWidth = width;
    screenHeight = height;
  }
  }
