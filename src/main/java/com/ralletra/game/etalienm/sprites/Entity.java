/*
 * Fixed-position one-shot animation whose public tick, frame and finished fields subclasses such
 * as Debris reuse. update advances the frame every ticksPerFrame ticks and sets finished once the
 * frame passes 5. Until then, draw paints 40x44 cells from the shared enemyHurt strip.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public class Entity extends Sprite{
    public int tick;
    public int ticksPerFrame;
    public int frame;
    public boolean finished;

    public Entity(int x1, int y1)
    {
      this.tick = 0;
      this.ticksPerFrame = 4;
      this.frame = 0;
      this.finished = false;
      
      this.posX = x1;
      this.posY = y1;
    }

    @Override
    public void update()
    {
      this.tick += 1;
      // With ticksPerFrame 4, frames 0 to 5 each last 4 ticks and finished is set on tick 24.
      if (this.tick >= this.ticksPerFrame)
      {
        this.frame += 1;
        this.tick = 0;
        if (this.frame > 5) {
          this.finished = true;
        }
      }
    }

    @Override
    public void draw(Canvas canvas)
    {
      try{
        if (!this.finished)
        {
          Rect source = new Rect(this.frame * 40, 0, (this.frame + 1) * 40, 44);
          Rect dest = new Rect(this.posX, this.posY, this.posX + 40, this.posY + 44);
          Sprite.drawScaled(canvas, SLDemoApplication.enemyHurt, source, dest, null);
        }
      }catch(Exception e){}
    }
}
