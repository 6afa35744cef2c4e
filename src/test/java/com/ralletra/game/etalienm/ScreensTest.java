/*
 * Drives the app's screens under Robolectric. Each test builds an activity through its lifecycle,
 * presses a button or sends a touch, and reads the next started intent from the activity's shadow
 * to see where control goes. The rate dialog's answer is kept in shared preferences, so a later
 * GameOver built in the same test reads it back. The splash is checked by moving the paused main
 * looper's clock forward instead of waiting.
 */
package com.ralletra.game.etalienm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The screens around the game, opened from the buttons and handlers that start them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Gives every data source default media info, because the Robolectric media player shadow
        // rejects sources it has no info for; screens that set up sound need this to be created.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Starts GameOver the way the game would, with the score under "score" and the kills under
     * "killnum"; setup() runs create, start and resume, so the views are filled in on return.
     */
    private GameOver gameOver(int score, int kills) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver.class);
        intent.putExtra("score", score);
        intent.putExtra("killnum", kills);
        return Robolectric.buildActivity(GameOver.class, intent).setup().get();
    }

    /**
     * An unset flag reads as false, so a fresh application counts as unrated.
     */
    private boolean rated() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralletra.game.etalienm", Context.MODE_PRIVATE)
                .getBoolean("com.ralletra.game.etalienm.rated", false);
    }

    @Test
    public void startLeadsThroughTheIntroToTheGame() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start_game).performClick();
        Intent intro = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameIntro.class.getName(), intro.getComponent().getClassName());
        GameIntro gameIntro = Robolectric.buildActivity(GameIntro.class, intro).setup().get();
        // One ACTION_DOWN at (10, 10), with zero down and event times, is enough to leave the
        // intro.
        gameIntro.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent game = shadowOf(gameIntro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("resume"));
        // The default of true makes a missing extra fail here too, so the intro must send resume
        // explicitly as false.
        assertFalse(game.getBooleanExtra("resume", true));
        assertTrue(gameIntro.isFinishing());
    }

    @Test
    public void gameOverShowsScoreAndKills() {
        GameOver over = gameOver(1234, 7);
        assertEquals("Score: 1234", ((TextView) over.findViewById(R.id.score_text)).getText().toString());
        assertEquals("Kills: 7", ((TextView) over.findViewById(R.id.killnum_text)).getText().toString());
    }

    @Test
    public void rateOpensTheStorePageAndIsAskedOnce() {
        GameOver over = gameOver(10, 1);
        assertTrue(over.dialog.isShowing());
        over.dialog.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralletra.game.etalienm", store.getDataString());
        assertTrue(rated());
        assertFalse(over.dialog.isShowing());

        // The flag stored by the rate button reaches a second GameOver in the same test, which
        // then leaves its dialog field null.
        assertNull(gameOver(20, 2).dialog);
    }

    @Test
    public void laterClosesTheDialogAndAsksAgainNextTime() {
        GameOver over = gameOver(10, 1);
        over.dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(over.dialog.isShowing());
        // Later stores nothing, so the flag stays false and the next GameOver opens the dialog
        // again.
        assertFalse(rated());
        assertTrue(gameOver(20, 2).dialog.isShowing());
    }

    @Test
    public void exitShowsTheSplashWhichClosesItself() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.exit).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        AdSplash splash = Robolectric.buildActivity(AdSplash.class, intent).setup().get();
        assertFalse(splash.isFinishing());
        // Runs everything posted to the main looper within the next three seconds, so the splash
        // closes only if its delay is no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void moreGamesPageLoadsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebMoreGame.class);
        // The shadow WebView records the last URL given to loadUrl, so this checks that the extra
        // is passed on unchanged.
        intent.putExtra("gamead.webview.url", "http://localhost/more?p=x");
        AdWebMoreGame more = Robolectric.buildActivity(AdWebMoreGame.class, intent).setup().get();
        WebView web = more.findViewById(R.id.webview);
        assertEquals("http://localhost/more?p=x", shadowOf(web).getLastLoadedUrl());
    }
}
