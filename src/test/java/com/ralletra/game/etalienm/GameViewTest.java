/*
 * Drives a whole run from the menu's Start through GameIntro into MainActivity, then calls frame
 * directly on the test thread so that ticks are deterministic; only one test runs the real loop
 * thread through the surface callbacks. A SurfaceView shadow swaps in a holder that hands out a
 * bitmap canvas and counts posts, which is how the tests prove frames were drawn. Game-over and
 * quit paths are checked through the next started activity after idling the main looper.
 */
package com.ralletra.game.etalienm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralletra.game.etalienm.sprites.ScreenScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A run driven as a player drives it: menu, Start, the intro's tap, then ticks and touches on the
 * game view. The surface is the device's part: a test shadow gives it a canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", shadows = GameViewTest.CanvasSurfaceView.class)
public class GameViewTest {

    /** The device's surface: its holder hands out a canvas on a bitmap and counts the posts. */
    @Implements(SurfaceView.class)
    public static class CanvasSurfaceView extends ShadowSurfaceView {
        /**
         * Static and volatile because the loop thread posts while the test thread reads; startGame
         * resets it before every test.
         */
        static volatile int posted;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted++;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /**
         * Returning the same holder makes the callback that GameView registered through getHolder
         * reachable from the test.
         */
        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    private MenuActivity menu;
    private ActivityController<MainActivity> game;
    private GameView view;

    @Before
    public void startGame() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        CanvasSurfaceView.posted = 0;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start_game).performClick();
        Intent intro = shadowOf(menu).getNextStartedActivity();
        GameIntro gameIntro = Robolectric.buildActivity(GameIntro.class, intro).setup().get();
        gameIntro.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent start = shadowOf(gameIntro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The intro must pass on a false resume flag; the default of true makes the check fail
        // when the extra is missing.
        assertFalse(start.getBooleanExtra("resume", true));
        game = Robolectric.buildActivity(MainActivity.class, start).setup();
        view = game.get().gameView;
    }

    private void tap(int designX, int designY) {
        // Design coordinates are scaled to screen pixels with the ratios ScreenScale reports,
        // truncated, then moved one pixel right and down.
        int x = (int) (designX * ScreenScale.scaleX()) + 1;
        int y = (int) (designY * ScreenScale.scaleY()) + 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private MediaPlayer gameMusic() {
        return ReflectionHelpers.getField(SLDemoApplication.soundEngine, "musicPlayer");
    }

    private void idle() {
        // Messages sent from frame reach the handler only when the main looper runs, so checks on
        // started activities come after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameStartsAndItsSceneTicksAndDraws() {
        assertFalse(((SLDemoApplication) game.get().getApplication()).a());
        for (int i = 0; i < 100; i++) {
            // frame returns true while the scene is not over, and the holder always gives a
            // canvas, so 100 ticks make 100 posts.
            assertTrue(view.frame());
        }
        assertEquals(100, CanvasSurfaceView.posted);
        assertTrue(view.scene.hero.getDistance() > 0);
    }

    @Test
    public void loopRunsOnItsOwnThreadWhileTheSurfaceExists() throws Exception {
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // surfaceCreated starts the real thread; the test then waits up to five seconds for ten
        // posts.
        callback.surfaceCreated(view.getHolder());
        long until = System.currentTimeMillis() + 5000;
        while (CanvasSurfaceView.posted < 10 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // surfaceDestroyed joins the thread, so the count read right after must not grow over the
        // next 100 ms.
        callback.surfaceDestroyed(view.getHolder());
        int posted = CanvasSurfaceView.posted;
        assertTrue(posted >= 10);
        Thread.sleep(100);
        assertEquals(posted, CanvasSurfaceView.posted);
    }

    @Test
    public void touchOnTheLeftPadMovesTheHero() {
        tap(80, 260);
        assertEquals(284, view.scene.hero.getX());
        assertEquals(160, view.scene.hero.getY());
    }

    @Test
    public void pauseBoxPausesAndATapResumes() {
        // The tap at design point (15, 15) lands on the pause box and sets state 2; a later tap
        // elsewhere brings back state 1 without ending the game.
        tap(15, 15);
        assertEquals(2, view.scene.state);
        view.frame();
        tap(300, 200);
        idle();
        assertEquals(1, view.scene.state);
        assertFalse(game.get().isFinishing());
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    /** The hero loses its last energy; the next frame starts the game-over countdown. */
    private void loseTheLastEnergy() {
        view.scene.hero.addKill();
        view.scene.hero.addEnergy(-5);
    }

    /** Runs the frames left of the countdown, 389 in all with those already run, to GameOver. */
    private Intent countdownToGameOver(int framesRun) {
        int frames = framesRun;
        while (view.frame()) {
            frames++;
        }
        // frames counts only the ticks that returned true, so 389 is those ticks plus framesRun;
        // the final tick, which returns false, is not counted.
        assertEquals(389, frames);
        idle();
        Intent over = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        return over;
    }

    @Test
    public void noEnergyLeadsToGameOverWithScoreAndKills() {
        loseTheLastEnergy();
        Intent over = countdownToGameOver(0);
        assertEquals(view.scene.hero.getDistance(), over.getIntExtra("score", -1));
        assertEquals(1, over.getIntExtra("killnum", -1));
        assertTrue(game.get().isFinishing());
    }

    private AlertDialog back(int state) {
        // onKeyDown is called directly, and the state check shows whether Back paused the scene
        // before the dialog appeared.
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(state, view.scene.state);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAndQuitEndTheRun() {
        for (int i = 0; i < 30; i++) {
            view.frame();
        }
        back(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent over = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        assertEquals(view.scene.hero.getDistance(), over.getIntExtra("score", -1));
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void backAndResumeKeepTheGamePaused() {
        // The negative button only closes the dialog; the scene stays in state 2 until a tap.
        AlertDialog dialog = back(2);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, view.scene.state);
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void backOrLeavingDuringTheCountdownLeaveItRunningToGameOver() {
        loseTheLastEnergy();
        view.frame();
        // State 5 is not 1, so Back pauses neither the scene nor the music, and onResume restarts
        // the music because the state is not 2.
        back(5).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.pause();
        assertFalse(gameMusic().isPlaying());
        game.resume();
        assertTrue(gameMusic().isPlaying());
        tap(300, 200);
        idle();
        assertEquals(5, view.scene.state);
        // One frame already ran above, so the countdown needs 388 more true ticks.
        countdownToGameOver(1);
    }

    @Test
    public void leavingPausesTheSceneUntilATap() {
        // onPause pauses the running scene, and onResume keeps it in state 2 until the tap.
        game.pause().resume();
        assertEquals(2, view.scene.state);
        tap(300, 200);
        idle();
        assertEquals(1, view.scene.state);
    }

    @Test
    public void endingTheGameActivityLeavesGameMode() {
        game.pause().stop().destroy();
        assertTrue(((SLDemoApplication) menu.getApplication()).a());
    }
}
