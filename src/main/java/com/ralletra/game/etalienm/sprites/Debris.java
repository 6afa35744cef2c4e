/*
 * One piece of a timed explosion, pinned to the boss at a fixed offset. update waits until elapsed
 * passes delay, then steps the frame every ticksPerFrame + 1 ticks and sets finished once the
 * frame passes frameCount. draw follows the boss each frame and paints only while the piece is
 * unfinished, past its delay, and boss.state is 1.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Debris extends Entity
{
  private Bitmap bitmap;
  private int offsetX;
  private int offsetY;
  private int delay;
  private int elapsed;
  private Boss boss;
  private int frameWidth = 100;
  private int frameHeight = 100;
  private int drawWidth = 80;
  private int drawHeight = 80;
  private int frameCount = 4;
  private long startTime = System.currentTimeMillis();
  
  public Debris(int x2, int y2, int delay, Boss boss)
  {
    // The base class receives the absolute start position, but draw recomputes it from the boss on
    // every frame.
    super(boss.getX() + x2, boss.getY() + y2);
    
    this.offsetX = x2;
    this.offsetY = y2;
    
    this.tick = 0;
    this.ticksPerFrame = 4;
    this.delay = delay;
    this.frame = 0;
    
    this.boss = boss;
    
    this.bitmap = SLDemoApplication.resourceManager.get("2130837544");
  }

  @Override
  public final void update()
  {
    this.elapsed += 1;
    if (this.elapsed > this.delay)
    {
      this.tick += 1;
      // The test is strictly greater, so with ticksPerFrame 4 the frame advances every 5 ticks.
      // Frames 0 to 4 show for 25 ticks after the delay, and the step to frame 5 sets finished.
      if (this.tick > this.ticksPerFrame)
      {
        this.frame += 1;
        this.tick = 0;
        if (this.frame > this.frameCount) {
          this.finished = true;
        }
      }
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      if ((!this.finished) && (this.elapsed > this.delay) && (this.boss.state == 1))
      {
        this.posX = (this.boss.getX() + this.offsetX);
        this.posY = (this.boss.getY() + this.offsetY);
        // Each 100x100 cell is scaled down to 80x80 on screen.
        Rect source = new Rect(this.frame * this.frameWidth, 0, (this.frame + 1) * this.frameWidth, this.frameHeight);
        Rect dest = new Rect(this.posX, this.posY, this.posX + this.drawWidth, this.posY + this.drawHeight);
        Entity.drawScaled(canvas, this.bitmap, source, dest, null);
      }
    }catch(Exception e){}
  }

  @Override
  protected final void finalize()
  {
    this.bitmap = null;
	}
}
