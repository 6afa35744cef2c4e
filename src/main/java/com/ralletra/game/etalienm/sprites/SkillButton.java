package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * SkillButton: a skill button drawn next to the hero.
 */
public final class SkillButton extends SpriteBase {

	private Hero hero;
	private int timer;
	private GameScene scene;

	/**
	 * Placed 49 right of and 5 below the hero, 80 by 70. period (45) is the tick count used by
	 * update.
	 */
	public SkillButton(Hero hero, GameScene context) {
		this.posX = hero.getX() + 49;
		this.posY = hero.getY() + 5;
		this.hero = hero;
		this.timer = 0;
		this.scene = context;
		this.type = 3;
		this.period = 45;
		this.setWidth(80);
		this.setHeight(70);
		this.setMargins(0, 0, 0, 0);
	}

	@Override
	public final void fire() {
		// Only one skill shot may exist at a time. While one in heroShots is active, nothing is
		// spent or spawned.
		if (!this.scene.hasActiveShot(Ship.KIND_3)) {
			SLDemoApplication.soundEngine.playEffect(14);
			Explosion2 explosion = new Explosion2(
					SLDemoApplication.resourceManager.get("2130837615"),
					SLDemoApplication.resourceManager.get("2130837619"),
					this.hero);
			this.hero.world.heroShots.add(explosion);
			this.hero
					.setCounter(this.hero.getCounter() - 1);
			BlinkEffect blink = new BlinkEffect(this.hero,
					SLDemoApplication.resourceManager.get("2130837665"),
					20);
			this.hero.world.effects.add(blink);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		try {
			// Source is the 80 by 70 strip at x 160..240 of gunWeapon. The destination follows the
			// hero every frame.
			Rect src = new Rect(160, 0, 240, 70);
			this.posX = this.hero.getX() + 49;
			this.posY = this.hero.getY() + 5;
			Rect dst = new Rect(this.posX, this.posY,
					this.posX + 80, this.posY + 70);
			SpriteBase.drawScaled(canvas,
					SLDemoApplication.gunWeapon, src, dst, null);
			return;
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public final void update() {
		// checkReset runs once every period (45) ticks.
		this.delay++;
		if (this.delay >= this.period) {
			this.delay = 0;
			this.hero.checkReset();
		}
	}
}
