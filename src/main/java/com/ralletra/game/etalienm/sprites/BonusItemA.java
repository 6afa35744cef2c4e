package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Bonus item code.
 *
 */
public final class
BonusItemA extends Wanderer
{
	private int		boundsX 		= 40;
	private int		boundsY 		= 280;
	private int     direction;
	private int     points;

	// --------------------------------------------
	public
	BonusItemA(int y)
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

	// The amount Hero.applyBonusA adds to the Spawner counter.
	points = 20;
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
				// Icon at x 100 of the shared sheet; BonusItemB uses x 200.
				Rect src = new Rect(100, 0, 150, 50);
				Rect dest = new Rect( getX(), getY(), getRight(), getBottom());

				drawScaled( gfx, sprite, src, dest, null );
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
	// Setting index 3 hides the item, since draw runs only for index 1.
	index = 3;
	hero.applyBonusA(this);
	}

	@Override
	public final void
	update()
	{
	super.update();
	}

} // end of Item
