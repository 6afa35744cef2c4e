/*
 * Ten-frame overlay like the explosion effect, but 45x50, using a different bitmap and aligned
 * with the hero's top edge instead of 19 px above it. update advances a frame every second call
 * and finishes the effect after frame 9, while draw keeps it pinned to the hero.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class SmokeEffect extends Entity
{

	public SmokeEffect(final Hero hero)
	{
		super(hero.getRight() - 22 - HORIZONTAL_FRAME_SIZE, hero.getY());
		this.hero = hero;
		this.frame = 0;
		this.frameDelay = 1;
		this.tick = 0;
		this.paused = false;
		this.frameBitmap = SLDemoApplication.resourceManager.get("2130837663");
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
				this.posX = this.hero.getRight() - 22 - this.getWidth();
				this.posY = this.hero.getY();
				// Frame 9 reads source x 405 to 450, the last of ten 45 px columns.
				Rect srcRect = new Rect(this.frame * this.getWidth(), 0, (this.frame + 1) * this.getWidth(), this.getHeight());
				Rect dstRect =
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
	private static int VERTICAL_FRAME_SIZE = 50;
	private static int HORIZONTAL_FRAME_SIZE = 45;
	private Hero hero;
	private int tick;
	private static int spawnCount = 0;
}
