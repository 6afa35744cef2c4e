/*
 * Weapon state drawn at the hero's gun that fires a single Wall shot. draw paints an 80x70 gun
 * cell that follows the hero. fire creates a shot only when the scene reports no active KIND_2
 * shot, then charges 1 against the hero's counter and adds a BlinkEffect. update calls
 * hero.checkReset on its period.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class LaserState extends SpriteBase
{
  private Hero hero;
  private int unusedIndex;
  private GameScene scene;

  public LaserState(Hero hero, GameScene scene)
  {
    this.posX = (hero.getX() + 49);
    this.posY = (hero.getY() + 5);
    
    this.hero = hero;
    this.unusedIndex = 0;
    
    this.scene = scene;
    this.type = 2;
    this.period = 25;
    this.setWidth(80);
    this.setHeight(70);
    this.setMargins(0, 0, 0, 0);
  }

  @Override
  public final void fire()
  {
    // While a beam is still active, further fire calls do nothing, and the counter is charged only
    // when a new shot is actually added.
    if (!this.scene.hasActiveShot(Ship.KIND_2))
    {
      SLDemoApplication.soundEngine.playEffect(7);
      Wall bullet = new Wall(SLDemoApplication.resourceManager.get("2130837614"), SLDemoApplication.resourceManager.get("2130837619"), this.hero);
      this.hero.world.heroShots.add(bullet);
      
      this.hero.setCounter(this.hero.getCounter() - 1);
      
      BlinkEffect blink = new BlinkEffect(this.hero, SLDemoApplication.resourceManager.get("2130837667"), 9);
      this.hero.world.effects.add(blink);
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      Rect source = new Rect(80, 0, 160, 70);
      // Recomputed each draw so the gun stays at the hero's offset of 49 and 5.
      this.posX = (this.hero.getX() + 49);
      this.posY = (this.hero.getY() + 5);
      Rect dest = new Rect(this.posX, this.posY, this.posX + 80, this.posY + 70);
      SpriteBase.drawScaled(canvas, SLDemoApplication.gunWeapon, source, dest, null);
    }catch(Exception e){}
  }



  @Override
  public final void update()
  {
    this.delay += 1;
    // With period = 25, hero.checkReset() runs once every 25 ticks.
    if (this.delay >= this.period)
    {
      this.delay = 0;
      
      this.hero.checkReset();
    }
  }

}
