/*
 * Puts the score and killnum int extras into two labels, using 0 when an extra is missing, then
 * reads a boolean from the app's private preferences file to decide whether the rate dialog
 * appears. The dialog's buttons get listeners holding this activity, and markRated writes the same
 * file and key that onCreate reads.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows the score and kill count of the game that ended and, until the game is rated, asks for a
 * rating. Back returns to the menu below it.
 */
public class GameOver extends Activity {

	private static final String RATED = "com.ralletra.game.etalienm.rated";

	Dialog dialog;

	/**
	 * Stores the rated flag, so the rate dialog is not shown again.
	 */
	static void markRated(GameOver activity) {
		// commit writes synchronously, and the next GameOver reads this same file and key, so once
		// the flag is set the dialog never shows again.
		activity.getSharedPreferences("com.ralletra.game.etalienm", Context.MODE_PRIVATE).edit()
				.putBoolean(RATED, true).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);

		((TextView) findViewById(R.id.score_text)).setText(
				getString(R.string.score) + ": " + getIntent().getIntExtra("score", 0));
		((TextView) findViewById(R.id.killnum_text)).setText(
				getString(R.string.killnum) + ": " + getIntent().getIntExtra("killnum", 0));

		// A missing key counts as false, so a fresh install sees the dialog.
		if (!getSharedPreferences("com.ralletra.game.etalienm", MODE_PRIVATE).getBoolean(RATED, false)) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rate_dialog);
			dialog.findViewById(R.id.btn_rate).setOnClickListener(new ShareClickListener(this));
			dialog.findViewById(R.id.btn_later).setOnClickListener(new DismissClickListener(this));
			dialog.show();
		}
	}
}
