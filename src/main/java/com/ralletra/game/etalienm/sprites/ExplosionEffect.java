/*
 * Ten-frame explosion animation pinned beside the hero's right edge. update advances one 45x75
 * frame every second call and marks the effect finished after frame 9. draw recomputes the
 * position from the hero on each call, so the effect follows the hero. A static counter shared by
 * all instances makes alternate constructions start already finished.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class ExplosionEffect extends Entity
{

	public ExplosionEffect(final Hero hero)
	{
		super(hero.getRight() - 22 - HORIZONTAL_FRAME_SIZE, hero.getY()
			- 19);

		this.hero = hero;
		this.frame = 0;
		this.frameDelay = 1;
		this.tick = 0;
		this.paused = false;
		this.frameBitmap = SLDemoApplication.resourceManager.get("2130837662");
		this.setWidth(HORIZONTAL_FRAME_SIZE);
		this.setHeight(VERTICAL_FRAME_SIZE);

		// Only every other instance is actually shown
		if ((spawnCount % 2) != 0)
		{
			this.finished = true;
		}
		else
		{
			spawnCount = 0;
		}

		spawnCount++;
	}


	@Override
	public final void draw(Canvas graphics)
	{

		try
		{
			if (!this.finished)
			{
				// The right edge sits 22 px inside the hero's right edge and the top 19 px above
				// the hero's top.
				this.posX = this.hero.getRight() - 22 - this.getWidth();
				this.posY = this.hero.getY() - 19;
				final Rect srcRect =
					new Rect(this.frame * this.getWidth(), 0, (this.frame + 1) * this.getWidth(), this.getHeight());
				final Rect dstRect =
					new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				Entity.drawScaled(graphics, this.frameBitmap, srcRect, dstRect, null);
			}
		}
		catch (final Exception err)
		{
		}
	}


	@Override
	protected final void finalize()
	{
		frameBitmap = null;
	}


	@Override
	public final void update()
	{
		tick++;
		if (tick > frameDelay)
		{
			tick = 0;
			frame++;
			if (frame > 9)
			{
				finished = true;
			}
		}
	}

	private int frame;
	private int frameDelay;
	private Bitmap frameBitmap;
	private boolean paused;
	private static int VERTICAL_FRAME_SIZE = 75;
	private static int HORIZONTAL_FRAME_SIZE = 45;
	private Hero hero;
	private int tick;
	private static int spawnCount = 0;
}
