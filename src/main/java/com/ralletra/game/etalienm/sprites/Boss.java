/*
 * Runs a boss enemy as a state machine that update() drives each tick and draw() renders. State 0
 * is idle; startFight() loads the bitmaps and sets state 2, which walks in until moveDuration
 * expires and then switches to state 1, the fight. In state 1 the sprite roams inside
 * leftLimit..rightLimit and minY..maxY, fires missile pairs, and steps through attack phases 1, 2
 * and 3, or 4 once gunType has counted down from 4 to 0. takeDamage(), collide() and onShot()
 * lower health, and going below zero sets state 3, which walks right until the sprite leaves and
 * returns to state 0. draw() reads the same state, phase, phaseFrame and gunType fields to choose
 * its bitmaps.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Boss extends Sprite {

	private GameScene world;
	
	/**
	 * Horizontal speed in pixels per tick; update() adds speed * dirX to posX, where dirX is -1
	 * for left and +1 for right.
	 */
	private int speed;
	private int dirX;
	
	/**
	 * Ticks since the last movement decision; in state 1, reaching moveDuration picks a new
	 * heading and duration, and in state 2 it ends the walk-in.
	 */
	private int moveCounter;
	private int moveDuration;
	
	private int dirY;
	private int speedY;
	
	/**
	 * Walk animation: stepPhase 1..6 selects a 133-px frame and advances once every framesPerStep
	 * + 1 ticks; 0 means no fight has started.
	 */
	private int stepCounter;
	private int stepPhase;
	private int framesPerStep;
	
	/**
	 * phase is the attack stage, phaseFrame the frame within it, and phaseTimer the ticks counted
	 * toward frameLimit; phaseLength is the frame hold used in phase 1.
	 */
	private int phase;
	private int frameLimit;
	private int phaseFrame;
	private int phaseLength = 8;
	private int phaseTimer;
	/**
	 * 4 shows the head; 3..1 select gunBitmap3..gunBitmap1; each phase 2 lowers it by one, and
	 * reaching 0 starts phase 4.
	 */
	private int gunType;
	
	/**
	 * 0 idle, 1 fighting, 2 walking in, 3 walking out after defeat; Flash also reads it.
	 */
	public int state;
	private int lastHitId = -1;
	
	/**
	 * Latch for collide(): set after one contact and cleared only by callers, so a sustained
	 * overlap counts once.
	 */
	public boolean hitHandled = false;
	
	private int rightLimit;
	private int maxY;
	private int minY;
	private int leftLimit;
	private int screenRight;
	
	private int shotCounter;
	
	private int burstCount;
	
	private Bitmap bodyBitmap;
	private Bitmap walkBitmap;
	private Bitmap gunBitmap3;
	private Bitmap gunBitmap2;
	private Bitmap gunBitmap1;
	private Bitmap headBitmap;
	private Bitmap hurtBitmap;
	private Bitmap blinkBitmap;
	private Bitmap healthBarBitmap;
	
	/**
	 * Set by each hit and cleared by nextStep() when the walk cycle wraps, so draw() uses
	 * hurtBitmap for the rest of that cycle, up to 24 ticks.
	 */
	private boolean hurt = false;
	
	private int health = 200;
	
	/**
	 * Shooter and time of the last accepted onShot() hit, used to ignore the same Ship for 150 ms.
	 */
	private Ship lastHit = null;
	
	private long lastHitTime = System.currentTimeMillis();
	
	/**
	 * No bitmaps are loaded here and stepPhase stays 0, so draw() returns early until
	 * startFight() starts a fight.
	 */
	public Boss(final GameScene world) {
		
		super();
		
		resetX();
		setY(160);
		this.world = world;
		this.state = 0;

		// Horizontal offsets for onShot() impact placement: index i covers the 8-px band starting
		// i * 8 below getY(), so the 18 rows span 144 px.
		shotOffsets = new int[18];
		shotOffsets[0] = 71;
		shotOffsets[1] = 47;
		shotOffsets[2] = 38;
		shotOffsets[3] = 34;
		shotOffsets[4] = 33;
		shotOffsets[5] = 32;
		shotOffsets[6] = 33;
		shotOffsets[7] = 29;
		shotOffsets[8] = 24;
		shotOffsets[9] = 23;
		shotOffsets[10] = 16;
		shotOffsets[11] = 15;
		shotOffsets[12] = 4;
		shotOffsets[13] = 27;
		shotOffsets[14] = 34;
		shotOffsets[15] = 38;
		shotOffsets[16] = 39;
		shotOffsets[17] = 41;
		
	}
	
	private int[] shotOffsets;

	/**
	 * With framesPerStep at 3, stepCounter must exceed 3, so stepPhase moves on every fourth call,
	 * cycling 1..6; the wrap back to 1 also clears hurt.
	 */
	private void nextStep() {
		
		stepCounter++;
		if (stepCounter > framesPerStep) {
			stepCounter = 0;
			stepPhase++;
			if (stepPhase > 6) {
				
				hurt = false;
				
				stepPhase = 1;
			}
		}
		
	}
	
	/**
	 * Must run before update() or draw() do anything useful: it loads every bitmap, places the
	 * sprite at y 80, and resets movement, phase, gun and health, so each fight starts from the
	 * same values.
	 */
	public final void startFight() {
		
		bodyBitmap = SLDemoApplication.resourceManager.get("2130837525");
		walkBitmap = SLDemoApplication.resourceManager.get("2130837602");
		gunBitmap3 = SLDemoApplication.resourceManager.get("2130837527");
		gunBitmap2 = SLDemoApplication.resourceManager.get("2130837528");
		gunBitmap1 = SLDemoApplication.resourceManager.get("2130837529");
		headBitmap = SLDemoApplication.resourceManager.get("2130837526");
		healthBarBitmap = SLDemoApplication.resourceManager.get("2130837524");
		blinkBitmap = SLDemoApplication.resourceManager.get("2130837523");
		hurtBitmap = SLDemoApplication.resourceManager.get("2130837603");
		
		resetX();
		
		setY(80);
		setWidth(133);
		setHeight(140);
		
		setMargins(5, 5, 5, 5);
		
		stepCounter = 0;
		stepPhase = 1;
		framesPerStep = 3;
		
		state = 2; // start walking onto the screen
		
		gunType = 4;
		phase = 1;
		phaseTimer = 0;
		
		frameLimit = phaseLength;
		phaseFrame = 1;
		
		maxY = 250;
		minY = -70;
		rightLimit = 436;
		// Narrower horizontal range (334..436) when the hero's distance is under 5000, wider
		// (284..436) otherwise.
		if (world.hero.getDistance() < 5000) {
			leftLimit = 334;
		} else {
			leftLimit = 284;
		}		
		
		dirY = 0;
		dirX = -1;
		
		speed = 5;
		speedY = 2;
		
		moveCounter = 0;
		// State 2 lasts until moveCounter exceeds 30, that is 31 ticks at 5 px left each, 155 px
		// in total.
		moveDuration = 30;
		
		shotCounter = 0;
		
		burstCount = 10;
		
		hurt = false;
		
		// Full health equals backdrop.maxEnergy, the same denominator draw() uses for the bar.
		health = GameScene.backdrop.maxEnergy;
		screenRight = world.hero.getDistance();
	}
	
	/**
	 * Only a value below zero ends the fight: at health 3, a 4-point hit gives -1 and starts the
	 * exit walk, while health of exactly 0 stays in state 1.
	 */
	public final void takeDamage(final int amount) {
		health -= amount;
		hurt = true;
		if (health < 0) {
			dirY = 0;
			dirX = 1;
			speed = 5;
			speedY = 2;
			moveCounter = 0;
			moveDuration = 50;
			state = 3;
		}
	}
	
	@Override
	public final void draw(final Canvas g) {
		
		try {
			
			// Zero-based walk frame, giving source x 133 * step in the 133x140 strips.
			final int step = stepPhase - 1;
			
			// Shown only while fighting; health cannot be negative here because going negative
			// switches to state 3, and at exactly 0 the bar is skipped.
			if (state == 1 && health != 0) {
				
				// draw health bar
				Rect srcRect = new Rect(0, 0, 240, 45);
				Rect dstRect = new Rect(164, 270, 404, 315);
				Sprite.drawScaled(g, healthBarBitmap, srcRect, dstRect, null);
				// The fill is 220 px scaled by health / maxEnergy and taken from x 244 onward in
				// the same bitmap; for example, health 100 of 200 gives amt 110, source 244..354,
				// drawn at 179..289.
				int amt = (int)(220 * (1f * health / GameScene.backdrop.maxEnergy));				
				srcRect.set(244, 0, 244 + amt, 45);
				dstRect.set(164 + 15, 270, 164 + 15 + amt, 315);
				
				Sprite.drawScaled(g, healthBarBitmap, srcRect, dstRect, null);
				
			}
			
			// stepPhase 0, before startFight(), gives -1, and nothing is drawn.
			if (step < 0) 
				return;
			
			if (state == 2 || state == 3) {
				
				final Rect srcRect = new Rect(133 * step, 0, 133 * (step + 1), 140);
				final Rect dstRect = new Rect(posX, posY * 1, posX + 133, posY * 1 + 140);
				Sprite.drawScaled(g, walkBitmap, srcRect, dstRect, null);
				
			} else if (state == 1) {
		
				// Phases 1..3 draw the walk or hurt frame plus a 140x67 head or gun overlay 21 px
				// down; phase 4 draws the full 140x140 body strip instead.
				if (phase != 4) {
					
					Rect srcRect = new Rect(133 * step, 0, 133 * (step + 1), 140);
					Rect dstRect = new Rect(posX, posY * 1, posX + 133, posY * 1 + 140);
					if (hurt)
						Sprite.drawScaled(g, hurtBitmap, srcRect, dstRect, null);
					else
						Sprite.drawScaled(g, walkBitmap, srcRect, dstRect, null);
					
					
					if (phase == 1) {
						
						if (gunType == 4) {
						
							// gunType 4 shows the plain head; 3..1 show the gun strip's last
							// 140-px frame (x 700..840), the frame phase 3 ends on.
							Rect srcRect2 = new Rect(0, 0, 140, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, headBitmap, srcRect2, dstRect2, null);
					
						} else if (gunType == 3) {
							
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap3, srcRect2, dstRect2, null);
						
						} else if (gunType == 2) {
						
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap2, srcRect2, dstRect2, null);
					
						} else if (gunType == 1) {
						
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap1, srcRect2, dstRect2, null);
					
						}
						
						// Overlay frames are 100 px wide and follow phaseFrame 1..4, drawn 40 px
						// left of the body.
						final Rect srcRect2 = new Rect(100 * (phaseFrame - 1), 0, 100 * phaseFrame, 100);
						final Rect dstRect2 = new Rect(posX - 40, posY * 1, posX + 100 - 40, posY * 1 + 100);
						Sprite.drawScaled(g, blinkBitmap, srcRect2, dstRect2, null);
						
					} else if (phase == 3) {
						
						if (gunType == 4) {
						
							Rect srcRect2 = new Rect(0, 0, 140, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, headBitmap, srcRect2, dstRect2, null);
					
						} else if (gunType == 3) {
							
							// phaseFrame 1..6 maps to source x 0..840 in 140-px steps.
							Rect srcRect2 = new Rect(140 * (phaseFrame - 1), 0, 140 * phaseFrame, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap3, srcRect2, dstRect2, null);
						
						} else if (gunType == 2) {
						
							Rect srcRect2 = new Rect(140 * (phaseFrame - 1), 0, 140 * phaseFrame, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap2, srcRect2, dstRect2, null);
					
						} else if (gunType == 1) {
						
							Rect srcRect2 = new Rect(140 * (phaseFrame - 1), 0, 140 * phaseFrame, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap1, srcRect2, dstRect2, null);
					
						}
						
					} else if (phase == 2) {
						
						if (gunType == 4) {
						
							Rect srcRect2 = new Rect(0, 0, 140, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, headBitmap, srcRect2, dstRect2, null);
					
						} else if (gunType == 3) {
							
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap3, srcRect2, dstRect2, null);
						
						} else if (gunType == 2) {
						
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap2, srcRect2, dstRect2, null);
					
						} else if (gunType == 1) {
						
							Rect srcRect2 = new Rect(700, 0, 840, 67);
							Rect dstRect2 = new Rect(posX, posY * 1 + 21, posX + 140, posY * 1 + 67 + 21);
							Sprite.drawScaled(g, gunBitmap1, srcRect2, dstRect2, null);
					
						}
						
					}
					
				} else {
					
					Rect srcRect2 = new Rect(133 * step, 0, 133 * (step + 1), 140);
					Rect dstRect2 = new Rect(posX, posY * 1, posX + 133, posY * 1 + 140);
					if (hurt)
						Sprite.drawScaled(g, hurtBitmap, srcRect2, dstRect2, null);
					else
						Sprite.drawScaled(g, walkBitmap, srcRect2, dstRect2, null);
					
					// Phase 4 plays phaseFrame 1..28 from bodyBitmap, 140 px per frame.
					srcRect2 = new Rect(140 * (phaseFrame - 1), 0, 140 * phaseFrame, 140);
					dstRect2 = new Rect(posX, posY * 1, posX + 140, posY * 1 + 140);
					Sprite.drawScaled(g, bodyBitmap, srcRect2, dstRect2, null);
					
				}
				
			}
			
		} catch (Exception e) {
		}
		
	}

	/**
	 * Acts once until a caller clears hitHandled. A hero whose getForm() is 2 deals 4 damage
	 * and, in state 1, spawns debris; any other value calls hero.addEnergy instead.
	 */
	public final void collide(final Hero hero) {
		
		if (!hitHandled) {
			
			if (hero.getForm() != 2) {
				hero.addEnergy(lastHitId);
			} else {
				takeDamage(4);
				if (state == 1) {
					
					world.effects.add(new Debris(1, -5, 0, world.boss));
					world.effects.add(new Debris(-3, 45, 4, world.boss));
					world.effects.add(new Debris(62, 7, 8, world.boss));
					world.effects.add(new Debris(42, 35, 12, world.boss));
					
				}					
			}
			// Set on both branches, so energy transfer and damage each happen once per latch.
			hitHandled = true;
		}
		
	}

	public final void onShot(final Ship other) {
				
		// A different Ship is always accepted, and the same one again only after 150 ms: hit at t,
		// same ship at t + 100 is ignored, at t + 150 it is accepted.
		if (other != lastHit || System.currentTimeMillis() - lastHitTime >= 150) {
		
			lastHit = other;
			lastHitTime = System.currentTimeMillis();
			
			health -= other.getDamage();
			hurt = true;
			
			if (health < 0) {
				dirY = 0;
				dirX = 1;
				speed = 5;
				speedY = 2;
				moveCounter = 0;
				moveDuration = 50;
				state = 3;
			} else {
				
				SLDemoApplication.soundEngine.playEffect(11);
				
				// Damage values equal to KIND_1, KIND_4 or KIND_10 get an explosion placed on the
				// outline; any other value gets an Entity at the shot's right edge.
				if (other.getDamage() == Ship.KIND_1 || other.getDamage() == Ship.KIND_4 || other.getDamage() == Ship.KIND_10) {
					
					int shotX = -1;
					
					final int sy = other.getY();
					
					if (sy >= getY() || sy <= getBottom()) {
					
						// place the impact on the boss outline for this height
						final int offset = (sy - getY()) / 8;
						
						// Integer division truncates toward zero, so shots up to 7 px above getY()
						// still land in row 0; for example, sy = getY() + 40 gives row 5 and shotX
						// = getX() + 32 - 35 = getX() - 3.
						if (offset >= 0 && offset <= 17) {
							shotX = getX() + shotOffsets[offset] - 35;
						}					
												
					}
					
					// Used when no row matched or the computed x is negative.
					if (shotX < 0)
						 shotX = other.getRight(); 					
					
					world.effects.add(new Explosion(shotX, other.getY(), SLDemoApplication.resourceManager.get("2130837606")));
					
				} else {
				
					world.effects.add(new Entity(other.getRight(), other.getY()));
					
				}
				
			}
			
		}
	}

	@Override
	public final void update() {
		
		// Walk-in uses dirX -1 and dirY 0 from startFight(), animating the walk until moveCounter
		// passes moveDuration.
		if (state == 2) {
			
			nextStep();
			
			moveCounter++;
			
			posX += speed * dirX;
			posY += speedY * dirY;
			
			if (moveCounter > moveDuration) {
				state = 1;
			}
		
		} else if (state == 1) {
			
			// minY and maxY (250) bound y. Each reversal picks a new speed (1..3 horizontally,
			// backdrop moveSpeed vertically) and a 0..19-tick duration.
			if (posY > maxY) {
				dirY = -1;
				speedY = GameScene.backdrop.moveSpeed;
				moveDuration = GameScene.random.nextInt(20);
				moveCounter = 0;
			}
			
			if (posX > rightLimit) {
				dirX = -1;
				speed = 1 + GameScene.random.nextInt(3);
				moveDuration = GameScene.random.nextInt(20);
				moveCounter = 0;
			}
			
			if (posY < minY) {
				dirY = 1;
				speedY = GameScene.backdrop.moveSpeed;
				moveDuration = GameScene.random.nextInt(20);
				moveCounter = 0;
			}
			
			if (posX < leftLimit) {
				dirX = 1;
				speed = 1 + GameScene.random.nextInt(3);
				moveDuration = GameScene.random.nextInt(20);
				moveCounter = 0;
			}
			
			// Inside the horizontal band, an expired duration picks left or right at random, with
			// a speed of 1..3.
			if (posX > leftLimit && posX < rightLimit) {
				if (moveCounter >= moveDuration) {
				if (GameScene.random.nextInt(2) == 0)
					dirX = -1;
				else 
					dirX = 1;				
				speed = 1 + GameScene.random.nextInt(3);
				}
			}
			
			if (posY > minY && posY < maxY) {
				if (moveCounter >= moveDuration) {
				// The boss's vertical centre (posY + 70, half its 140-px height) is compared with
				// getY() + getWidth()/2 of the hero; past that point dirY becomes -1, otherwise
				// +1.
				if (posY + 70 > world.hero.getY() + world.hero.getWidth() / 2) {
					dirY = -1;
				} else {
					dirY = 1;
				}
				speedY = GameScene.backdrop.moveSpeed;
				}
			}
			
			// Resetting only after both band checks lets them share the same expired counter as
			// one decision point.
			if (moveCounter >= moveDuration) {
				moveDuration = GameScene.random.nextInt(20);
				moveCounter = 0;
			}
			
			moveCounter++;
			
			posX += speed * dirX;
			posY += speedY * dirY;
			
			nextStep();					
						
			if (state == 1) {
				
				// A phase frame advances every frameLimit + 1 ticks; in phase 1 with phaseLength 8
				// that is every 9 ticks, so phaseFrame goes from 1 to 5 in 36 ticks and phase 2
				// begins.
				phaseTimer++;
				if (phaseTimer > frameLimit) {
					
					phaseTimer = 0;
					
					phaseFrame++;
					
					if (phase == 1) {
						
						if (phaseFrame > 4) {	
							// phaseFrame is not reset here; phase 2 simply waits 21 ticks before
							// its own step.
							phase = 2;
							frameLimit = 20;
							SLDemoApplication.soundEngine.playEffect(16);
							world.enemyBullets.add(new Warning(SLDemoApplication.resourceManager.get("2130837521"), this));
						}
						
					} else if (phase == 2) {
						
						// Going 4→3, 3→2 and 2→1 leads to phase 3, and 1→0 leads to phase 4, so
						// three phase-3 cycles come before each phase 4.
						gunType--;
						
						if (gunType == 0) {
							
							phaseFrame = 1;
							phase = 4;
							frameLimit = GameScene.backdrop.endFrames;
							SLDemoApplication.soundEngine.playAlarm();
							
						} else {
											
							phaseFrame = 1;
							phase = 3;
							frameLimit = GameScene.backdrop.midFrames;
							SLDemoApplication.soundEngine.playEffect(17);
						
						}
						
					} else if (phase == 3) {
						
						if (phaseFrame > 6) {	
							phase = 1;
							phaseTimer = 0;
							frameLimit = phaseLength;
							phaseFrame = 1;
						}
						
					} else if (phase == 4) {
						
						// After 28 body frames, the cycle restarts with gunType 4.
						if (phaseFrame > 28) {
							gunType = 4;
							phase = 1;
							phaseTimer = 0;
							frameLimit = phaseLength;
							phaseFrame = 1;
						}
						
					}
					
				}
				
			}
			
			shotCounter++;
			boolean fire = false;
			// Volleys stop in phase 4, but shotCounter keeps growing, so a volley fires on the
			// first tick after phase 4 if the interval has passed.
			if (shotCounter >= GameScene.backdrop.shootInterval && phase != 4) {
				shotCounter = 0;
				fire = true;
			}
			
			if (fire) {
				// Two missiles per volley, 10 px apart both horizontally and vertically, relative
				// to the sprite's top-left corner.
				world.enemyBullets.add(new Missile(SLDemoApplication.resourceManager.get("2130837522"), getX(), getY() + 90));
				world.enemyBullets.add(new Missile(SLDemoApplication.resourceManager.get("2130837522"), getX() + 10, getY() + 80));
			}
			
		}
		
		else if (state == 3) {
			
			// Exit walk at 5 px right per tick with no vertical motion, as set by whichever damage
			// path made health negative.
			nextStep();

			moveCounter++;
			
			posX += speed * dirX;
			posY += speedY * dirY;
			
			// Past x 579 the boss goes idle, drops its bitmaps, advances world.flag, starts a
			// ScreenTransition and counts the kill. startFight() reloads everything for another
			// fight.
			if (posX > 579) {
	
				state = 0;
				
				bodyBitmap = null;
				walkBitmap = null;
				gunBitmap3 = null;
				gunBitmap2 = null;
				gunBitmap1 = null;
				headBitmap = null;
				healthBarBitmap = null;
				blinkBitmap = null;
				hurtBitmap = null;

				world.flag = world.flag + 1;
				world.overlay = null;
				world.overlay = new ScreenTransition(world);
				GameScene.backdrop.level++;
				
			}
			
		}

	}

}
