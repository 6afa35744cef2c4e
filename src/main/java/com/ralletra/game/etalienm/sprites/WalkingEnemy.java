/*
 * Animated enemy that enters at x 579 with a random initial direction. update cycles its three
 * 33x36 frames before delegating to the Wanderer update. A hit hides it and calls gainEnergy on
 * the hero.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class WalkingEnemy extends Wanderer
{

	public WalkingEnemy(final int yPosition)
	{
		super.init(SLDemoApplication.resourceManager.get("2130837598"));
		this.posX = 579;
		this.posY = yPosition;
		this.index = 1;
		this.setWidth(33);
		this.setHeight(36);
		this.setMargins(2, 2, 2, 2);
		
		// nextInt(2) gives 0 or 1, so up and down are equally likely.
		if (GameScene.random.nextInt(2) == 0)
			direction = LINEAR_DIRECTION_UP;
		else
			direction = LINEAR_DIRECTION_DOWN;
	}

	@Override
	public final void draw(Canvas graphics)
	{
		try
		{
			if (this.index == 1)
			{
				Rect srcRect = new Rect((frame - 1) * 33, 0, frame * 33, 36);
				Rect dstRect = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				Wanderer.drawScaled(graphics, this.sprite, srcRect, dstRect, null);
			}
		}
		catch (Exception err)
		{
		}
	}

	@Override
	public final void onHit(Hero character)
	{
		// Setting index to 3 makes draw skip this enemy from now on.
		this.index = 3;
		character.gainEnergy();
	}

	

	@Override
	public final void update()
	{
		tick++;
		// tick must exceed 5, so each frame holds for 6 updates, wrapping from 3 back to 1.
		if (tick > frameDelay)
		{
			frame++;
			tick = 0;
			if (frame > 3)
				frame = 1;
		}

		super.update();
		
	}
	

	private static final int LINEAR_DIRECTION_UP = 1;
	private static final int LINEAR_DIRECTION_DOWN = -1;
	
	private int maxY = ScreenScale.screenHeight - 40;
	private int minY = 40;
	private int direction;

	private int frame = 1;
	private int frameDelay = 5;
	private int tick = 0;
}
