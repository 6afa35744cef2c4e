/*
 * Segment that attaches in front of the hero. Segment 0 starts in place, and each later segment
 * starts 80 px further behind and slides right 20 px per update until it passes the hero-relative
 * target, where it snaps into position. Each arrival adds an ExplosionEffect to the world's
 * effects. draw shows the 55x11 bitmap only once the segment has arrived and while x is at most
 * 569.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class SlidingEnemy extends Ship
{

	public SlidingEnemy(final Bitmap image, final Hero hero, int count)
	{
		this.hero = hero;
		this.bitmap = image;
		this.posX = hero.getX() + 124 - count * 80;
		this.posY = hero.getY() + 24 + count * 2 - 9;
		this.slotIndex = count;
		this.frameCount = 1;
		this.frameDelay = 3;
		this.frameIndex2 = 0;

		// The first segment starts in place; the others slide in from behind
		if (count > 0)
		{
			this.arrived = false;
		}
		else
		{
			this.arrived = true;
			this.hero.world.effects.add(new ExplosionEffect(this.hero));
		}
		this.setWidth(55);
		this.setHeight(11);
		this.setMargins(1, 1, 1, 1);
		this.power = 1;
		this.setDamage(KIND_4);
	}

	@Override
	public final void onImpact()
	{
		this.posX = 579;
	}
	

	@Override
	public final void draw(Canvas graphics)
	{
		try
		{
			if (this.arrived && this.posX <= 569)
			{
				Rect srcRect = new Rect(0, 0, 55, 11);
				Rect dstRect =
					new Rect(this.posX, this.posY, this.posX + 55, this.posY + 11);
				Ship.drawScaled(graphics, this.bitmap, srcRect, dstRect, null);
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
			this.posX = 579;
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
		return this.arrived;
	}

	@Override
	public final boolean isOnScreen()
	{
		return this.posX <= 569;
	}

	@Override
	protected final void finalize()
	{
		this.bitmap = null;
	}


	@Override
	public final void update()
	{
		posX += 20;
		// Example: count 2 starts 160 px behind the target, so with the hero still, the ninth
		// update reaches target + 20 and snaps back. The position is re-derived from the hero's
		// current place. posX keeps growing by 20 on later updates, since the add is not gated by
		// arrived.
		if ((posX > hero.getX() + 124) && !this.arrived)
		{
			posX = hero.getX() + 124;
			posY = hero.getY() + 24 + this.slotIndex * 2 - 9;
			this.arrived = true;
			this.hero.world.effects.add(new ExplosionEffect(this.hero));
		}
	}
	

	private Bitmap bitmap;
	private int frameIndex2;
	private int slotIndex;
	private boolean arrived;
	private Hero hero;
	private int frameCount;
	private int frameDelay;
}
