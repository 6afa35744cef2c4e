package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Enemy type 6.
 *
 */

public final class
EnemyTypeSix extends Enemy
{

public
EnemyTypeSix(int y, Bitmap walk, Bitmap explode, GameScene world)
{
// Walk sheet column 2; takes 6 damage to destroy.
super(y, 2, walk, explode, world);

// enemy-specific
health  = 6;
kindCode = -1;
}


/**
 * Bullet spewing type.
 */
@Override
public final void
fire()
{
EnemyBullet shot = new EnemyBullet( SLDemoApplication.resourceManager.get("2130837550"), this );
// The shot joins enemyBullets, the same list EnemyTypeFour bombs use.
world.enemyBullets.add(shot);
}

} // endof class EnemyTypeSix
