/*
 * Base for the shots and attachments in these files. It holds a damage kind, a power and a state,
 * and gives subclasses no-op hooks onImpact, onHit and onBossHit. When the state is
 * STATE_ANIMATING, draw plays a four-frame 70x55 hit animation from a shared bitmap and then
 * switches the state to STATE_DONE.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public class Ship extends Sprite
{

	public void onImpact()
	{
	}

	public final void setDamage(int damageKind)
	{
		this.damage = damageKind;
	}
	
	@Override
	public void draw(Canvas graphics)
	{
		try
		{
			if (this.state == Ship.STATE_ANIMATING)
			{
				// Frames advance inside draw rather than update, so timing follows the draw rate.
				// Each of frames 0 to 3 is shown for 4 calls, and the call that would show frame 4
				// sets STATE_DONE and returns without drawing.
				this.frameTick++;
				if (this.frameTick >= this.frameLimit)
				{
					this.frameIndex++;
					this.frameTick = 0;

					if (this.frameIndex > 3)
					{
						this.state = Ship.STATE_DONE;
						return;
					}
				}

				Rect srcRect =
					new Rect(this.frameIndex * 70, 0,
							(this.frameIndex + 1) * 70, 55);
				Rect dstRect =
					new Rect(this.posX, this.posY, this.posX + 70,
						this.posY + 55);
				Sprite.drawScaled(graphics, SLDemoApplication.enemyBulletHit, srcRect,
					dstRect, null);
			}
		}
		catch (final Exception err)
		{
		}
	}
	
	public void onHit(Hero character)
	{
	}
	
	public  void onBossHit()
	{
	}
	
	public final void setState(int st)
	{
		this.state = st;
	}
	
	public boolean isSettled()
	{
		return true;
	}
	public int getPower()
	{
		return 1;
	}
	public boolean isOnScreen()
	{
		// state starts at 0, which matches no state constant, so this returns false until
		// setState(STATE_IDLE) is called.
		return this.state == Ship.STATE_IDLE;
	}
	public final int getDamage()
	{
		return this.damage;
	}

	
	public final void moveOffLeft()
	{
		// Puts the right edge 4 px past the left screen border; for example, width 30 gives x =
		// -34.
		this.posX = 0 - this.getWidth() - 4;
	}
	
	public final int getState()
	{
		return this.state;
	}

	public static int KIND_2 = 2;
	public static int KIND_3 = 3;
	public static int KIND_4 = 4;
	public static int KIND_5 = 5;
	public static int KIND_6 = 6;
	public static int KIND_7 = 7;
	public static int KIND_8 = 8;
	public static int KIND_9 = 9;
	public static int KIND_10 = 10;
	public static int KIND_11 = 11;
	public static int KIND_1 = 1;
	
	public static int STATE_ANIMATING = 2;
	public static int STATE_DONE = 3;
	public int power;
	public boolean hidden = false;
	public static int STATE_IDLE = 1;
	private int frameTick = 0;
	private int frameLimit = 4;
	private int frameIndex = 0;
	
	private int damage;
	private int state;	
}
