/*
 * Weapon state drawn at the hero's gun that fires a seven-bullet spread. draw follows the hero
 * every frame, painting an 80x70 gun cell and, shortly after a shot, a muzzle flash. fire adds
 * seven CurvedBullets to the hero's heroShots list and charges 7 against the hero's counter.
 * update counts ticks for both the flash and the periodic call to hero.checkReset.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class BombState extends SpriteBase
{
  private GameScene scene;
  
  private Hero hero;
  
  private int index;
  
  /**
   * Counts ticks since the last fire. draw shows the flash only while this is below blinkLimit and
   * even, so with a limit of 4 the flash appears at counts 0 and 2.
   */
  private int blinkTick;
  
  private int blinkLimit;
  
  private Bitmap blinkBitmap;

  public BombState(Hero hero, GameScene scene)
  {
    // Starting at 0 means the flash also shows right after construction, before any fire.
    this.blinkTick = 0;
    this.blinkLimit = 4;
    this.blinkBitmap = SLDemoApplication.resourceManager.get("2130837619");
    this.posX = (hero.getX() + 49);
    this.posY = (hero.getY() + 5);
    
    this.hero = hero;
    this.index = 0;
    
    this.scene = scene;
    this.type = 5;
    // hero.checkReset() runs once every 10 ticks.
    this.period = 10;
    this.setWidth(80);
    this.setHeight(70);
    this.setMargins(0, 0, 0, 0);
  }

  @Override
  public final void fire()
  {
    SLDemoApplication.soundEngine.playEffect(19);
    
    // Seven CurvedBullets, given indexes 0..6, go into heroShots. After the loop the counter
    // drops by 7 in one step.
    for (int i = 0; i < 7; i++)
    {
      CurvedBullet bullet = new CurvedBullet(SLDemoApplication.resourceManager.get("2130837617"), this.hero, i);
      this.hero.world.heroShots.add(bullet);
      
      // This is reset on each pass, which has the same effect as resetting once, so the flash
      // restarts from the latest shot.
      this.blinkTick = 0;
    }
    this.hero.setCounter(this.hero.getCounter() - 7);
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      Rect source = new Rect(320, 0, 400, 70);
      // Recomputed on each draw so the gun stays 49 right of and 5 below the hero as it moves.
      this.posX = (this.hero.getX() + 49);
      this.posY = (this.hero.getY() + 5);
      Rect dest = new Rect(this.posX, this.posY, this.posX + 80, this.posY + 70);
      SpriteBase.drawScaled(canvas, SLDemoApplication.gunWeapon, source, dest, null);
      if ((this.blinkTick < this.blinkLimit) && (this.blinkTick % 2 == 0))
      {
        source = new Rect(140, 0, 175, 55);
        int x2 = this.hero.getX() + 118;
        int y2 = this.hero.getY() - 1;
        dest = new Rect(x2, y2, x2 + 35, y2 + 55);
        SpriteBase.drawScaled(canvas, this.blinkBitmap, source, dest, null);
      }
    }catch(Exception e){}
  }

  @Override
  protected final void finalize()
  {
    this.blinkBitmap = null;
	}

  @Override
  public final void update()
  {
    this.delay += 1;
    this.blinkTick += 1;
    if (this.delay >= this.period)
    {
      this.delay = 0;
      
      this.hero.checkReset();
    }
  }
}
