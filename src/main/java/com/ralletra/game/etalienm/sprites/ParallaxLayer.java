/*
 * Scrolls a background strip that loops every 1138 units, seen through a 569-wide window. update
 * advances segmentStart by scrollStep and wraps it. When the window runs past the end of the
 * strip, segmentEnd wraps below segmentStart and draw paints two pieces side by side: the tail
 * from segmentStart to 1138, then the head from 0 to segmentEnd. When hero.getForm() returns 2,
 * painting happens only between startCapture and endCapture, using narrow source slices stretched
 * across the window.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class ParallaxLayer extends Sprite{
  // Visible window on the looping strip; the end wraps past loopWidth.
  private float segmentStart;
  private float segmentEnd;
  private float savedStart;
  private float savedEnd;
  private float scrollStep = 0.0F;
  private float unusedR = 0.0F;
  private float unusedS = 0.0F;
  private float unusedT = 0.0F;
  
  private int loopWidth = 1138;
  private int stripWidth;
  private int stripHeight;
  
  private boolean capturing = false;
  private float unusedStartB;
  private float unusedEndB;
  private float unusedK = 0.0F;
  
  private Bitmap bitmap = null;
  private float travelled = 0.0F;
  private GameScene scene;
  private int designHeight = 320;

  public ParallaxLayer(GameScene scene)
  {
    this.stripHeight = designHeight;
    this.stripWidth = 569;
    this.segmentStart = 0.0F;
    this.segmentEnd = this.segmentStart + this.stripWidth;
    this.unusedStartB = 0.0F;
    this.unusedEndB = this.unusedStartB + this.stripHeight;
    
    this.scene = scene;
  }

  /**
   * For a wrapped window, segmentStart 800 and segmentEnd 231 give a first piece of 338 and a
   * remainder of 231, which add up to 569.
   */
  private float firstPieceWidth()
  {
    if (this.segmentEnd > this.segmentStart) {
      return this.stripWidth;
    }
    return this.loopWidth - this.segmentStart;
  }

  private float remainderWidth()
  {
    if (this.segmentEnd > this.segmentStart) {
      return 0.0F;
    }
    return this.segmentEnd;
  }

  /**
   * Saves the window and jumps to the strip's start, and endCapture restores it, so the two calls
   * must pair. A second startCapture before endCapture would save the zeroed window instead.
   */
  public final void startCapture()
  {
    this.capturing = true;
    this.savedStart = this.segmentStart;
    this.savedEnd = this.segmentEnd;
    this.segmentStart = 0.0F;
    this.segmentEnd = (this.segmentStart + this.stripWidth);
  }

  public final void setScrollStep(float step)
  {
    this.scrollStep = step;
  }

  @Override
  public final void update()
  {
    float startNew = this.segmentStart + this.scrollStep;
    this.travelled += this.scrollStep;
    // 1138 here must match loopWidth, which firstPieceWidth uses. For example, start 1100 plus
    // step 50 gives 1150, which wraps to a start of 12 and an end of 581.
    if (startNew > 1138)
    {
      this.segmentStart = (startNew - 1138);
      this.segmentEnd = (this.segmentStart + this.stripWidth);
    }
    else if (startNew <= 1138)
    {
      this.segmentStart = startNew;
      float endNew = this.segmentStart + this.stripWidth;
      // For example, start 700 gives an end of 1269, which wraps to 131 while the start stays at
      // 700.
      if (endNew > 1138) {
        this.segmentEnd = (endNew - 1138);
      } else {
        this.segmentEnd = endNew;
      }
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      float offset = this.segmentStart;
      float right = this.segmentEnd;
      float bottom = this.stripHeight;
      
      if (this.scene.hero.getForm() == 2)
      {
        if (this.capturing)
        {
          if (right >= offset)
          {
            float width = firstPieceWidth();
            
            // Only width/20 of the source is used, so 569/20 = 28 units of strip are stretched
            // across the full window.
            Rect source = new Rect((int)offset, 0, (int)offset + (int)width / 20, (int)bottom);
            Rect dest = new Rect(0, 0, (int)width, (int)bottom);
            Sprite.drawScaled(canvas, this.bitmap, source, dest, null);
          }
          else
          {
            float width = firstPieceWidth();
            
            // Takes the last twentieth of the first piece. With start 800 and width 338 that is
            // 1121 to 1138, stretched to 338. The remainder of 231 then uses 11 units (231/20)
            // from 0.
            Rect source = new Rect((int)(offset + width * 19.0F / 20.0F), 0, (int)offset + (int)width, (int)bottom);
            Rect dest = new Rect(0, 0, (int)width, (int)bottom);
            Sprite.drawScaled(canvas, this.bitmap, source, dest, null);
            float remainder = (int)remainderWidth();
            Rect sec = new Rect(0, 0, (int)remainder / 20, (int)bottom);
            dest = new Rect((int)width, 0, (int)remainder + (int)width, (int)bottom);
            Sprite.drawScaled(canvas, this.bitmap, sec, dest, null);
          }
        }
      }
      else if (right >= offset)
      {
        float width = firstPieceWidth();
        Rect source = new Rect((int)offset, 0, (int)offset + (int)width, (int)bottom);
        Rect dest = new Rect(0, 0, (int)width, (int)bottom);
        Sprite.drawScaled(canvas, this.bitmap, source, dest, null);
      }
      else
      {
        float width = firstPieceWidth();
        Rect source = new Rect((int)offset, 0, (int)offset + (int)width, (int)bottom);
        Rect dest = new Rect(0, 0, (int)width, (int)bottom);
        Sprite.drawScaled(canvas, this.bitmap, source, dest, null);
        float remainder = (int)remainderWidth();
        source = new Rect(0, 0, (int)remainder, (int)bottom);
        // The second piece is drawn two units wider than its source, so with widths 338 and 231 it
        // covers 338 to 571.
        dest = new Rect((int)width, 0, (int)remainder + (int)width + 2, (int)bottom);
        Sprite.drawScaled(canvas, this.bitmap, source, dest, null);
      }
    }catch(Exception e){}
  }

  public final void endCapture()
  {
    this.segmentStart = this.savedStart;
    this.segmentEnd = this.savedEnd;
    this.capturing = false;
  }

  public final void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  @Override
  protected final void finalize()
  {
    this.bitmap = null;
	}
}
