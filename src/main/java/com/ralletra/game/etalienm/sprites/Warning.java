/*
 * A 500x85 band hanging to the left of the boss that drains hero energy. update steps the
 * animation frame every second tick and marks the band done once the frame passes 17. draw
 * repositions it from the boss each time, overwriting the leftward move that update applies while
 * idle. The first hero hit calls addEnergy with -1, and later hits on the same band do nothing.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Warning extends Ship
{
  private int energyGain;
  
  private boolean consumed;
  
  private Boss boss;
  
  private Bitmap bitmap;
  
  private int frame;
  
  private int frameTick;
  
  private int frameDelay;
  
  public Warning(Bitmap boomSprite, Boss boss)
  {
    this.bitmap = boomSprite;
    this.boss = boss;
    
    // The right edge ends up 20 units right of the boss's x, since x - 500 + 20 + 500 = x + 20.
    this.posX = (boss.getX() - 500 + 20);
    this.posY = (boss.getY() + 10);
  
    this.frame = 1;
    this.frameDelay = 1;
    this.frameTick = 0;
    this.frame = 1;
    
    this.setWidth(500);
    this.setHeight(85);
    this.setMargins(0, 21, 0, 21);
    
    this.setState(Ship.STATE_IDLE);
    
    this.energyGain = -1;
    this.setDamage(Ship.KIND_9);
    
    this.consumed = false;
  }

  @Override
  public final void onImpact(){
	  
  }
  
  
  @Override
  public final void draw(Canvas canvas)
  {
    try{
      if (this.isOnScreen())
      {
        this.posX = (this.boss.getX() - 500 + 20);
        this.posY = (this.boss.getY() + 10);
        // Frame 1 reads x 0 to 500 of the strip and frame 17 reads x 8000 to 8500.
        Rect source = new Rect((this.frame - 1) * 500, 0, this.frame * 500, 85);
        Rect dest = new Rect(this.posX, this.posY, this.posX + 500, this.posY + 85);
        Ship.drawScaled(canvas, this.bitmap, source, dest, null);
      }
    }catch(Exception e){}
  }

  @Override
  public final void onHit(Hero power)
  {
    if (!this.consumed)
    {
      power.addEnergy(this.energyGain);
      this.consumed = true;
    }
  }

  @Override
  protected final void finalize()
  {
    this.bitmap = null;
	}
  
  @Override
  public final void update()
  {
    this.frameTick += 1;
    // The test is strictly greater than a delay of 1, so frames 1 to 17 each show for 2 updates
    // and the band is done after 34 updates.
    if (this.frameTick > this.frameDelay)
    {
      this.frameTick = 0;
      this.frame += 1;
      if (this.frame > 17) {
        this.setState(Ship.STATE_DONE);
      }
    }
    if (this.getState() == Ship.STATE_IDLE)
    {
      this.posX -= GameScene.backdrop.scrollSpeed;
      if (this.getRight() < 0) {
        this.setState(Ship.STATE_DONE);
      }
    }
  }
}
