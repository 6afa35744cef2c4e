/*
 * Keeps server results in static fields that start empty. init starts the background thread, and
 * doBgCheck fills the more-games URL and the player id by reading the first line of fixed names
 * under the server folder. Every read swallows its errors and yields an empty string, so callers
 * test for emptiness instead of catching.
 */
package com.ralletra.game.etalienm;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Talks to the promotion server in the background: the more-games page URL, the ad player id and
 * update information. The server's address is the system property etalienm.server (a folder URL
 * ending in '/'); with none set the app is offline and nothing is fetched.
 */
final class AppUtil {

    /** The check id whose update information is pending; -1 means none. */
    static int checkId = -1;
    static String checkResult;

    private static String moreGameUrl = "";
    private static String playerId = "";

    static void init() {
        new BackgroundCheckThread().start();
    }

    private static String server() {
        return System.getProperty("etalienm.server", "");
    }

    /**
     * Online needs both a configured server and a folder URL that opens right now; the stream is
     * closed at once, so each call makes one request.
     */
    static boolean isOnline() {
        if (server().length() == 0) {
            return false;
        }
        try {
            new URL(server()).openStream().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The first line of the named file on the server, or "" when it can't be read. */
    private static String fetch(String name) {
        // Example: with the server file:/x/promoserver/ and the name moregame, the URL read is
        // file:/x/promoserver/moregame; a missing file, an empty file and any I/O error all give
        // "".
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(server() + name).openStream(), "UTF-8"))) {
            String line = in.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** An id is valid once its update information is held. */
    static boolean isValid(int id) {
        return checkResult != null && checkResult.length() > 0;
    }

    static String fetchUpdateInfo(int id) {
        return fetch("update/" + id);
    }

    static void doBgCheck() {
        moreGameUrl = fetch("moregame");
        playerId = fetch("playerid");
    }

    static String getMoreGameUrl() {
        return moreGameUrl;
    }

    static boolean isValidUrl(String url) {
        return url != null && url.matches("https?://\\S+");
    }

    static String getMarketUrl() {
        return "market://details?id=com.ralletra.game.etalienm";
    }

    static String fetchPlayerId() {
        return playerId;
    }
}
