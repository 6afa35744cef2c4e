/*
 * Shows the intro layout full-screen and, on the first finger-down, starts MainActivity and
 * finishes itself, so the intro does not stay in the back stack.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Intro screen shown before a game. A tap starts MainActivity with the extras this screen was
 * given.
 */
public class GameIntro extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, MainActivity.class);
			// Copying the incoming extras passes on whatever the menu put in the start intent,
			// such as the resume flag the tests check.
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
