package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Gun drawn on the Hero at an offset of (49, 5), recomputed every draw so it follows the hero
 * without update moving it.
 */
public final class Drone extends SpriteBase {

	private int fireCount;
	private Hero hero;
	private GameScene world;

	public Drone(final Hero hero, final GameScene world) {

		super();
		
		this.posX = hero.getX() + 49;
		this.posY = hero.getY() + 5;
		this.hero = hero;
		this.fireCount = 0;
		this.world = world;
		
		type = 1;
		period = 6;
		
		setWidth(80);
		setHeight(70);
		setMargins(0, 0, 0, 0);
		
	}

	/**
	 * Plays sound 5, adds a laser shot to heroShots and a smoke effect tied to the hero.
	 */
	@Override
	public final void fire() {
		
		SLDemoApplication.soundEngine.playEffect(5);
		
		LaserShot laserShot1 = new LaserShot(
				SLDemoApplication.resourceManager.get("2130837613"),
				SLDemoApplication.resourceManager.get("2130837619"),
				hero);	
		hero.world.heroShots.add(laserShot1);
		
		hero.world.effects.add(new SmokeEffect(hero));
		
	}

	@Override
	public final void draw(final Canvas g) {
		
		try {
		
			final Rect srcRect = new Rect(80 * 0, 70 * 0, 80 * (0 + 1), 70 * (0 + 1));
			this.posX = hero.getX() + 49;
			posY = hero.getY() + 5;
			final Rect dstRect = new Rect(posX, posY, posX + 80, posY + 70);
			SpriteBase.drawScaled(g, SLDemoApplication.gunWeapon, srcRect, dstRect, null);
		
		} catch (Exception e) {
			
		}
	}

	@Override
	public final void update() {
		
		delay++;
		// Calls checkReset on the hero every period updates; with period set to 6, every sixth.
		if (delay >= period) {
			delay = 0;
			hero.checkReset();
		}
	}

}
