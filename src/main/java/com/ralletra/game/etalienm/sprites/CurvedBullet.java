/*
 * Projectile fired from a point offset from the hero. It travels right along one of seven fixed
 * angles chosen by its index, and the index also picks its 30x19 source column in the bitmap.
 * update moves it, and draw renders it while its x is at most 569. onImpact, or the first
 * onBossHit, pushes x to 579, so the bullet is neither drawn nor counted as on screen.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class CurvedBullet extends Ship
{

	public CurvedBullet(final Bitmap image, final Hero hero, int count)
	{
		this.hero = hero;
		this.bitmap = image;
		// Spawn point is 105 px right of and 20 px below the hero's top-left corner.
		this.posX = hero.getX() + 105;
		this.posY = hero.getY() + 20;
		this.index = count;
		this.frameCount = 3;
		this.frameTick = 0;
		this.setWidth(30);
		this.setHeight(19);
		this.setMargins(1, 1, 1, 1);
		this.power = 1;
		this.setDamage(KIND_10);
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
			if (this.posX <= 569)
			{
				
				Rect srcRect = new Rect(this.index * 30, 0, (this.index + 1) * 30, 19);
				Rect dstRect =
					new Rect(this.posX, this.posY, this.posX + 30, this.posY + 19);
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
	public final boolean isOnScreen()
	{
		return this.posX <= 569 && this.posY >= -24 && this.posY <= 287 + 57;
	}

	
	@Override
	protected final void finalize()
	{
		this.bitmap = null;
	}
	
	@Override
	public final void update()
	{
		// The index selects the flight angle of the bullet
		switch (this.index)
		{
			// Index 0 flies straight right. An index outside 0 to 6 matches no case, so the bullet
			// never moves.
			case 0:
				posX += 15;
				break;
			case 1:
				// Compound assignment truncates the double result toward zero: 15·cos20° ≈ 14.1
				// and 15·sin20° ≈ 5.1, so from (100, 100) the bullet lands at (114, 94).
				posX += 15 * Math.cos(Math.toRadians(20));
				posY -= 15 * Math.sin(Math.toRadians(20));
				break;
			case 2:
				posX += 15 * Math.cos(Math.toRadians(30));
				posY -= 15 * Math.sin(Math.toRadians(30));
				break;
			case 3:
				posX += 15 * Math.cos(Math.toRadians(20));
				posY += 15 * Math.sin(Math.toRadians(20));
				break;
			case 4:
				posX += 15 * Math.cos(Math.toRadians(30));
				posY += 15 * Math.sin(Math.toRadians(30));
				break;
			case 5:
				posX += 15 * Math.cos(Math.toRadians(10));
				posY -= 15 * Math.sin(Math.toRadians(10));
				break;
			case 6:
				posX += 15 * Math.cos(Math.toRadians(10));
				posY += 15 * Math.sin(Math.toRadians(10));
				break;
		}
	}
	
	private Bitmap bitmap;
	private int index;
	private Hero hero;
	private int frameCount;
	private int frameTick;
}
