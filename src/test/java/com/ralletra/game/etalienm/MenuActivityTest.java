/*
 * Drives the menu through Robolectric-built activities; setUp builds a fresh MenuActivity for each
 * test, and the menu music player is read by reflection from its menuMusic field. The tests cover
 * the app start, the settings round trip through Prefs and the shared preferences file, the
 * leaderboard, share and exit intents, and the release of app state on onTerminate.
 */
package com.ralletra.game.etalienm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.ralletra.game.etalienm.sprites.SoundManager;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The menu and options jobs, through the activities as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;

    @Before
    public void setUp() {
        // Robolectric needs media info for every MediaPlayer data source, or preparing the menu
        // music fails.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = controller.get();
    }

    private MediaPlayer menuMusic() {
        SoundManager music = ReflectionHelpers.getField(menu, "menuMusic");
        return ReflectionHelpers.getField(music, "musicPlayer");
    }

    @Test
    public void appStartShowsTheMenuWithItsAnimationsBannerAndMusic() {
        assertNotNull(SLDemoApplication.roleLeading);
        assertNotNull(SLDemoApplication.resourceManager.get("2130837610"));
        assertNotNull(com.scoreloop.client.android.ui.c.a());
        assertTrue(((LinearLayout) menu.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
        assertTrue(menuMusic().isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(menu.roleAnimation.isRunning());
        assertTrue(menu.bossAnimation.isRunning());
    }

    @Test
    public void settingsToggleWritesAtOnceAndTheMenuFollowsOnResume() {
        menu.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The menu is paused as it would be when Prefs covers it, so the resume below reads the
        // settings again.
        controller.pause();
        Prefs prefs = Robolectric.buildActivity(Prefs.class, intent).setup().get();
        CheckBox sounds = prefs.findViewById(R.id.options_sounds_checkbox);
        assertTrue(sounds.isChecked());
        assertTrue(((CheckBox) prefs.findViewById(R.id.options_vibrate_checkbox)).isChecked());
        assertTrue(((CheckBox) prefs.findViewById(R.id.options_sounds_effect)).isChecked());

        // A single click writes the preference at once, before the settings screen closes.
        sounds.performClick();
        assertFalse(menu.getSharedPreferences("com.ralletra.game.etalienm", Context.MODE_PRIVATE)
                .getBoolean("com.ralletra.game.etalienm.sound", true));
        prefs.findViewById(R.id.btn_back).performClick();
        assertTrue(prefs.isFinishing());

        controller.resume();
        // With sound off, the menu's resume leaves it without a music player.
        assertNull(menuMusic());
        // the stored value shows the next time
        Prefs again = Robolectric.buildActivity(Prefs.class, intent).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.options_sounds_checkbox)).isChecked());
    }

    @Test
    public void scoreBoardOpensTheLeaderboard() {
        menu.findViewById(R.id.score_board).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(LeaderboardsScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("mode", -1));
        assertEquals(0, intent.getIntExtra("leaderboard", -1));
    }

    @Test
    public void shareOffersAMessageNamingTheStorePage() {
        menu.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the end of the text is checked, so the wording before the store path can change
        // freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralletra.game.etalienm"));
    }

    @Test
    public void exitAndBackGoToTheSplashAndCloseTheMenu() {
        menu.findViewById(R.id.exit).performClick();
        assertEquals(AdSplash.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A second menu is needed because the first one is already finishing.
        MenuActivity other = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // onKeyDown must return true, consuming Back, and still open the splash.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(AdSplash.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void appEndFreesWhatItHeld() {
        menu.getApplication().onTerminate();
        assertNull(SLDemoApplication.roleLeading);
        assertFalse(SLDemoApplication.gameStarted);
        assertNull(com.scoreloop.client.android.ui.c.a());
        // the host ends the application again after each test: start it anew first
        menu.getApplication().onCreate();
    }
}
