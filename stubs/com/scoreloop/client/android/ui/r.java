/*
 * Stand-in for the leaderboard service's observer type (outside service, not rebuilt here).
 */
package com.scoreloop.client.android.ui;

public interface r {
    boolean a();
}
