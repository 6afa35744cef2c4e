package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Bonus item code.
 *
 */
public final class
BonusItemB extends Wanderer
{
	// bounding region
	private int		boundsX 		= 40;
	private int		boundsY 		= 529;

	private int     direction;
	private int			points;          //!< Score value of item.

	// --------------------------------------------
	public
	BonusItemB(int y)
	{
	super.init( SLDemoApplication.resourceManager.get("2130837610") );

	// Spawns at x 579, just past the 569 px right edge.
	posX = 579;
	posY = y;

	index = 1;
	setWidth(50);
	setHeight(50);
	setMargins(2,2,2,2);

	if ( GameScene.random.nextInt(2) == 0 )
		{
		direction = 1;
		}
	else direction = -1;

	// Ten times BonusItemA's 20; this becomes the OrbLauncher counter increment.
	points = 200;
	}

	public final int
	getPoints()
	{
	return(points);
	}

	@Override
	public final void
	draw(Canvas	gfx)
	{
		try
		{
			if ( this.index == 1 )
				{
				// Icon at x 200 of the sheet BonusItemA also uses.
				Rect src = new Rect(200, 0, 250, 50);
				Rect dest = new Rect( getX(), getY(), getRight(), getBottom());

				drawScaled( gfx, sprite, src, dest, null);
				}
		} catch ( Exception ex )
				{
				ex = null;
				}
	}

	/**
	 * Called when the hero picks up the item.
	 * Switches the hero to the matching state.
	 * @param hero  the hero
	 */
	@Override
	public final void
	onHit(Hero hero)
	{
	// Index 3 hides the item before the hero switches state.
	index = 3;
	hero.applyBonusB(this);
	}

	@Override
	public final void
	update()
	{
	super.update();
	}

} // end of Item
