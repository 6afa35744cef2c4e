/*
 * Shows a full-screen ad banner and ends on whichever comes first: a 3000 ms timer posted to the
 * main-thread Handler, or a finger going down. The activity is its own Runnable, so the same
 * instance is posted in onCreate and removed in onDestroy.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Splash with the ad banner, shown when the menu closes. It closes itself after a short delay or
 * on a tap.
 */
public class AdSplash extends Activity implements Runnable {

	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adsplash);

		// The banner is built only when a player id is known; with an empty id the layout stays
		// empty and only the timer or a tap closes the screen.
		if(SLDemoApplication.getPlayerId().length() > 0) {
			AdView adView = new AdView(this, AdSize.a, SLDemoApplication.getPlayerId());
			LinearLayout layout = findViewById(R.id.ad_layout);
			layout.addView(adView);
			AdRequest reqAdView = new AdRequest();
			adView.loadAd(reqAdView);
		}
		handler.postDelayed(this, 3000);
	}

	public void run() {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		// Removing the pending callback keeps the timer from calling finish again after a tap has
		// already closed the activity.
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}
