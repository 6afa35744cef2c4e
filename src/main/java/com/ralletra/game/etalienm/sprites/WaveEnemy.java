package com.ralletra.game.etalienm.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * WaveEnemy: an item the hero picks up on contact.
 */
public final class WaveEnemy extends Wanderer {

	private int direction; // randomly 1 or -1
	private int amount;

	/**
	 * Creates a wave enemy at the given Y position.
	 * @param yPos  initial Y position
	 */
	public WaveEnemy(int yPos) {
		super.init(SLDemoApplication.resourceManager.get("2130837610"));
		// 579 starts the item just beyond the right edge. GameScene removes it once
		// getRight() drops below 0.
		this.posX = 579;
		this.posY = yPos;
		this.index = 1;
		this.setWidth(50);
		this.setHeight(50);
		this.setMargins(2, 2, 2, 2);
		if (GameScene.random.nextInt(2) == 0) {
			this.direction = 1;
		} else {
			this.direction = -1;
		}
		this.amount = 15;
	}

	public final int getPoints() {
		return this.amount;
	}

	@Override
	public final void draw(Canvas canvas) {
		try {
			if (this.index == 1) {
				Rect src = new Rect(0, 0, 50, 50);
				Rect dst = new Rect(this.getX(), this.getY(),
						this.getRight(), this.getBottom());
				Wanderer.drawScaled(canvas, this.sprite, src,
						dst, null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onHit(Hero hero) {
		// Index 3 stops drawing, and GameScene removes the item at the start of its next update.
		this.index = 3;
		hero.applyShieldPickup(this);
	}

	@Override
	public final void update() {
		super.update();
	}
}
