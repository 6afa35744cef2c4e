/*
 * Wanderer that enters from the right edge and hands the hero a speed pickup when touched. onHit
 * switches index from 1 to 3, which stops draw from painting it, and passes this instance to
 * hero.applySpeedPickup. getPoints reports a fixed 280.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class DiveEnemy extends Wanderer
{
  private int unusedC = 40;
  private int unusedD = 280;
  private int direction;
  private int points;

  public DiveEnemy(int y)
  {
    super.init(SLDemoApplication.resourceManager.get("2130837610"));
    // 579 is 10 past the 569-unit design width, so it starts just off screen.
    this.posX = 579;
    this.posY = y;
    
    this.index = 1;
    
    this.setWidth(50);
    this.setHeight(50);
    this.setMargins(2, 2, 2, 2);
    // nextInt(2) returns 0 or 1, so each direction has an even chance.
    if (GameScene.random.nextInt(2) == 0) {
      this.direction = 1;
    } else {
      this.direction = -1;
    }
    this.points = 280;
  }

  public final int getPoints()
  {
    return this.points;
  }

  @Override
  public final void update()
  {
    super.update();
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      if (this.index == 1)
      {
        Rect source = new Rect(150, 0, 200, 50);
        Rect dest = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
        Wanderer.drawScaled(canvas, this.sprite, source, dest, null);
      }
    }catch(Exception e){}
  }

  @Override
  public final void onHit(Hero hero)
  {
    this.index = 3;
    hero.applySpeedPickup(this);
  }
}
