package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Weapon state 6: launches projectiles from the hero.
 *
 */
public final class
OrbLauncher extends SpriteBase
{
	private int			tick		= 0;
	private int			threshold   = 2;
	private Bitmap		flashSprite = SLDemoApplication.resourceManager.get("2130837619");
	private Hero		hero;
	private int			stage;
	private GameScene world;

public
OrbLauncher(Hero hero, GameScene world)
{
this.posX = (hero.getX() + 49);
this.posY = (hero.getY() + 5);
this.hero = hero;
this.stage = 0;
this.world = world;
// state type and ticks between shots
type = 6;
period = 4;
setWidth(80);
setHeight(70);
setMargins(0,0,0,0);
}

@Override
public final void
fire()
{
SLDemoApplication.soundEngine.playEffect(18);
WaveAlien head = new WaveAlien( SLDemoApplication.resourceManager.get("2130837618"), this.hero );
hero.world.heroShots.add(head);

// Each launch uses one counter. Hero.checkReset calls this first, so the launch that reaches 0
// also restores the drone.
hero.setCounter(hero.getCounter()-1);
tick = 0;
}

@Override
public final void
draw(Canvas gfx)
{
try
{
Rect src = new Rect(400, 0, 480, 70);
// Refreshed every draw so the launcher follows the hero.
posX = hero.getX() + 49;
posY = hero.getY() + 5;
Rect dest = new Rect( posX, posY, posX+80, posY+70);
drawScaled( gfx, SLDemoApplication.gunWeapon, src, dest, null );
} catch ( Exception ex )
		{
		ex = null;
		}
}

@Override
protected final void
finalize()
{
flashSprite = null;
}

@Override
public final void
update()
{
delay++;
tick++;

// Every period (4) ticks this asks the hero to fire; checkReset does nothing in form 2.
if ( delay >= period )
	{
	delay = 0;
	hero.checkReset();
	}
}

} // end of class OrbLauncher
