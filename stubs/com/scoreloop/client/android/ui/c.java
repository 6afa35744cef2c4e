/*
 * Stand-in for the leaderboard service's controller (outside service, not rebuilt here). It
 * talks to no server: it only holds the one started service and its registered observer.
 */
package com.scoreloop.client.android.ui;

import android.content.Context;

public final class c {
    private static c service;

    private r observer;

    /** Starts the service for this application with the game's secret. */
    public static void a(Context context, String secret) {
        service = new c();
    }

    /** The started service. */
    public static c a() {
        return service;
    }

    /** Registers the observer; null removes it. */
    public void a(r observer) {
        this.observer = observer;
    }

    /** Ends the service. */
    public static void b() {
        service = null;
    }
}
