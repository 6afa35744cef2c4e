package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Enemy with health 2 whose fire() launches a Missile2.
 */
public final class ShooterEnemy extends Enemy
{

	public ShooterEnemy(final int planeType, final Bitmap planeBitmap, final Bitmap planeHitBitmap,
			final GameScene scene)
	{
		super(planeType, 0, planeBitmap, planeHitBitmap, scene);
		this.health = 2;
		this.kindCode = -1;
	}


	@Override
	public final void fire()
	{
		final Bitmap bulletBitmap =
			SLDemoApplication.resourceManager.get("2130837548");
		final Missile2 newBullet = new Missile2(bulletBitmap, this);
		// The missile is made with this enemy as its source and goes into world.enemyBullets.
		this.world.enemyBullets.add(newBullet);
	}
}
