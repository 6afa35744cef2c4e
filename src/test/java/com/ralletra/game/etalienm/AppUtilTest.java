/*
 * Checks AppUtil through MenuActivity. setUp resets the two fetched statics by reflection, because
 * a value fetched in one test would otherwise survive into the next, and tearDown clears the
 * server property. menuOnline points the property at a local folder and polls for up to five
 * seconds, since the fetch runs on a background thread. The offline test sets no property, so
 * isOnline is false and More falls back to the market link.
 */
package com.ralletra.game.etalienm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The background check and what the menu's More and Exit do with its results. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // a new process starts with nothing fetched
        ReflectionHelpers.setStaticField(AppUtil.class, "moreGameUrl", "");
        ReflectionHelpers.setStaticField(AppUtil.class, "playerId", "");
    }

    @After
    public void tearDown() {
        System.clearProperty("etalienm.server");
    }

    /** Creates the menu with the server pointed at the stand-in and waits for its check. */
    private MenuActivity menuOnline() throws InterruptedException {
        // For an existing directory toURI ends in a slash, so AppUtil's server-plus-name URLs
        // resolve to files inside that folder.
        System.setProperty("etalienm.server", new File("stubs/promoserver").toURI().toString());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        long until = System.currentTimeMillis() + 5000;
        // doBgCheck fetches the more-games URL before the player id, so a non-empty id means both
        // are set; after five seconds the wait gives up and the asserts that follow fail.
        while (AppUtil.fetchPlayerId().isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        return menu;
    }

    @Test
    public void moreOpensTheFetchedPageWithThePackage() throws Exception {
        MenuActivity menu = menuOnline();
        menu.findViewById(R.id.menumore).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AdWebMoreGame.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/moregames.html?p=com.ralletra.game.etalienm",
                intent.getStringExtra("gamead.webview.url"));
    }

    @Test
    public void moreWithoutServerOpensTheStore() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The short sleep gives the background check time to run and find no server.
        Thread.sleep(100);
        assertFalse(AppUtil.isOnline());
        menu.findViewById(R.id.menumore).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.ralletra.game.etalienm", intent.getDataString());
    }

    @Test
    public void exitStoresTheFetchedPlayerIdForTheNextStart() throws Exception {
        MenuActivity menu = menuOnline();
        menu.findViewById(R.id.exit).performClick();
        assertEquals("stand-in-player-id", RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.ralletra.game.etalienm.key", Context.MODE_PRIVATE).getString("pId", ""));
        // Exit only writes the preference; the running app keeps its old id until a fresh onCreate
        // reads the stored one.
        assertNotEquals("stand-in-player-id", SLDemoApplication.getPlayerId());
        RuntimeEnvironment.getApplication().onTerminate();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("stand-in-player-id", SLDemoApplication.getPlayerId());
    }

    @Test
    public void onlyHttpAndHttpsUrlsAreUsable() {
        assertTrue(AppUtil.isValidUrl("http://localhost/a"));
        assertTrue(AppUtil.isValidUrl("https://localhost/a"));
        assertFalse(AppUtil.isValidUrl(""));
        assertFalse(AppUtil.isValidUrl(null));
        assertFalse(AppUtil.isValidUrl("market://details?id=x"));
        assertFalse(AppUtil.isValidUrl("http://"));
    }
}
