/*
 * Runs two separate screen effects. start launches a shake whose offset is read through nextOffset
 * once per frame, and isShaking reports whether it is still running. startSheet launches a
 * full-screen sheet animation that update advances and draw paints.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class ShakeEffect extends Sprite
{
  private boolean shaking;
  private int mode;
  private int tick;
  private float offset;
  private int remaining;
  private int interval;
  private int row;
  private int frame;
  
  private int screenWidth;
  private int screenHeight;
  
  private final int framesPerRow = 4;
  private int unusedA = 0;
  private int unusedB = 0;
  private int unusedC = 0;
  private boolean stopped = false;
  private Bitmap sheet = null;
  private Bitmap spareBitmap = null;

  public ShakeEffect()
  {
    // A frame of -1 means the sheet animation is idle, and update clears the sheet reference while
    // idle.
    this.frame = -1;
    this.row = 0;
    
    this.screenWidth = 569;
    this.screenHeight = 320;
  }

  public final void start()
  {
    this.shaking = true;
    this.tick = 0;
    this.mode = 2;
    this.offset = 0.8F;
    this.interval = 3;
    this.remaining = 36;
  }

  /**
   * tick is never reset here, so the first interval - 1 calls after start return the offset
   * unchanged and every later call takes a step. After start, calls 1 and 2 return 0.8. Then
   * remaining counts down from 36, flipping the sign 35 times before the 36th step returns 0 and
   * ends the shake.
   */
  public final float nextOffset()
  {
    if (!this.shaking)
    {
      this.offset = 0.0F;
      return this.offset;
    }
    this.tick += 1;
    if (this.tick >= this.interval)
    {
      if (this.mode == 1)
      {
        // Mode 1 walks a fixed decaying sequence (2.5, -2.4, 2.3 and so on) down to -0.5 and then
        // 0, which ends the shake. The exact float comparisons match because each value is set
        // from the same literal it is compared with. An offset not in the sequence is left
        // unchanged while shaking continues.
        if (this.offset == 2.5F)
        {
          this.offset = -2.4F;
        }
        else
        {
          if (this.offset == -2.4F)
          {
            this.offset = 2.3F;
          }
          else
          {
            if (this.offset == 2.3F)
            {
              this.offset = -2.2F;
            }
            else
            {
              if (this.offset == -2.2F)
              {
                this.offset = 2.0F;
              }
              else
              {
                if (this.offset == 2.0F)
                {
                  this.offset = -1.8F;
                }
                else
                {
                  if (this.offset == -1.8F)
                  {
                    this.offset = 1.5F;
                  }
                  else
                  {
                    if (this.offset == 1.5F)
                    {
                      this.offset = -1.2F;
                    }
                    else
                    {
                      if (this.offset == -1.2F)
                      {
                        this.offset = 1.0F;
                      }
                      else
                      {
                        if (this.offset == 1.0F)
                        {
                          this.offset = -0.5F;
                        }
                        else
                        {
                          if (this.offset == -0.5F)
                          {
                            this.offset = 0.0F;
                            this.shaking = false;
                          }
                          else
                          {
                            if (this.offset == 0.0F) {
                              this.shaking = false;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      else
      {
        this.remaining -= 1;
        if (this.remaining > 0)
        {
          // Only ±0.8 toggle; any other offset stays as it is until remaining reaches 0.
          if (this.offset == 0.8F) {
            this.offset = -0.8F;
          } else if (this.offset == -0.8F) {
            this.offset = 0.8F;
          }
        }
        else
        {
          this.offset = 0.0F;
          this.shaking = false;
        }
      }
    }
    return this.offset;
  }

  public final boolean isShaking()
  {
    return this.shaking;
  }

  public final void startSheet()
  {
    this.frame = 0;
    this.row = 0;
    if (this.sheet == null) {
      this.sheet = SLDemoApplication.resourceManager.get("2130837666");
    }
  }

  @Override
  public final void update(){
    // After startSheet, frame counts 0 to 4 and then rolls into the next row, so each row lasts 5
    // updates. The rollover past row 2 returns frame to -1 and row to 0.
    if (this.frame >= 0)
    {
      if (this.frame >= 4)
      {
        this.row += 1;
        this.frame = 0;
        if (this.row > 2)
        {
          this.frame = -1;
          this.row = 0;
        }
      }
      else
      {
        this.frame += 1;
      }
    }
    else
    {
      this.sheet = null;
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      // Row 0 is a blank lead-in of 5 updates. Rows 1 and 2 pick the 180x120 cells at x 0 and x
      // 180, stretched over the screen.
      if ((this.frame >= 0) && 
        (this.row > 0))
      {
        int x1 = (this.row - 1) * 180;
        Rect source = new Rect(x1, 0, x1 + 180, 120);
        Rect dest = new Rect(0, 0, this.screenWidth, this.screenHeight);
        Sprite.drawScaled(canvas, this.sheet, source, dest, null);
      }
    }catch(Exception e){}
  }

  @Override
  protected final void finalize()
  {
    this.sheet = null;
  }
}
