/*
 * Wide beam attached in front of the hero. update advances a frame every 3 calls. draw shows the
 * 569x35 strip for frames 1 to 4, alternating its two source columns and following the hero. A
 * 35x55 badge blinks on every other update, independent of the strip. isOnScreen and isSettled
 * flip together once frame 4 has passed, and impacts leave the beam in place.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Wall extends Ship
{

	public Wall(final Bitmap stripImage, final Bitmap badgeImage, final Hero hero)
	{
		this.badgeBitmap = badgeImage;
		this.stripBitmap = stripImage;
		this.hero = hero;
		this.posX = hero.getX() + 124;
		this.posY = hero.getY() + 13;
		this.frameDelay = 3;
		this.frameTick2 = 0;
		this.frameIndex = 1;
		this.setWidth(569);
		this.setHeight(35);
		this.setMargins(0, 1, 5, 1);
		this.power = 2;
		this.setDamage(KIND_2);
	}

	@Override
	public final void onImpact()
	{
	}

	@Override
	public final void draw(Canvas graphics)
	{
		try
		{
			// Show main bitmap strip (only first N frames, then hide)
			if (this.frameIndex <= 4)
			{
				// Reposition to follow the hero each frame
				this.posX = hero.getX() + 124;
				this.posY = hero.getY() + 13;

				// (frameIndex - 1) % 2 picks column 0 or 1: frames 1 and 3 read x 0 to 569, and
				// frames 2 and 4 read x 569 to 1138.
				Rect srcRect =
					new Rect((this.frameIndex - 1) % 2 * 569, 0,
						((this.frameIndex - 1) % 2 + 1) * 569, 35);
				Rect dstRect =
					new Rect(this.posX, this.posY, this.posX + 569,
						this.posY + 35);
				Ship.drawScaled(graphics, this.stripBitmap, srcRect, dstRect, null);
			}

			// Draw badge on even blinkTick frames only
			if (this.blinkTick % 2 == 0)
			{
				Rect srcRect = new Rect(35, 0, 70, 55);
				// The badge sits 15 px left of and 10 px above the strip's top-left corner,
				// computed from the hero directly, so it keeps drawing after the strip stops.
				int bx = hero.getX() + 124 - 15;
				int by = hero.getY() + 13 - 10;
				Rect dstRect = new Rect(bx, by, bx + 35, by + 55);
				Ship.drawScaled(graphics, this.badgeBitmap, srcRect, dstRect, null);
			}
		}
		catch (final Exception err)
		{
		}
	}

	@Override
	public final void onBossHit()
	{
		if (!this.hidden)
		{
			this.hidden = true;
		}
	}

	@Override
	public final int getPower()
	{
		return this.power;
	}

	@Override
	public final boolean isSettled()
	{
		return this.frameIndex > 4;
	}

	@Override
	public final boolean isOnScreen()
	{
		return this.frameIndex <= 4;
	}

	@Override
	protected final void finalize()
	{
		this.stripBitmap = null;
		this.badgeBitmap = null;
	}

	@Override
	public final void update()
	{
		this.frameTick2++;
		this.blinkTick++;

		// With a delay of 3, frame 5 is reached after 12 updates, which ends the strip.
		if (this.frameTick2 >= this.frameDelay)
		{
			this.frameTick2 = 0;
			this.frameIndex++;
		}
	}

	private int blinkTick = 0;
	private int blinkRate = 3;
	private Bitmap stripBitmap;
	private Bitmap badgeBitmap;
	private int frameIndex;
	private Hero hero;
	private int frameDelay;
	private int frameTick2;
}
