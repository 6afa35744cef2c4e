/*
 * Runs one play session of a side-scrolling shooter on a 569 by 320 design area that ScreenScale
 * maps to the screen. Hero shots, items, enemies, enemy bullets and effects live in separate lists
 * that update() advances, prunes and collision-tests on each tick, and draw() paints them in
 * layers. handleTouch turns multi-touch input into hero movement through a pad on the left half
 * and special or transform buttons on the right half. The state field gates all three: full
 * simulation runs only in state 1, and gameOver starts a 390-tick countdown that update() ends by
 * moving to state 3, which isOver reports.
 */
package com.ralletra.game.etalienm.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ralletra.game.etalienm.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public final class GameScene extends Sprite {

    /**
     * Static, so the most recently built scene's backdrop is the one reached here. update() calls
     * its applyLevel() on every tick, whatever the state.
     */
    public static Backdrop backdrop;
    public Context context;
    /**
     * Ticks left before state 3. gameOver sets it, and the last step of update() counts it down
     * even though no other simulation runs in state 5.
     */
    private int countdown;
    public ScreenTransition overlay = null;
    /**
     * Entity objects. update() removes each one once its finished flag is set.
     */
    public LinkedList effects;
    private StatusBar controlPad;

    /**
     * Reset to null in the constructor. Every coordinate conversion here goes through
     * ScreenScale's static methods instead.
     */
    private static ScreenScale screenScale = null;
    private Bitmap labelBitmap;
    private Bitmap leftIcon;
    private Bitmap centerIcon;
    /**
     * Seeded with 0 to 2 in the constructor. nextSkin() increments it before choosing, so the
     * first backdrop set is (start + 1) % 3.
     */
    private int skinIndex = 0;
    private TurretManager turretManager;
    private Spawner2 bossManager;
    private Flash flash;
    private ParallaxLayer farLayer;
    private ParallaxLayer midLayer;
    public ParallaxLayer nearLayer;
    private EnemySpawner spawner;
    /**
     * Pointer count of the last event handled. It is reset to 0 when the pause box is hit.
     */
    private int pointerCount = 0;
    /**
     * Indexed by pointer id, for ids 0 to 49: 1 marks a pad touch, 2 a touch on the right half
     * away from the buttons, and 0 a released pointer.
     */
    private int pointerIds[] = new int[50];
    
    private Paint textPaint = new Paint();
    /**
     * Counts 0 to 15 in draw() to blink the game-over label.
     */
    private int blinkTick = 0;

    /**
     * Shared generator; WaveEnemy reads it through the class to pick its direction.
     */
    public static Random random = new Random();

    public ShakeEffect shakeEffect;
    /**
     * Ship objects fired by the hero. hasActiveShot scans this list, and collisions test it
     * against enemy bullets, enemies and the boss.
     */
    public LinkedList heroShots;
    /**
     * Wanderer objects such as WaveEnemy. They are removed when their index reaches 3 or they
     * leave the left edge.
     */
    public LinkedList items;
    public LinkedList enemies;
    public LinkedList enemyBullets;

    public Hero hero;
    public Boss boss;

    private ScoreHud scoreHud;

    /**
     * 1 is running and 2 is paused (see pause). gameOver moves to 5 and starts a countdown,
     * and 3 is reached when the countdown ends or from a tap in state 5. 7 hides the hero and runs
     * only the overlay update.
     */
    public int state = 1;
    public int flag = 0;
    private PauseOverlay pauseOverlay;

    /**
     * Construction order matters: the three layers must exist before nextSkin() assigns their
     * bitmaps, and hero must exist before the spawner and turret manager, which receive it.
     */
    public GameScene(Context context) {
        this.state = 1;
        this.flag = 0;

        screenScale = null;
        this.context = context;
        this.random = new Random();
        skinIndex = random.nextInt(3);
        // Every SpriteBase shares one image, so creating a scene resets it for all sprites.
        SpriteBase.image = SLDemoApplication.gunWeapon;
        heroShots = new LinkedList();
        items = new LinkedList();
        enemies = new LinkedList();
        enemyBullets = new LinkedList();
        effects = new LinkedList();

        scoreHud = new ScoreHud();
        // First distance milestone; update() raises it by 1000 each time the hero's distance
        // passes it.
        scoreHud.setStage(1000);

        farLayer = new ParallaxLayer(this);
        // Scroll steps are 4, 2 and 0.8 for the far, mid and near layers in that order.
        farLayer.setScrollStep(4.0f);
        midLayer = new ParallaxLayer(this);
        midLayer.setScrollStep(2.0f);
        nearLayer = new ParallaxLayer(this);
        nearLayer.setScrollStep(0.8f);
        nextSkin();

        hero = new Hero(SLDemoApplication.roleLeading, this);
        controlPad = new StatusBar(this);

        spawner = new EnemySpawner(this, hero);
        turretManager = new TurretManager(this, hero);
        bossManager = new Spawner2(this);

        flash = new Flash(this);
        boss = new Boss(this);

        pauseOverlay = new PauseOverlay(this);

        shakeEffect = new ShakeEffect();
        backdrop = new Backdrop(this);
    }

    /**
     * Nuclear button: a 40 by 40 box to the right of pad anchor 2, live only while the hero has B
     * charges. With anchor (400, 250) it covers x 420 to 460 and y 260 to 300.
     */
    private boolean isNuclearButtonHit(int x, int y) {
        return hero.getCountB() > 0
                && x >= controlPad.getAnchorX(2) + 20
                && x <= controlPad.getAnchorX(2) + 60
                && y >= controlPad.getAnchorY(2) + 10
                && y <= controlPad.getAnchorY(2) + 50;
    }

    /**
     * Fly button: the same 40 by 40 size to the left of anchor 2, covering x anchor-50 to
     * anchor-10 and the same y band. It is live only while the hero has A charges.
     */
    private boolean isFlyButtonHit(int x, int y) {
        return hero.getCountA() > 0
                && x >= controlPad.getAnchorX(2) - 50
                && x <= controlPad.getAnchorX(2) - 10
                && y >= controlPad.getAnchorY(2) + 10
                && y <= controlPad.getAnchorY(2) + 50;
    }

    /**
     * This does nothing while the hero's getForm() is 2. Otherwise it spends one B charge and
     * shakes the screen. The boss takes 30 damage only when its state is not 0.
     */
    private void triggerSpecial() {
        if (hero.getForm() != 2) {
            hero.decreaseCountB();
            flash.start();
            if (boss.state != 0) {
                boss.takeDamage(30);
            }
            SLDemoApplication.soundEngine.playEffect(10);
            shakeEffect.start();
        }
    }

    /**
     * Each bullet is updated before its state is checked, so a bullet that finishes this tick is
     * dropped at once. Removal goes through the iterator so the list is not changed under a
     * running loop.
     */
    private void purgeExpiredBullets() {
        Iterator it = enemyBullets.iterator();
        while (it.hasNext()) {
            Ship b = (Ship) it.next();
            b.update();
            if (b.getState() == b.STATE_DONE) {
                it.remove();
            }
        }
    }

    /**
     * Shots are advanced and then dropped as soon as isOnScreen() is false.
     */
    private void purgeDeadShots() {
        Iterator it = heroShots.iterator();
        while (it.hasNext()) {
            Ship b = (Ship) it.next();
            b.update();
            if (!b.isOnScreen()) {
                it.remove();
            }
        }
    }

    /**
     * An enemy is dropped once it reaches state 3 or its right edge passes x 0.
     */
    private void purgeDeadEnemies() {
        Iterator it = enemies.iterator();
        while (it.hasNext()) {
            Enemy e = (Enemy) it.next();
            e.update();
            if (e.state == 3 || e.getRight() < 0) {
                it.remove();
            }
        }
    }

    /**
     * Effects are advanced first, so one that finishes during this update is removed in the same
     * pass.
     */
    private void purgeFinishedEffects() {
        Iterator it = effects.iterator();
        while (it.hasNext()) {
            Entity e = (Entity) it.next();
            e.update();
            if (e.finished) {
                it.remove();
            }
        }
    }

    /**
     * Returns 3 when the pause box is tapped, 7 when the game-over box is tapped, 8 when a paused
     * game resumes, and 1 otherwise. Touch positions are converted to design coordinates before
     * any test.
     */
    public final int handleTouch(MotionEvent event) {
        // getAction() also carries the pointer index in its upper bits, so each switch and state
        // test masks it with ACTION_MASK first.
        int actionMasked = event.getAction();
        int pointerCount = event.getPointerCount();
        int i;

        if (state == 1) {
            switch (actionMasked & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    this.pointerCount = pointerCount;
                    int screenX = ScreenScale.toDesignX((int) event.getX(0));
                    int screenY = ScreenScale.toDesignY((int) event.getY(0));
                    int pointerId = event.getPointerId(0);
                    // 284 is half the 569-wide design area: the left half drives the pad, the
                    // right half holds the buttons.
                    if (screenX <= 284) {
                        // The pause box is box 3 grown by 20 on the left and top and by 40 on the
                        // right and bottom. A hit pauses the game and returns before the hero
                        // moves.
                        if (screenX >= controlPad.getAnchorX(3) - 20 && screenX <= controlPad.getEndX(3) + 40 && screenY >= controlPad.getAnchorY(3) - 20 && screenY <= controlPad.getEndY(3) + 40) {
                            state = 2;
                            this.pointerCount = 0;
                            return 3;
                        }
                        pointerIds[pointerId] = 1;
                        // The touch is clamped into the pad: y to padTop..padBottom, x to
                        // padLeft..padRight. The mapping below needs padTop < padBottom and
                        // padLeft < padRight.
                        if (screenY > controlPad.padBottom) {
                            screenY = controlPad.padBottom;
                        } else if (screenY < controlPad.padTop) {
                            screenY = controlPad.padTop;
                        }
                        if (screenX > controlPad.padRight) {
                            screenX = controlPad.padRight;
                        } else if (screenX < controlPad.padLeft) {
                            screenX = controlPad.padLeft;
                        }
                        // The position inside the pad is scaled to the full play area. With padTop
                        // 100, padBottom 200 and y 150, this gives 0.5 * 320 = 160.
                        int targetY = (int) ((float) (screenY - controlPad.padTop) / (controlPad.padBottom - controlPad.padTop) * 320.0f);
                        // Horizontal counterpart scaled to 569. With padLeft 20, padRight 120 and
                        // x 70, this gives 0.5 * 569 = 284.
                        int targetX = (int) ((float) (screenX - controlPad.padLeft) / (controlPad.padRight - controlPad.padLeft) * 569.0f);
                        // Both setPosition calls take y first and x second.
                        hero.setPosition(targetY, targetX);
                        controlPad.setPosition(screenY, screenX);
                    } else {
                        // 触屏在右侧的游戏区域
                        if (this.isNuclearButtonHit(screenX, screenY)) {
                            this.triggerSpecial();
                        } else if (this.isFlyButtonHit(screenX, screenY)) {
                            this.hero.transformToForm2();
                        } else {
                            pointerIds[pointerId] = 2;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.pointerCount = pointerCount;
                    event.getX(0);
                    event.getY(0);
                    int pointerId = event.getPointerId(0);
                    pointerIds[pointerId] = 0;
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    this.pointerCount = pointerCount;
                    // Integer.SIZE / 4 is 8, so the shift brings the pointer index down from the
                    // action's upper bits. It is then compared with each pointer's id.
                    final int index = actionMasked >> Integer.SIZE/4;
                    // Every pointer in the event is handled again, not only the new one. When
                    // several pointers are on the left half, the last one in the loop sets the
                    // hero's position.
                    for (int i2 = 0; i2 < pointerCount; i2++) {
                        int x = ScreenScale.toDesignX((int) event.getX(i2));
                        int y = ScreenScale.toDesignY((int) event.getY(i2));
                        final int pointerId = event.getPointerId(i2);
                        if (x <= 284) {
                            if (y > controlPad.padBottom) {
                                y = controlPad.padBottom;
                            } else if (y < controlPad.padTop) {
                                y = controlPad.padTop;
                            }
                            if (x > controlPad.padRight) {
                                x = controlPad.padRight;
                            } else if (x < controlPad.padLeft) {
                                x = controlPad.padLeft;
                            }
                            hero.setPosition((int) (((float) (y - controlPad.padTop) / (controlPad.padBottom - controlPad.padTop)) * 320.0f), (int) (((float) (x - controlPad.padLeft) / (controlPad.padRight - controlPad.padLeft)) * 569.0f));
                            controlPad.setPosition(y, x);
                            if (index == pointerId) {
                                pointerIds[index] = 1;
                            }
                        } else if (this.isNuclearButtonHit(x, y)) {
                            this.triggerSpecial();
                        } else if (this.isFlyButtonHit(x, y)) {
                            this.hero.transformToForm2();
                        } else if (index == pointerId) {
                            pointerIds[index] = 2;
                        }
                    }
                    break;
                }
                // The lifted pointer is marked 0, and any other pointer on the left half
                // repositions the hero and pad.
                case MotionEvent.ACTION_POINTER_UP: {
                    this.pointerCount = pointerCount;
                    final int index = actionMasked >> Integer.SIZE / 4;
                    for (i = 0; i < pointerCount; i++) {
                        final int x = ScreenScale.toDesignX((int) event.getX(i));
                        final int y = ScreenScale.toDesignY((int) event.getY(i));
                        final int pointerId = event.getPointerId(i);
                        if (x <= 284) {
                            if (index == pointerId) {
                                pointerIds[index] = 0;
                            } else {
                                int screenX = x;
                                int screenY = y;
                                if (screenY > controlPad.padBottom) {
                                    screenY = controlPad.padBottom;
                                } else if (screenY < controlPad.padTop) {
                                    screenY = controlPad.padTop;
                                }
                                if (screenX > controlPad.padRight) {
                                    screenX = controlPad.padRight;
                                } else if (screenX < controlPad.padLeft) {
                                    screenX = controlPad.padLeft;
                                }
                                hero.setPosition((int) (((float) (screenY - controlPad.padTop) / (controlPad.padBottom - controlPad.padTop)) * 320.0f), (int) (((float) (screenX - controlPad.padLeft) / (controlPad.padRight - controlPad.padLeft)) * 569.0f));
                                controlPad.setPosition(screenY, screenX);
                            }
                        } else if (index == pointerId) {
                            pointerIds[index] = 0;
                        }
                    }
                    break;
                }
                // Move events change no pointerIds entries. They only re-aim the hero from each
                // left-half pointer, and the last one in the loop wins.
                case MotionEvent.ACTION_MOVE: {
                    for (i = 0; i < pointerCount; i++) {
                        final int x = ScreenScale.toDesignX((int) event.getX(i));
                        final int y = ScreenScale.toDesignY((int) event.getY(i));
                        if (x <= 284) {
                            int screenX = x;
                            int screenY = y;
                            if (screenY > controlPad.padBottom) {
                                screenY = controlPad.padBottom;
                            } else if (screenY < controlPad.padTop) {
                                screenY = controlPad.padTop;
                            }
                            if (screenX > controlPad.padRight) {
                                screenX = controlPad.padRight;
                            } else if (screenX < controlPad.padLeft) {
                                screenX = controlPad.padLeft;
                            }
                            hero.setPosition((int) (((float) (screenY - controlPad.padTop) / (controlPad.padBottom - controlPad.padTop)) * 320.0f), (int) (((float) (screenX - controlPad.padLeft) / (controlPad.padRight - controlPad.padLeft)) * 569.0f));
                            controlPad.setPosition(screenY, screenX);
                        }
                    }
                    this.pointerCount = pointerCount;
                    break;
                }
                // Any other action, such as a cancel, is treated like a move.
                default: {
                    this.pointerCount = pointerCount;
                    for (i = 0; i < this.pointerCount; i++) {
                        final int x = ScreenScale.toDesignX((int) event.getX(i));
                        final int y = ScreenScale.toDesignY((int) event.getY(i));
                        if (x <= 284) {
                            int screenX = x;
                            int screenY = y;
                            if (screenY > controlPad.padBottom) {
                                screenY = controlPad.padBottom;
                            } else if (screenY < controlPad.padTop) {
                                screenY = controlPad.padTop;
                            }
                            if (screenX > controlPad.padRight) {
                                screenX = controlPad.padRight;
                            } else if (screenX < controlPad.padLeft) {
                                screenX = controlPad.padLeft;
                            }
                            hero.setPosition((int) (((float) (screenY - controlPad.padTop) / (controlPad.padBottom - controlPad.padTop)) * 320.0f), (int) (((float) (screenX - controlPad.padLeft) / (controlPad.padRight - controlPad.padLeft)) * 569.0f));
                            controlPad.setPosition(screenY, screenX);
                        }
                    }
                    break;
                }
            }
        } else if (state == 5) {
            // Only a first-finger down counts here, and only while the pad reports
            // isSlidIn(). It is then tested against box 7.
            if (controlPad.isSlidIn() && (actionMasked & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                final int x = ScreenScale.toDesignX((int) event.getX(0));
                final int y = ScreenScale.toDesignY((int) event.getY(0));
                if (x >= controlPad.getAnchorX(7) && x <= controlPad.getEndX(7) && y >= controlPad.getAnchorY(7) && y <= controlPad.getEndY(7)) {
                    state = 3;
                    return 7;
                }
            }
        } else if (state == 2 && (actionMasked & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            state = 1;
            return 8;
        }
        return 1;
    }

    /**
     * Only states 1, 2 and 7 can end the game, so a second call in state 5 does not restart the
     * countdown. After 390 further update() calls, the state becomes 3.
     */
    public final void gameOver() {
        if (state == 1 || state == 2 || state == 7) {
            state = 5;
            countdown = 390;
            controlPad.showGameOver();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // While shaking, the whole frame is clipped to the scaled play area and rotated by
        // nextOffset() degrees about its centre. The save here is matched by the restore at the
        // end of draw().
        boolean useRotation = shakeEffect.isShaking();
        if (useRotation) {
            float angle = shakeEffect.nextOffset();
            canvas.save();
            canvas.clipRect(0, 0, (int) (569.0f * ScreenScale.scaleX()), (int) (ScreenScale.scaleY() * 320.0f));
            canvas.rotate(angle, (int) (569.0f * ScreenScale.scaleX()) / 2, (int) (ScreenScale.scaleY() * 320.0f) / 2);
        }
        // Later draws paint over earlier ones, so farLayer covers midLayer and nearLayer, and
        // everything after the layers sits on top of them.
        nearLayer.draw(canvas);
        midLayer.draw(canvas);
        farLayer.draw(canvas);
        boss.draw(canvas);

        // In state 7 the hero is hidden while the rest of the scene is still drawn.
        if (state != 7) {
            hero.draw(canvas);
        }
        controlPad.draw(canvas);

        Iterator it1 = this.heroShots.iterator();
        while (it1.hasNext()) {
            ((Ship) it1.next()).draw(canvas);
        }
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ((Wanderer) it.next()).draw(canvas);
        }
        it = enemies.iterator();
        while (it.hasNext()) {
            ((Enemy) it.next()).draw(canvas);
        }

        it = this.enemyBullets.iterator();
        while (it.hasNext()) {
            ((Ship) it.next()).draw(canvas);
        }
        it = effects.iterator();
        while (it.hasNext()) {
            ((Entity) it.next()).draw(canvas);
        }
        flash.draw(canvas);
        pauseOverlay.draw(canvas);

        // The three panel bitmaps are dropped while the game-over panel is hidden and fetched
        // again on the first frame it is shown.
        if (!controlPad.isGameOverShown()) {
            leftIcon = null;
            centerIcon = null;
            labelBitmap = null;
        } else {
            if (leftIcon == null) {
                leftIcon = SLDemoApplication.resourceManager.get("2130837664");
            }
            if (centerIcon == null) {
                centerIcon = SLDemoApplication.resourceManager.get("2130837579");
            }
            if (labelBitmap == null) {
                labelBitmap = SLDemoApplication.resourceManager.get("2130837543");
            }
            // slideX is capped at 569. The strip from 0 to slideX is darkened with black at alpha
            // 170 out of 255.
            int slideX = controlPad.nextSlideX();
            if (slideX > 569) {
                slideX = 569;
            }
            if (slideX != 0) {
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setAlpha(170);
                canvas.drawRect(ScreenScale.scaleRect(new Rect(0, 0, slideX, 320)), paint);
            }
            // Each icon is centred on slideX - 284; at slideX 569, an icon 100 wide is drawn at x
            // 235.
            int leftIconX = slideX - 284 - leftIcon.getWidth() / 2;
            Sprite.drawAt(canvas, leftIcon, leftIconX, 140, null);
            int centerIconX = slideX - 284 - centerIcon.getWidth() / 2;
            Sprite.drawAt(canvas, centerIcon, centerIconX, 220, null);
            if (controlPad.isSlidIn()) {
                // blinkTick runs 1 through 15, then 0, so it takes 16 values in a cycle. The label
                // shows for values 0 to 13, which is 14 frames, and is hidden for 2.
                if (this.blinkTick >= 15) {
                    this.blinkTick = 0;
                } else {
                    ++this.blinkTick;
                }
                if (this.blinkTick <= 13) {
                    // textPaint's size and alignment are changed and then put back, so later users
                    // of textPaint see their old values. Only the label bitmap is drawn at anchor
                    // 7.
                    float d = textPaint.getTextSize();
                    Paint.Align align = textPaint.getTextAlign();
                    textPaint.setTextSize(20.0f);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.getFontMetrics();
                    int labelX = controlPad.getAnchorX(7);
                    int labelY = controlPad.getAnchorY(7);
                    Sprite.drawAt(canvas, labelBitmap, labelX, labelY, null);
                    textPaint.setTextAlign(align);
                    textPaint.setTextSize(d);
                }
            }
        }
        shakeEffect.draw(canvas);
        if (this.overlay != null) {
            this.overlay.draw(canvas);
        }
        scoreHud.draw(canvas);
        // While the hero is in form 2 past frame 47, the whole area is darkened whenever animTick
        // is below 2.
        if (this.hero.getForm() == 2 && this.hero.form2Frames > 47 && this.hero.animTick < 2) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(170);
            canvas.drawRect(ScreenScale.scaleRect(new Rect(0, 0, 569, 320)), paint);
        }
        if (useRotation) {
            canvas.restore();
        }
    }

    /**
     * Scans heroShots, not enemies, for an entry of the given getDamage() value whose
     * isSettled() is false.
     */
    public final boolean hasActiveShot(int type) {
        // Stops at the first match, so with no match every shot is examined.
        Iterator it = this.heroShots.iterator();
        while (it.hasNext()) {
            Ship b = (Ship) it.next();
            if ((b.getDamage() == type) && !b.isSettled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets state 2 whatever the current state is, with no check like the one in gameOver.
     */
    public final void pause() {
        state = 2;
    }

    public final boolean isOver() {
        return state == 3;
    }

    /**
     * Returns the enemy count.
     */
    public final int getEnemyCount() {
        // Counts every enemy still in the list, including those in state 2.
        return enemies.size();
    }

    /**
     * Moving enemies (state 1) start exploding (state 2), and on-screen enemy bullets are sent off
     * to the left.
     */
    public final void clearEnemies() {
        Iterator it = enemies.iterator();
        while (it.hasNext()) {
            Enemy e = (Enemy) it.next();
            // Enemies already in state 2 or later are left as they are.
            if (e.state == 1) {
                e.state = 2;
            }
        }
        it = enemyBullets.iterator();
        while (it.hasNext()) {
            Ship b = (Ship) it.next();
            if (b.isOnScreen()) {
                b.moveOffLeft();
            }
        }
    }

    /**
     * The index is incremented before the modulo, and each case replaces all three layer bitmaps
     * together.
     */
    public final void nextSkin() {
        ++this.skinIndex;
        switch (this.skinIndex % 3) {
            case 0: {
                farLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837516"));
                midLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837517"));
                nearLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837518"));
                break;
            }
            case 1: {
                farLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837506"));
                midLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837507"));
                nearLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837508"));
                break;
            }
            case 2: {
                farLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837509"));
                midLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837510"));
                nearLayer.setBitmap(SLDemoApplication.resourceManager.get("2130837511"));
                break;
            }
        }
    }

    @Override
    public final void update() {
        Iterator it;
        Iterator it2;
        Wanderer e;
        backdrop.applyLevel();
        if (state == 1) {
            farLayer.update();
            midLayer.update();
            nearLayer.update();
            hero.update();
            boss.update();
            purgeDeadShots();
            it = items.iterator();
            while (it.hasNext()) {
                e = (Wanderer) it.next();
                e.update();
                // An item is removed once its index is 3, as WaveEnemy.onHit sets, or once it is
                // fully past the left edge.
                if (e.index == 3 || e.getRight() < 0) {
                    it.remove();
                }
            }
            purgeDeadEnemies();
            purgeExpiredBullets();
            purgeFinishedEffects();
            // This runs after the items are pruned, so removed items cannot be picked up. A
            // WaveEnemy pickup sets index 3 and leaves the list on the next tick.
            it = items.iterator();
            while (it.hasNext()) {
                e = (Wanderer) it.next();
                if (hero.collidesWith(e)) {
                    SLDemoApplication.soundEngine.playEffect(3);
                    e.onHit(hero);
                }
            }
            // Only on-screen bullets can hit the hero.
            it2 = enemyBullets.iterator();
            while (it2.hasNext()) {
                Ship b = (Ship) it2.next();
                if (b.isOnScreen() && hero.collidesWith(b)) {
                    b.onHit(hero);
                }
            }
            // Setting state 2 stops an enemy from hitting the hero again on the next tick.
            it2 = enemies.iterator();
            while (it2.hasNext()) {
                Enemy e2 = (Enemy) it2.next();
                if (e2.state == 1 && hero.collidesWith(e2)) {
                    hero.addKill();
                    e2.state = 2;
                    SLDemoApplication.soundEngine.playEffect(12);
                    // The energy gained depends on the enemy's kindCode.
                    hero.addEnergy(e2.kindCode);
                }
            }
            // Every on-screen enemy bullet is checked against every on-screen hero shot, and both
            // sides of a hit get onImpact().
            it2 = enemyBullets.iterator();
            // Each pair of bullet and shot is tested, so the cost grows with the product of the
            // two list sizes.
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Ship b2 = (Ship) it2.next();
                if ((b2.isOnScreen())) {
                    Iterator it3 = heroShots.iterator();
                    while (it3.hasNext()) {
                        Ship b3 = (Ship) it3.next();
                        if ((b3.isOnScreen()) && b2.collidesWith(b3)) {
                            b2.onImpact();
                            b3.onImpact();
                        }
                    }
                }
            }
            // Hero shots affect only enemies still in state 1.
            it2 = heroShots.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Ship b4 = (Ship) it2.next();
                if ((b4.isOnScreen())) {
                    Iterator it3 = enemies.iterator();
                    while (it3.hasNext()) {
                        Enemy e3 = (Enemy) it3.next();
                        if ((e3.state == 1) && b4.collidesWith(e3)) {
                            e3.onHitBy(b4);
                            b4.onImpact();
                        }
                    }
                }
            }
            // hitHandled is cleared whenever the boss is not in state 1 or not touching the hero.
            if (boss.state != 1 || !hero.collidesWith(boss)) {
                boss.hitHandled = false;
            } else {
                boss.collide(hero);
            }
            it2 = heroShots.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Ship b5 = (Ship) it2.next();
                // A shot must be on screen and the boss in state 1 for onShot to apply.
                if ((b5.isOnScreen()) && b5.collidesWith(boss) && (boss.state == 1)) {
                    boss.onShot(b5);
                    b5.onBossHit();
                }
            }
            flash.update();
            spawner.update();
            turretManager.update();
            bossManager.tick();
            shakeEffect.update();
            // At most one milestone is passed per tick. With stage 1000 and distance 1005, the
            // score becomes 1000 and the stage 2000.
            if (this.hero.getDistance() > this.scoreHud.getStage()) {
                this.scoreHud.setScore(this.scoreHud.getStage());
                this.scoreHud.setStage(this.scoreHud.getStage() + 1000);
            }
            scoreHud.update();
        } else if (state == 7 && overlay != null) {
            overlay.update();
            boss.update();
            purgeDeadShots();
            purgeDeadEnemies();
            purgeExpiredBullets();
            purgeFinishedEffects();
            flash.update();
            scoreHud.update();
        }

        // Runs in every state once gameOver has set countdown. The tick that brings it to 0 sets
        // state 3.
        if (countdown > 0 && --countdown <= 0) {
            state = 3;
        }
    }
}
