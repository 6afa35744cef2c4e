package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Base enemy class.
 *
 * Enemies have three states: moving (1), exploding (2) and done (3).
 *
 * While moving, the enemy drifts left across the screen, changes
 * direction now and then and fires at intervals.
 *
 * When its health runs out, the state is set to exploding and an
 * explosion is shown for a few frames, sometimes leaving a
 * wanderer behind.
 *
 * After exploding, or after leaving the screen, the state is set
 * to done.
 *
 */
public class
Enemy extends Sprite
{
private int		shootTimer = 0;
private int speedLimit = 50;
private Ship lastHit = null;
private long		lastHitTime = System.currentTimeMillis(); // Last time this enemy was hit.

private int		sheetColumn;
private int 	edgeLimit;
private int		minEdge;

private Bitmap	walkSheet;
private Bitmap	explodeSheet;
private int		explodeFrame;    // Current frame being displayed.
private int		explodeTick;
private int		explodeFrames;   // Ticks per explosion frame.

/**
 * Only 1 and 2 are handled in update and draw; 3 means the enemy can be removed.
 */
public int 	state;             /* 1 moving, 2 exploding, 3 done */

private int		dirY;
private int		moveSpeedX;
private int		turnInterval;
private int		moveStep;
private int		moveSpeedY;
private int		turnTimer;

public GameScene world;
public int		health;          //!< Enemy strength score.
public int		kindCode;

// --------------------------------------------
//! Constructor.
public
Enemy(int startingY, int row, Bitmap sprites, Bitmap explosion, GameScene theWorld)
{
// init Sprite
posX = 569;
posY = startingY;
// Walk frame column; source x is column times 75.
sheetColumn = row;
edgeLimit = 270;
minEdge = 5;
walkSheet = sprites;
explodeSheet = explosion;
explodeFrame = 1;
explodeTick = 0;
explodeFrames = 4;
state = 1;
setWidth(75);
setHeight(50);
setMargins(2,2,2,2);
// dirY is -1, 0 or 1 and scales moveSpeedY, so it picks the vertical direction.
dirY = GameScene.random.nextInt(3) - 1;
moveSpeedX = GameScene.random.nextInt(2);
turnInterval = GameScene.random.nextInt(10);
// moveStep is -2 to -4 and moveSpeedX is 0 or 1, so the enemy either holds x or moves 2 to 4 px
// left per tick.
moveStep = -2 - GameScene.random.nextInt(3);
moveSpeedY = GameScene.random.nextInt(3) + 1;
turnTimer = 0;
world = theWorld;
health = 1;
kindCode = -1;
// A random start staggers the first shots. nextInt throws if spawnInterval is 0 or less.
shootTimer = GameScene.random.nextInt(GameScene.backdrop.spawnInterval);

}

// --------------------------------------------
/**
 * Fires a shot; the base enemy does not shoot.
 */
public void
fire()
{
}

//! Draw enemy sprite.
@Override
public final void
draw(Canvas gfx)
{
try
{
if ( state == 1 )
	{
	Rect src = new Rect(sheetColumn*75, 0,
	                                                (sheetColumn+1)*75,
	                                                                                                        50 );
	Rect dest = new Rect( posX, posY,
	                                        posX+75,
	                                        posY+50 );

	drawScaled( gfx, walkSheet, src, dest, null );
	}
else if ( state == 2 )
	{
	// Explosion frames are 160 by 160, drawn centered on the enemy.
	Rect src = new Rect((explodeFrame-1) * 160, 0, explodeFrame * 160, 160);
	Rect dest = getCenteredRect();

	drawScaled( gfx, explodeSheet, src, dest, null );
	}
} catch ( Exception ex )
		{
		ex = null;
		}
}

//! Notify of collision with bullet.
public final void
onHitBy(Ship hit)
{

// ignore repeated hits by the same object within a short time
if (hit != lastHit || (System.currentTimeMillis() - lastHitTime) >= 150L) {
	// flag for later reference
	this.lastHit = hit;
	// record when hit
	lastHitTime = System.currentTimeMillis();

	// update our health meter
	health -= hit.getPower();

	// check health status
	if (health <= 0) {
		// start the explosion
		state = 2;
		// play explosion sound
		SLDemoApplication.soundEngine.playEffect(12);
		// count the kill
		world.hero.addKill();
	}

	// show a hit effect for these shot kinds
	if (hit.getDamage() == Ship.KIND_1 || hit.getDamage() == Ship.KIND_4
		|| hit.getDamage() == Ship.KIND_10 || hit.getDamage() == Ship.KIND_11) {
			SLDemoApplication.soundEngine.playEffect(11);
			Entity particle = new Entity( hit.getRight(), hit.getY() );
			world.effects.add(particle);
	}
}
}

@Override
protected void
finalize()
{
walkSheet = null;
explodeSheet = null;
}


@Override
public final void
update()
{
if ( state == 1 )
	{
	shootTimer++;
	boolean bullet = false;
	// Fires once each time the timer reaches spawnInterval, then restarts from 0.
	if ( shootTimer < GameScene.backdrop.spawnInterval )
		{
		bullet = false;
		}
	else
		{
		shootTimer = 0;
		bullet = true;
		}

	if ( bullet )
		{
		fire();
		}

	if ( posY > edgeLimit )
		{
		// Past edgeLimit (270), nextInt(2) - 1 gives -1 or 0, so the enemy moves up or holds.
		dirY          = GameScene.random.nextInt(2) - 1;
		moveSpeedX = GameScene.random.nextInt(2);
		turnInterval = GameScene.random.nextInt(10);
		moveStep = -2 - GameScene.random.nextInt(3);
		moveSpeedY = GameScene.random.nextInt(3) + 1;
		turnTimer = 0;
		}
	else if ( posY < minEdge )
		{
		// Above minEdge (5), dirY is 0 or 1, so the enemy moves down or holds.
		dirY          = GameScene.random.nextInt(2);
		moveSpeedX = GameScene.random.nextInt(2);
		turnInterval = GameScene.random.nextInt(10);
		moveStep = -2 - GameScene.random.nextInt(3);
		moveSpeedY = GameScene.random.nextInt(3) + 1;
		turnTimer = 0;
		}
	else if ( turnTimer >= turnInterval )
		{
		// pick a new vertical direction
		dirY          = GameScene.random.nextInt(3) - 1;
		moveSpeedX = GameScene.random.nextInt(2);
		turnInterval = GameScene.random.nextInt(10);
		moveStep = -2 - GameScene.random.nextInt(3);
		moveSpeedY = GameScene.random.nextInt(3) + 1;
		turnTimer = 0;
		}

	// hero in form 2: rush to the left
	if (world.hero.getForm() == 2) {
		// This is reapplied every tick after the random choice, so it always wins: 8 px left per
		// tick.
		moveStep = -8;
		moveSpeedX = 1;
	}

	turnTimer++;

	// apply movement on X and Y axis
	posX += moveStep * moveSpeedX;
	posY += moveSpeedY * dirY;

	// left the screen
	if ( getRight() < 0 )
		{
		// The enemy becomes done once it is fully off the left edge.
		state = 3;
		}
	}
else if ( state == 2 )
	{

	explodeTick++;
	if (explodeTick >= explodeFrames) {
		explodeTick = 0;
		explodeFrame++;
		// occasionally leave a wanderer behind
		if (explodeFrame == 2 && GameScene.random.nextInt(3) == 0) {
			
			Wanderer enemy;
			if ( GameScene.random.nextInt(2) == 0 )
			{
			enemy	= new AlienSwinger( this.posX + 37,
			                                    this.posY + 25);
			}
			else
				{
				enemy = new AlienHopper(this.posX + 37,
				                                    this.posY + 25);
				}
			world.items.add(enemy);	
		
			
		}
		
		// Four frames of 4 ticks each give an explosion of about 16 ticks.
		if ( explodeFrame > 4 )
			{
			state = 3;
			}
		}
	}
}
} // endof class Enemy
