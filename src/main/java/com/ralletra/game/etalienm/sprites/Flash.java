/*
 * Plays a full-screen flash that clears enemies. start() sets the shared flag and loads the strip,
 * update() steps frameIndex on a tick timer, and draw() scales the current 290x163 frame to
 * 569x320. When it ends it resets itself for the next start() and, if the boss is in state 1,
 * spawns debris around it.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Flash extends Sprite {

	private Bitmap background;
	private int frameDelay = 4;
	private int tickCounter = 0;
	private int frameIndex = 0;
	/**
	 * Static, so every instance and other classes see one flag; the constructor clears it.
	 */
	public static boolean active = false;	
	private GameScene world;
	
	public Flash(final GameScene world) {
		super();
		this.world = world;
		active = false;
	}

	public final void start() {
		active = true;		
		background = SLDemoApplication.resourceManager.get("2130837601");
	}

	@Override
	public final void draw(final Canvas g) {
		
		try {
			if (active) {
				Rect srcRect = new Rect(290 * frameIndex, 0, 290 * (frameIndex + 1), 163);
				Rect dstRect = new Rect(0, 0, 569, 320);
				Sprite.drawScaled(g, background, srcRect, dstRect, null);
			}
		} catch (Exception e) {
			
		}
		
	}

	@Override
	public final void update() {

		if (active) {
		
			tickCounter++;
			// Frames 0..3 last 4 ticks. From frame 4 on, each advance clears the enemies and
			// frames last 6 ticks; frame 5 adds sound and vibration.
			if (tickCounter >= frameDelay) {
				
				tickCounter = 0;
				frameIndex++;
				
				if (frameIndex == 5) {
					SLDemoApplication.soundEngine.playEffect(8);
					SLDemoApplication.soundEngine.vibrate();
				}
				
				// Runs on each advance from frame 4 through 9, so clearEnemies() is called six
				// times per flash.
				if (frameIndex > 3) {
					world.clearEnemies();
					frameDelay = 6;
				}
				
				// Frame 9 is never drawn. The reset sets frameDelay back to 4 for the next flash.
				if (frameIndex > 8) {
					active = false;
					frameDelay = 4;
					tickCounter = 0;
					frameIndex = 0;
					background = null;
					
					if (world.boss.state == 1) {
						
						world.effects.add(new Debris(1, -5, 0, world.boss));
						world.effects.add(new Debris(-3, 45, 4, world.boss));
						world.effects.add(new Debris(62, 7, 8, world.boss));
						world.effects.add(new Debris(42, 35, 12, world.boss));

					}
					
				}
			}
			
		}
	}

}
