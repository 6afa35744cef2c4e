package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Hero sprite with state transformation and power-up management.
 *
 * The hero has two appearances: the base form and form 2,
 * each drawn from its own sprite row.
 * We animate the sprite accordingly during display.
 */
public final class Hero extends Sprite {
	/** Remaining uses of the current weapon state. */
	private int counter;

	/** Set to the game world on creation. */
	public GameScene world;

	/** Hero sprite texture for drawing. */
	private Bitmap sprites;

	/** Form 2 sprite texture. */
	private Bitmap altBitmap;

	/** Number of enemies destroyed. */
	private int hits = 0;

	/** Ticks since the last frame change. */
	public int animTick = 0;

	/** Shield power, player is dead if it hits zero. */
	private int energy = 5;

	/** Special meter value. */
	private int fillB = 0;

	/** Number of special moves available. */
	private int countB = 1;

	/** Form 2 meter value. */
	private int fillA = 0;

	/** Counter for the special transformation moves. */
	private int countA = 1;

	private boolean flag = false;

	/** Score accumulator for the hero. */
	private int score = 0;

	/** Flow control timer for the score. */
	private int scoreTick = 0;

	/** Ticks between score increments. */
	private int scoreInterval = 2;

	/** Frame counter in form 2; the hero reverts to form 1 once it runs out. */
	public int form2Frames = 0;

	/** Counters saved per state type. */
	private int savedValue2 = 0;
	private int savedValue3 = 0;
	private int savedValue4 = 0;
	private int savedValue5 = 0;
	private int savedValue6 = 0;

	/** Current weapon state of the hero. */
	private SpriteBase state;

	/** Controls frame indexing within animation.  */
	private int frameIndex;

	/** Ticks per frame in form 1. */
	private int frameCount;

	/** Current form: 1 is the base form, 2 the transformed form. */
	private int form;
	private boolean dead = false;

	/** Highest counter value reached in the current state. */
	public int maxCounter = 0;

	/**
	 * Create a hero sprite, a playable character.
	 *
	 * @param bitmapImage Bitmap image.
	 * @param world Game world scene.
	 */
	public Hero(Bitmap bitmapImage, GameScene world) {
		// initial position
		posX = 20;
		posY = 139;
		// copy params
		this.world = world;
		sprites = bitmapImage;
		// animation
		form = 1;
		frameIndex = 1;
		frameCount = 4;
		setWidth(100);
		setHeight(43);
		setMargins(20, 12, 12, 12);
		// default state is the drone
		state = new Drone(this, world);
		// The drone uses -1 so that checkReset, which falls back only when the counter is exactly
		// 0, never replaces it.
		counter = -1;
	}

	/**
	 * Remember the counter of the current state so it can be restored
	 * when that state is picked up again.
	 */
	private void saveState() {
		// Only state types 2 to 6 keep a saved counter; the drone and any other type leave the
		// saved values untouched.
		if (state != null) {
			switch (state.type) {
			case 2:
				savedValue2 = counter;
				break;
			case 3:
				savedValue3 = counter;
				break;
			case 4:
				savedValue4 = counter;
				break;
			case 5:
				savedValue5 = counter;
				break;
			case 6:
				savedValue6 = counter;
				break;
			}
		}
	}

	/**
	 * Returns the 'form' quantifier.
	 */
	public final int getForm() {
		// Returns 1 or 2; Enemy.update makes enemies rush left while this returns 2.
		return form;
	}

	/**
	 * Set the counter to the specified value.
	 *
	 * @param value
	 */
	public final void setCounter(int value) {
		counter = value;
	}

	/**
	 * Move the hero to the specified position, keeping it on the screen.
	 *
	 * @param y New hero y pos.
	 * @param x New hero x pos.
	 */
	public final void setPosition(int y, int x) {
		// prevent overrun
		if (getHeight() + y > 320) {
			// Only the bottom and right edges are clamped, to a 569 by 320 area; with height 43, a
			// y of 300 gives posY 277.
			posY = 320 - getHeight();
		} else {
			posY = y;
		}

		if (getWidth() + x > 569) {
			posX = 569 - getWidth();
		} else {
			posX = x;
		}
	}

	/** Draw @inheritdoc */
	@Override
	public final void draw(Canvas gfx) {
		try {
			// heroframe 0, 1, 2, 3
			int heroframe = frameIndex - 1;

			if (form == 1) {
				// calculate sheet orientation
				Rect src = new Rect(heroframe * 100, 0, heroframe * 100
						+ 100, 43);
				Rect dest = new Rect(getX(), getY(), getRight(), getBottom());
				drawScaled(gfx, sprites, src, dest, null);
			} else if (form == 2) {
				// calculate sheet orientation
				Rect src = new Rect(heroframe * 270, 0, heroframe * 270
						+ 270, 230);
				Rect dest = new Rect(getX(), getY(), getX() + 270, getY() + 230);
				drawScaled(gfx, altBitmap, src, dest, null);
			}

			// the weapon state is only drawn in the base form
			if (state != null && form == 1) {
				state.draw(gfx);
			}
		} catch (Exception e) {
			// drawing errors are ignored
		}
	}

	/**
	 * Apply bonus item A.
	 *
	 * @param item Item that selects the new state.
	 */
	public final void applyBonusA(BonusItemA item) {
		// Picking up the same state type adds to the counter. A different type first saves the old
		// counter, then resumes the new type from its saved value plus the item's amount. For
		// example, a saved 7 plus 20 gives 27.
		if (state.type == 4) {
			counter += item.getPoints();
			if (counter > maxCounter) {
				maxCounter = counter;
			}
		} else {
			saveState();
			state = new Spawner(this, world);
			counter = item.getPoints() + savedValue4;
			maxCounter = counter;
			// Switching runs checkReset at once, so the new state fires in the same tick.
			checkReset();
		}
	}

	/**
	 * Apply bonus item B.
	 *
	 * @param item Item that selects the new state.
	 */
	public final void applyBonusB(BonusItemB item) {
		if (state.type == 6) {
			counter += item.getPoints();

			if (counter > maxCounter) {
				maxCounter = counter;
			}
		} else {
			saveState();
			state = new OrbLauncher(this, world);
			counter = item.getPoints() + savedValue6;
			maxCounter = counter;
			checkReset();
		}
	}

	/**
	 * Apply hero pickup.
	 *
	 * @param anitem Item that selects the new state.
	 */
	public final void applySpeedPickup(DiveEnemy anitem) {
		// Same pattern as applyBonusA, for state type 5, using the enemy's points.
		if (state.type == 5) {
			counter += anitem.getPoints();

			if (counter > maxCounter) {
				maxCounter = counter;
			}
		} else {
			saveState();
			state = new BombState(this, world);
			counter = anitem.getPoints() + savedValue5;
			maxCounter = counter;
			checkReset();
		}
	}

	/**
	 * Apply hero pickup.
	 *
	 * @param anitem Item that selects the new state.
	 */
	public final void applyPowerPickup(WobbleEnemy anitem) {
		// Same pattern as applyBonusA, for state type 3.
		if (state.type == 3) {
			counter += anitem.getPoints();

			if (counter > maxCounter) {
				maxCounter = counter;
			}

		} else {
			saveState();
			state = new SkillButton(this, world);
			counter = anitem.getPoints() + savedValue3;
			maxCounter = counter;
			checkReset();
		}
	}

	/**
	 * Apply hero pickup.
	 *
	 * @param anitem Item that selects the new state.
	 */
	public final void applyShieldPickup(WaveEnemy anitem) {
		// check same state type
		if (state.type == 2) {
			counter += anitem.getPoints();

			// new high?
			if (counter > maxCounter) {
				maxCounter = counter;
			}
		} else {
			saveState();
			state = new LaserState(this, world);
			counter = anitem.getPoints() + savedValue2;
			maxCounter = counter;
			checkReset();
		}
	}

	public final int getDistance() {
		return score;
	}

	public final void addEnergy(int factor) {
		// positive flags add amount
		if (factor > 0) {
			// Healing is skipped at 5 or more but is not capped, so energy 4 plus 3 gives 7.
			if (energy < 5) {
				energy += factor;
			}
		}
		// negative flags take away, except in form 2
		else if (form != 2) {
			// Damage is ignored entirely in form 2.
			energy += factor;
			world.shakeEffect.start();
			SLDemoApplication.soundEngine.vibrate();
			SLDemoApplication.soundEngine.playEffect(4);
			if (energy <= 0) {
				// Energy is clamped to 0 before the world is notified.
				energy = 0;
				world.gameOver();
			}
		}
	}

	public final void addKill() {
		hits++;
	}

	public final int getKills() {
		return hits;
	}

	public final int getStateType() {
		return state.type;
	}

	public final int getCounter() {
		return counter;
	}

	public final float getFillA() {
		// fillA stays in 0 to 95 in steps of 5, so this returns 0 to 0.95.
		return fillA / 100f;
	}

	public final float getFillB() {
		return fillB / 100f;
	}

	public final int getCountA() {
		return countA;
	}

	public final int getCountB() {
		return countB;
	}

	public final int getEnergy() {
		return energy;
	}

	/**
	 * When activating special move, reduce special meter.
	 */
	public final void decreaseCountB() {
		// use one, never below zero
		countB--;
		if (countB < 0) {
			countB = 0;
		}
	}

	public final void gainEnergy() {
		addEnergy(1);
	}

	public final void addFillB() {
		fillB += 5;
		// Twenty calls of 5 add one charge, up to 9. The sound plays only when the count really
		// rose.
		if (fillB >= 100) {
			countB++;
			fillB = 0;
			if (countB > 9) {
				countB = 9;
			} else {
				SLDemoApplication.soundEngine.playEffect(9);
			}
		}
	}

	public final void transformToForm2() {
		// This needs a stored charge and no active Flash. The hero's size changes to 270 by 230
		// until it reverts.
		if (countA > 0 && Flash.active == false) {
			altBitmap = SLDemoApplication.resourceManager.get("2130837609");
			SLDemoApplication.soundEngine.playSiren();
			countA--;
			form = 2;
			setWidth(270);
			setHeight(230);
			world.nearLayer.setScrollStep(2f);
			world.nearLayer.startCapture();
		}
	}

	public final void addFillA() {
		fillA += 5;
		if (fillA >= 100) {
			countA++;
			fillA = 0;
			if (countA > 9) {
				countA = 9;
			} else {
				SLDemoApplication.soundEngine.playEffect(9);
			}
		}
	}

	/**
	 * Controls reverting back to form 1 (base form).
	 */
	public final void revertForm() {
		// only when in form 2
		if (form == 2 ) {
			// This mirrors the timed reversion in update; keep both in step.
			form = 1;
			altBitmap = null;
			setWidth(100);
			setHeight(43);
			form2Frames = 0;
			frameIndex = 1;
			world.clearEnemies();
			form2Frames = 0;

			world.nearLayer.setScrollStep(0.8f);
			world.nearLayer.endCapture();
		}

	}

	@Override
	public final void update() {
		if (state != null) {
			state.update();
		}

		// scoreTick must exceed scoreInterval, so with an interval of 2, points come every third
		// tick: 2 each in form 1, 8 in form 2.
		scoreTick++;

		// score points by time
		if (scoreTick > scoreInterval) {
			if (form == 2) {
				score += 8;
			} else {
				score += 2;
			}

			scoreTick = 0;
		}

		// animation for form 1
		if (form == 1) {
			animTick++;
			// Form 1 alternates frames 1 and 2, every frameCount (4) ticks.
			if (animTick >= frameCount) {
				frameIndex++;
				animTick = 0;
				if (frameIndex > 2) {
					frameIndex = 1;
				}
			}
		} // animation for form 2
		else if (form == 2) {
			animTick++;
			if (animTick >= 4) {
				frameIndex++;
				animTick = 0;
				if (frameIndex > 4) {
					frameIndex = 1;
				}
				// count the frames shown in form 2
				form2Frames++;
				// revert to form 1 after enough frames
				if (form2Frames > 55) {
					form = 1;
					altBitmap = null;
					setWidth(100);
					setHeight(43);
					frameIndex = 1;
					world.clearEnemies();
					form2Frames = 0;
				
					
					world.nearLayer.setScrollStep(0.8f);
					world.nearLayer.endCapture();
					
					
				}
			}
		}
	}

	/**
	 * Lets the current weapon state fire and falls back to the drone
	 * once the counter has gone to zero.
	 */
	public final void checkReset() {
		// This fires only in form 1. The state's shot may lower the counter, so the zero check
		// must come after it; the zero is saved for that type.
		if (state != null && form == 1) {
			state.fire();
			// revert to original state
			if (counter == 0) {
				saveState();
				state = new Drone(this, world);
				counter = -1;
			}
		}
	}
}
