/*
 * Settings screen with three check boxes for vibration, music and sound effects, each bound to a
 * listener that writes its flag to a private preference file as soon as it is toggled. The layout
 * padding is scaled to the screen through ScreenScale, and an ad banner is shown only when a
 * player id is stored. The back button simply finishes the activity.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralletra.game.etalienm.sprites.ScreenScale;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Prefs extends Activity implements View.OnClickListener {
	
	/**
	 * Read by the three check box listeners, so it must be set before they are attached.
	 */
	SharedPreferences preferences;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Keeps the screen on while this screen is visible, in addition to full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wmgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wmgr.getDefaultDisplay().getWidth();
		int height = wmgr.getDefaultDisplay().getHeight();
		// ScreenScale must be initialised with the display size before scaleX and scaleY are read.
		ScreenScale.init(width, height);
		setContentView(R.layout.options);
		LinearLayout optionLine = findViewById(R.id.optionline);
		float x_scale = ScreenScale.scaleX();
		float y_scale = ScreenScale.scaleY();
		
		// Padding is scaled from base values, e.g. x_scale 1.5 and y_scale 1.5 give left 150, top
		// 90, right 22 (15*1.5 truncated) and bottom 0.
		optionLine.setPadding((int)(100*x_scale), (int)(60*y_scale)
				, (int)(15*x_scale), 0);
		
		if(SLDemoApplication.getPlayerId().length() > 0) {
			AdView adView = new AdView(this, AdSize.a, SLDemoApplication.getPlayerId());
		    LinearLayout layout = findViewById(R.id.ad_layout);
		    layout.addView(adView);
		    AdRequest reqAdView = new AdRequest();
		    adView.loadAd(reqAdView);
		}
		
		// Same file name that MenuActivity.loadSettings reads, which is how these settings reach
		// the menu music.
		preferences = this.getSharedPreferences("com.ralletra.game.etalienm", MODE_PRIVATE);
		
		CheckBox vibrate = this.findViewById(R.id.options_vibrate_checkbox);
		// setChecked runs before the listener is attached, so loading the stored value does not
		// write it back.
		vibrate.setChecked(preferences.getBoolean("com.ralletra.game.etalienm.vibrate", true));
		vibrate.setOnCheckedChangeListener(new VibrateCheckListener(this));
		
		CheckBox sounds = this.findViewById(R.id.options_sounds_checkbox);
		sounds.setChecked(preferences.getBoolean("com.ralletra.game.etalienm.sound", true));
		sounds.setOnCheckedChangeListener(new SoundCheckListener(this));
		
		CheckBox effect = this.findViewById(R.id.options_sounds_effect);
		effect.setChecked(preferences.getBoolean("com.ralletra.game.etalienm.effect", true));
		effect.setOnCheckedChangeListener(new EffectCheckListener(this));
		
		Button btn = this.findViewById(R.id.btn_back);
        btn.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
		
	}
}
