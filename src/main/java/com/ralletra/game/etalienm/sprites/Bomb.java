package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 *
 * A bomb traveling along the horizontal axis in the game scene.
 *
 */
public final class
Bomb extends Ship
{
	// texture to use in display
	private Bitmap	image;

	private int		phase;
	private int		period;
	private int		offset;

	private Enemy   owner;
	private int		slot;

// --------------------------------------------
public
Bomb(Bitmap image, Enemy owner)
{
this.image = image;

// The bomb starts 9 px left of and 11 px below the owner's top-left corner.
posX = owner.getX() - 9;
posY = owner.getY() + 11;

phase   = 1;
period  = 3;
offset  = 0;

this.owner = owner;
setWidth(30);
setHeight(30);
setMargins(0, 0, 0, 0);

setState(Ship.STATE_IDLE);
// energy change applied to the hero on contact
slot	= -1;
setDamage(Ship.KIND_6);


}

@Override
protected final void
finalize()
{
image   = null;
}

@Override
public final void
draw(Canvas gfx)
{
try
{
if ( isOnScreen() )
	{
	Rect src	= new Rect( 0, 0, 30, 30);
	Rect dest	= new Rect( posX, posY, posX+30, posY+30);

	drawScaled( gfx, image, src, dest, null);
	}
// super.draw runs even when the bomb is off screen.
super.draw(gfx);
} catch ( Exception ex )
		{
		ex = null;
		}
}

/**
 * Contact with the player.
 * Decrease player life by the amount of the bomb.
 * @param hero
 *
 */
@Override
public final void     
onHit(Hero hero)
{
setState( Ship.STATE_DONE );

// slot is negative, so this damages the hero
hero.addEnergy(slot);
}

/**
 * Specify the effect on bomb collision, just before explosion.
 */
@Override
public final void		onImpact()
{
SLDemoApplication.soundEngine.playEffect(15);
// Leaving STATE_IDLE stops update from moving the bomb.
setState( Ship.STATE_ANIMATING );
}

/** Update. */
@Override
public final void
update()
{
if ( getState() == Ship.STATE_IDLE )
	{
	// The bomb drifts left at the backdrop's scroll speed and is done once its right edge passes x
	// 0.
	posX -= GameScene.backdrop.scrollSpeed;

	if ( getRight() < 0 )
		{
		setState( Ship.STATE_DONE );
		}
	}
}
}
