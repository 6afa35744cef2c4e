/*
 * Enemy that enters at x 579 with a random up or down direction and is drawn as one fixed 50x50
 * frame. A hit hides it and passes the enemy itself to the hero's applyPowerPickup. update only
 * defers to Wanderer.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class WobbleEnemy extends Wanderer
{

	public WobbleEnemy(final int yPosition)
	{
		final Bitmap bmp =
			SLDemoApplication.resourceManager.get("2130837610");
		super.init(bmp);
		this.posX = 579;
		this.posY = yPosition;
		this.index = 1;
		this.setWidth(50);
		this.setHeight(50);
		this.setMargins(2, 2, 2, 2);
		
		if (GameScene.random.nextInt(2) == 0)
		{
			this.direction = LINEAR_DIRECTION_UP;
		}
		else
		{
			this.direction = LINEAR_DIRECTION_DOWN;
		}

		this.points = 8;
	}


	/**
	 * Returns points, which is 8.
	 */
	public final int getPoints()
	{
		return this.points;
	}

	@Override
	public final void draw(Canvas graphics)
	{

		try
		{
			if (this.index == 1)
			{
				// Always the second 50 px column of the bitmap; the frame never cycles.
				Rect srcRect = new Rect(50, 0, 100, 50);
				Rect dstRect = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				Wanderer.drawScaled(graphics, this.sprite, srcRect, dstRect, null);
			}
		}
		catch (Exception err)
		{
		}
	}


	@Override
	public final void onHit(Hero character)
	{
		// Index 3 stops draw from rendering the enemy, and the hero receives this object rather
		// than a copy of its values.
		this.index = 3;
		character.applyPowerPickup(this);
	}


	@Override
	public final void update()
	{
		super.update();
	}


	private static final int LINEAR_DIRECTION_UP = 1;
	private static final int LINEAR_DIRECTION_DOWN = -1;

	private int direction;
	private int points;
	private int maxY = 280;
	private int minY = 40;
}
