package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Enemy type 4.
 *
 */

// -------------------------------
public final class
EnemyTypeFour extends Enemy
{

public
EnemyTypeFour(int y, Bitmap walk, Bitmap explode, GameScene world)
{
// Walk sheet column 1; takes 4 damage to destroy.
super(y, 1, walk, explode, world);

health  = 4;
kindCode = -1;
}

// -------------------------------

/**
 * The bomb shot event.
 * Launches a bomb from this enemy.
 */
@Override
public final void
fire()
{
Bomb shot = new Bomb( SLDemoApplication.resourceManager.get("2130837549"), this );
// The bomb joins enemyBullets, where enemy shots are kept.
world.enemyBullets.add(shot);
}
} // endof class EnemyTypeFour
