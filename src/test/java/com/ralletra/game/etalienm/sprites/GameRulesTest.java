/*
 * Checks game rules directly on sprites and on a GameScene that is built the same way for every
 * test, after the sound engine and a 569 by 320 screen scale are set. Most tests call update() a
 * counted number of times and compare positions, counters and states with values traced by hand.
 * Drawing is checked through a Canvas that only records source rectangles. Sound is checked
 * through shadowed MediaPlayers that assert on calls made in an illegal state.
 */
package com.ralletra.game.etalienm.sprites;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;

import com.ralletra.game.etalienm.SLDemoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The rules the game rests on, on a scene built as the game view builds it. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private GameScene scene;
    private Hero hero;

    /** The source rectangles of every part of a bitmap drawn on it (a whole bitmap has none). */
    private final List<Rect> sources = new ArrayList<>();
    /**
     * Overrides only the drawBitmap overload that takes source and destination Rects, and draws
     * nothing; each source is copied, so a Rect the caller changes later does not alter the
     * recorded one.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            if (src != null) {
                sources.add(new Rect(src));
            }
        }
    };

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The sound engine is set before the scene is built, and the 569 by 320 scale fixes the
        // pixel numbers checked below, such as 569 - 174 for the HUD.
        SLDemoApplication.soundEngine = new SoundManager(RuntimeEnvironment.getApplication());
        ScreenScale.init(569, 320);
        scene = new GameScene(RuntimeEnvironment.getApplication());
        hero = scene.hero;
        // backdrop is static and outlives each scene, so its level tuning is applied again before
        // every test.
        GameScene.backdrop.applyLevel();
    }

    @Test
    public void weaponPickupsSwitchAndStack() {
        assertEquals(1, hero.getStateType());
        hero.applyShieldPickup(new WaveEnemy(100));
        // switching fires at once: the laser wall costs 1
        assertEquals(2, hero.getStateType());
        assertEquals(14, hero.getCounter());
        // A second shield pickup while already on type 2 adds 15 without firing: 14 + 15 = 29, and
        // maxCounter rises with it to 29.
        hero.applyShieldPickup(new WaveEnemy(100));
        assertEquals(29, hero.getCounter());
        assertEquals(29, hero.maxCounter);

        // Bonus A switches to type 4 with 19 and fires ten shots at once; with the laser wall
        // still in heroShots that makes 11.
        hero.applyBonusA(new BonusItemA(100));
        assertEquals(4, hero.getStateType());
        assertEquals(19, hero.getCounter());
        assertEquals(1 + 10, scene.heroShots.size());

        // back to the laser: its saved 29 plus 15; the wall still on screen holds the shot
        hero.applyShieldPickup(new WaveEnemy(100));
        assertEquals(44, hero.getCounter());

        hero.applyPowerPickup(new WobbleEnemy(100));
        assertEquals(3, hero.getStateType());
        hero.applyBonusB(new BonusItemB(100));
        assertEquals(6, hero.getStateType());
        assertEquals(199, hero.getCounter());
    }

    @Test
    public void eachTickRollsFreshNumbers() {
        // Starts at 0, and each roll is compared with the one before; if every tick reseeded the
        // shared static generator the same way, each roll would equal the last and fail.
        long last = 0;
        for (int i = 0; i < 100; i++) {
            scene.update();
            long roll = GameScene.random.nextLong();
            assertNotEquals(last, roll);
            last = roll;
        }
    }

    @Test
    public void wanderersTurnBackAboveTheBottomOfTheScreen() {
        Wanderer alien = new AlienHopper(300, 200);
        for (int i = 0; i < 10000; i++) {
            alien.update();
            // y may pass 280 by at most one 3 px step before the hopper turns back, over 10000
            // ticks that cover many turns.
            assertTrue(alien.getY() <= 280 + 3);
        }
    }

    /** Played again while still playing, each starts over; a device refuses a stopped player's start(). */
    @Test
    public void alarmAndSirenPlayAgainWhileStillPlaying() {
        SoundManager sounds = SLDemoApplication.soundEngine;
        // The players are private fields, so they are read by name through reflection; renaming
        // them in SoundManager breaks this test.
        MediaPlayer alarm = ReflectionHelpers.getField(sounds, "alarmPlayer");
        MediaPlayer siren = ReflectionHelpers.getField(sounds, "sirenPlayer");
        // ASSERT makes the shadow throw an AssertionError on any call that a real MediaPlayer
        // forbids in its current state, such as start() after stop().
        shadowOf(alarm).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(siren).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        sounds.playAlarm();
        sounds.playAlarm();
        assertTrue(alarm.isPlaying());
        sounds.playSiren();
        sounds.playSiren();
        assertTrue(siren.isPlaying());
    }

    @Test
    public void checkResetFallsBackToTheDroneAtZero() {
        hero.applySpeedPickup(new DiveEnemy(100));
        assertEquals(5, hero.getStateType());
        assertEquals(280 - 7, hero.getCounter());
        // A counter of 7 set by hand is already enough for checkReset to return to type 1, with
        // counter -1.
        hero.setCounter(7);
        hero.checkReset();
        assertEquals(1, hero.getStateType());
        assertEquals(-1, hero.getCounter());
        // the drone never runs out
        hero.checkReset();
        assertEquals(1, hero.getStateType());
    }

    @Test
    public void damageAndHealing() {
        // Energy starts at 5: a hit of 2 leaves 3 and also starts the scene's shake.
        hero.addEnergy(-2);
        assertEquals(3, hero.getEnergy());
        assertTrue(scene.shakeEffect.isShaking());
        hero.addEnergy(3);
        assertEquals(6, hero.getEnergy());
        // gainEnergy at 6 leaves 6, so 6 is its ceiling; the hit of 9 then stops at 0 rather than
        // -3 and moves the scene to state 5.
        hero.gainEnergy();
        assertEquals(6, hero.getEnergy());
        hero.addEnergy(-9);
        assertEquals(0, hero.getEnergy());
        assertEquals(5, scene.state);

        // A second scene gives an unharmed hero, so the form 2 hit of 3 is checked from a clean
        // start.
        GameScene other = new GameScene(RuntimeEnvironment.getApplication());
        other.hero.transformToForm2();
        assertEquals(2, other.hero.getForm());
        other.hero.addEnergy(-3);
        assertEquals(5, other.hero.getEnergy());
    }

    @Test
    public void enemyAndBossDamageIgnoreTheSameShotWithin150ms() throws Exception {
        Bitmap bitmap = SLDemoApplication.roleLeading;
        Enemy enemy = new EnemyTypeSix(100, bitmap, bitmap, scene);
        LaserShot first = new LaserShot(bitmap, bitmap, hero);
        LaserShot second = new LaserShot(bitmap, bitmap, hero);
        // Two hits from one shot within 150 ms count once: 6 - 1 = 5. A different shot object
        // counts at once, so the window is kept per shot.
        enemy.onHitBy(first);
        enemy.onHitBy(first);
        assertEquals(5, enemy.health);
        enemy.onHitBy(second);
        assertEquals(4, enemy.health);
        // This uses real time: sleeping 160 ms, just past the 150 ms window, lets the same shot
        // count again, 4 - 1 = 3.
        Thread.sleep(160);
        enemy.onHitBy(second);
        assertEquals(3, enemy.health);
        // Three fresh shots take the last 3 points, which puts the enemy in state 2 and raises the
        // hero's kills to 1.
        for (int i = 0; i < 3; i++) {
            enemy.onHitBy(new LaserShot(bitmap, bitmap, hero));
        }
        assertEquals(2, enemy.state);
        assertEquals(1, hero.getKills());

        Boss boss = scene.boss;
        boss.startFight();
        boss.onShot(first);
        boss.onShot(first);
        boss.onShot(second);
        // health is the level's maxEnergy, 80, and a laser shot takes its kind, 1: 78 are left
        boss.takeDamage(78);
        assertEquals(2, boss.state);
        // Health of exactly 0 keeps the boss in state 2; only the next point takes it below 0 and
        // into state 3.
        boss.takeDamage(1);
        assertEquals(3, boss.state);
    }

    @Test
    public void bossWalksInFightsAndItsDefeatRaisesTheLevel() {
        Boss boss = scene.boss;
        boss.startFight();
        assertEquals(2, boss.state);
        // The fight starts with the boss at x 579, 10 px right of the 569 px screen, walking in at
        // 5 px a tick; after 31 ticks it stands at 579 - 155 = 424 and has switched to state 1.
        assertEquals(579, boss.getX());
        for (int i = 0; i < 31; i++) {
            boss.update();
        }
        assertEquals(1, boss.state);
        assertEquals(579 - 31 * 5, boss.getX());
        // 36 more ticks in state 1 are enough for it to add a Warning as the newest enemy bullet.
        for (int i = 0; i < 36; i++) {
            boss.update();
        }
        assertTrue(scene.enemyBullets.getLast() instanceof Warning);

        // a hero in form 2 rams the boss once until the contact ends: four debris puffs
        hero.transformToForm2();
        int effects = scene.effects.size();
        boss.collide(hero);
        boss.collide(hero);
        assertEquals(effects + 4, scene.effects.size());
        assertEquals(5, hero.getEnergy());

        boss.takeDamage(1000);
        assertEquals(3, boss.state);
        // Runs until the dying state ends; if state 3 never ended, this loop would not return.
        while (boss.state == 3) {
            boss.update();
        }
        assertEquals(0, boss.state);
        assertEquals(2, GameScene.backdrop.level);
        assertEquals(7, scene.state);
        assertNotNull(scene.overlay);
    }

    @Test
    public void laterBossFightsKeepTheBossOnTheScreen() {
        Boss boss = scene.boss;
        GameScene.backdrop.level = 4;
        GameScene.backdrop.applyLevel();
        for (int fight = 0; fight < 4; fight++) {
            boss.startFight();
        }
        hero.setPosition(0, 0);
        // The hero sits at the top-left corner, and state 1 is set directly so the fight runs
        // without the walk-in.
        boss.state = 1;
        for (int i = 0; i < 3000; i++) {
            boss.update();
            // it turns back once half its 140 px body is above the screen, at 3 px a tick
            assertTrue(boss.getY() >= -70 - 3);
        }
    }

    @Test
    public void levelTransitionShowsOnlyFramesOfItsSheet() {
        ScreenTransition transition = new ScreenTransition(scene);
        // Draws every frame while the scene stays in state 7, so the recorded sources cover the
        // whole transition; a negative left edge would be a frame cut from outside the sheet.
        while (scene.state == 7) {
            transition.update();
            transition.draw(canvas);
        }
        for (Rect source : sources) {
            assertTrue(source.left >= 0);
        }
    }

    @Test
    public void backdropTunesEachLevelAndEasesWhileTheBossFights() {
        Backdrop backdrop = GameScene.backdrop;
        // Level 1 values come from the applyLevel call in setUp.
        assertEquals(60, backdrop.spawnInterval);
        assertEquals(8, backdrop.maxCount);
        assertEquals(80, backdrop.maxEnergy);
        backdrop.level = 2;
        backdrop.applyLevel();
        assertEquals(40, backdrop.spawnInterval);
        assertEquals(14, backdrop.maxCount);
        assertEquals(2400, backdrop.scoreGate);
        backdrop.level = 5;
        backdrop.applyLevel();
        assertEquals(15, backdrop.maxCount);
        assertEquals(2, backdrop.shotPower);

        // Only the boss state changes before this applyLevel, so the eased level 5 values come
        // from the boss fighting.
        scene.boss.state = 1;
        backdrop.applyLevel();
        assertEquals(40, backdrop.spawnInterval);
        assertEquals(180, backdrop.shootInterval);
        assertEquals(5, backdrop.minCount);
    }

    @Test
    public void turretManagerKeepsTheCountBetweenMinAndMax() {
        TurretManager turrets = new TurretManager(scene, hero);
        // 60 ticks equal level 1's spawnInterval of 60.
        for (int i = 0; i < 60; i++) {
            turrets.update();
        }
        // below minCount 4: half the shortfall plus one at once
        assertEquals(3, scene.enemies.size());
        while (scene.enemies.size() < 8) {
            scene.enemies.add(new ShooterEnemy(100, null, null, scene));
        }
        // Filled to maxCount 8 by hand, the list gains nothing in 600 more ticks, so the maximum
        // holds.
        for (int i = 0; i < 600; i++) {
            turrets.update();
        }
        assertEquals(8, scene.enemies.size());
    }

    @Test
    public void scoreDigitsAndTheHudSlide() {
        ScoreTable table = new ScoreTable();
        // Each digit takes 10 px: 305 has three digits, so 30 px, and 0 still takes one, so 10 px;
        // sumBelow(3) is 30 and sumUpTo(3) adds one more cell, 40.
        assertEquals(30, table.textWidth(305));
        assertEquals(10, table.textWidth(0));
        assertEquals(30, table.sumBelow(3));
        assertEquals(40, table.sumUpTo(3));
        assertEquals(0, table.countAt(12));

        ScoreHud hud = new ScoreHud();
        hud.setScore(1005);
        assertTrue(hud.isActive());
        hud.draw(canvas);
        // each digit is its 10 px cell of the digit sheet; zeros after the first digit are drawn
        assertEquals(4, sources.size());
        // Digit d is cut from x 10d to 10d + 10, 15 px high: 1 gives (10, 0, 20, 15) and 5 gives
        // (50, 0, 60, 15).
        assertEquals(new Rect(10, 0, 20, 15), sources.get(0));
        assertEquals(new Rect(0, 0, 10, 15), sources.get(1));
        assertEquals(new Rect(50, 0, 60, 15), sources.get(3));
        for (int i = 0; i < 18; i++) {
            hud.update();
        }
        // The HUD slides in for 18 ticks to 174 px from the right edge, holds there for at least
        // 22 more, then slides back to x 569, off the screen, and goes inactive.
        assertEquals(569 - 174, hud.getX());
        for (int i = 0; i < 22; i++) {
            hud.update();
        }
        assertEquals(569 - 174, hud.getX());
        while (hud.isActive()) {
            hud.update();
        }
        assertEquals(569, hud.getX());
    }

    @Test
    public void parallaxLayerWrapsAroundItsStrip() {
        ParallaxLayer layer = new ParallaxLayer(scene);
        layer.setBitmap(SLDemoApplication.roleLeading);
        layer.setScrollStep(100);
        for (int i = 0; i < 10; i++) {
            layer.update();
        }
        layer.draw(canvas);
        // Ten steps of 100 put the offset at 1000 in a strip 1138 px wide here; the 138 px left at
        // its end plus 431 px from its start fill the 569 px screen.
        assertEquals(new Rect(1000, 0, 1138, 320), sources.get(0));
        assertEquals(new Rect(0, 0, 431, 320), sources.get(1));
        sources.clear();
        layer.update();
        layer.update();
        layer.draw(canvas);
        assertEquals(1, sources.size());
        // Two more steps reach 1200, which wraps to 1200 - 1138 = 62, so one piece from 62 to 631
        // covers the screen.
        assertEquals(new Rect(62, 0, 631, 320), sources.get(0));
    }

    @Test
    public void shakeSwingsThenStops() {
        ShakeEffect shake = new ShakeEffect();
        assertEquals(0f, shake.nextOffset(), 0f);
        shake.start();
        // When idle the offset is 0; once started it gives 0.8 twice, then flips sign on each of
        // 35 calls, and the call after that returns 0 and ends the shake.
        assertEquals(0.8f, shake.nextOffset(), 0f);
        assertEquals(0.8f, shake.nextOffset(), 0f);
        float last = 0.8f;
        for (int i = 0; i < 35; i++) {
            float offset = shake.nextOffset();
            assertEquals(-last, offset, 0f);
            last = offset;
        }
        assertTrue(shake.isShaking());
        assertEquals(0f, shake.nextOffset(), 0f);
        assertFalse(shake.isShaking());
    }
}
