/*
 * Shot fired leftward by an Enemy, starting 9 left of and 17 below the shooter's origin. While
 * idle, update moves it left by the level's scrollSpeed and marks it done once its right edge
 * passes 0. Touching the hero marks it done and calls addEnergy with -2. onImpact plays a sound
 * and switches to the animating state, after which update no longer moves it.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class EnemyBullet extends Ship
{
  private Bitmap bitmap;
  
  private Enemy shooter;
  
  private int energyChange;
  
  private int animTick;
  
  private int animFrame;
  
  private int animLimit;
  
  public EnemyBullet(Bitmap bossBulletSprite, Enemy shooter)
  {
    this.bitmap = bossBulletSprite;
    
    this.posX = (shooter.getX() - 9);
    this.posY = (shooter.getY() + 17);
    
    this.animFrame = 1;
    this.animLimit = 3;
    this.animTick = 0;
    
    this.shooter = shooter;
    
    this.setWidth(26);
    this.setHeight(18);
    this.setMargins(0, 0, 0, 0);
    
    this.setState(Ship.STATE_IDLE);
    this.energyChange = -2;
    this.setDamage(Ship.KIND_7);
  }
  
  @Override
  public final void onImpact()
  {
    SLDemoApplication.soundEngine.playEffect(15);
    this.setState(Ship.STATE_ANIMATING);
  }

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      // The 26x18 bullet image is painted only while on screen, but super.draw runs in every
      // state.
      if (this.isOnScreen())
      {
        Rect source = new Rect(0, 0, 26, 18);
        Rect dest = new Rect(this.posX, this.posY, this.posX + 26, this.posY + 18);
        Ship.drawScaled(canvas, this.bitmap, source, dest, null);
      }
      super.draw(canvas);
    }catch(Exception e){}
  }

  @Override
  public final void onHit(Hero hero)
  {
    this.setState(Ship.STATE_DONE);
    hero.addEnergy(this.energyChange);
  }

  @Override
  protected final void finalize()
  {
    this.bitmap = null;
	}
  
  @Override
  public final void update()
  {
    if (this.getState() == Ship.STATE_IDLE)
    {
      // Speed comes from Backdrop: 7 units per tick at levels 1 and 2, rising to 10 in the final
      // preset.
      this.posX -= GameScene.backdrop.scrollSpeed;
      if (this.getRight() < 0) {
        this.setState(Ship.STATE_DONE);
      }
    }
  }
}
