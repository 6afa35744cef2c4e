/*
 * Stand-in for the leaderboard service's screen (outside service, not rebuilt here). It shows
 * that it is the leaderboard and the extras it was started with.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class LeaderboardsScreenActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Leaderboard (stand-in)\nmode " + getIntent().getIntExtra("mode", -1)
                + ", leaderboard " + getIntent().getIntExtra("leaderboard", -1));
        setContentView(text);
    }
}
