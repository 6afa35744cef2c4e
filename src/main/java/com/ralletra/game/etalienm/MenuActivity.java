/*
 * Main menu screen: on creation it prepares the shared sound engine, fills the layout, plays
 * staggered entry animations and starts menu music, then routes each button to another screen.
 * Sound, effect and vibrate flags are read from the same preference file Prefs writes, once in
 * onCreate and again on every resume, so changes made in settings take effect on return. Music is
 * paused and resumed with the activity lifecycle and stopped in finish, which also saves the
 * player id through SLDemoApplication.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralletra.game.etalienm.sprites.SoundManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

/**
 * The activity is its own click listener; onClick dispatches on the view id.
 */
public class MenuActivity extends Activity implements android.view.View.OnClickListener{
	
	private Window window;
    private Display display;
    /**
     * Reused: first for the logo slide, then for the start button slide.
     */
    private Animation slideAnimation;
    /**
     * Menu-only music player, separate from the application-wide soundEngine used for click
     * effects.
     */
    private SoundManager menuMusic;
    
    private int state = 0;
	private ImageView imageView = null;
	
	private boolean active = true;
    
	/**
	 * Bound to the UI thread, so the delayed animation task runs there.
	 */
	private Handler handler = new Handler();
    /**
     * Frame animations started later by StartAnimationsTask, which reads these fields directly.
     */
    AnimationDrawable roleAnimation;
    AnimationDrawable bossAnimation;
    
    /**
     * Missing keys default to true, the same defaults Prefs shows for its check boxes; menuMusic
     * must already exist before this is called.
     */
    private void loadSettings(){
	    SharedPreferences options = this.getSharedPreferences("com.ralletra.game.etalienm", MODE_PRIVATE);
	    menuMusic.setSoundOn( options.getBoolean("com.ralletra.game.etalienm.sound", true) );
	    menuMusic.setEffectsOn( options.getBoolean("com.ralletra.game.etalienm.effect", true) );
	    menuMusic.setVibrateOn( options.getBoolean("com.ralletra.game.etalienm.vibrate", true) );
	}

	/**
	 * super.finish() runs first, then music stops and the player id is persisted, so each exit
	 * path that calls finish saves it.
	 */
	public void finish() {
		super.finish();
		menuMusic.stopMusic();
		SLDemoApplication.savePlayerId();
	};

	/**
	 * Every button except menumore plays effect 2 before navigating.
	 */
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.start_game:
			SLDemoApplication.soundEngine.playEffect(2);
			intent = new Intent(this, GameIntro.class);
			intent.putExtra("resume", false);
			this.startActivity(intent);
			break;
    	case R.id.setting:
    		SLDemoApplication.soundEngine.playEffect(2);
    		this.startActivity(new Intent(this, Prefs.class));
    		break;
    	case R.id.score_board:
    		SLDemoApplication.soundEngine.playEffect(2);
    		// mode 0 and leaderboard 0 are passed to the leaderboard screen as extras.
    		intent = new Intent(this, LeaderboardsScreenActivity.class);
    		intent.putExtra("mode", 0);
    		intent.putExtra("leaderboard", 0);
    		this.startActivity(intent);
    		break;
    	case R.id.exit:
    		SLDemoApplication.soundEngine.playEffect(2);
    		// Exit shows AdSplash and finishes the menu, the same path as the Back key.
    		this.startActivity(new Intent(this, AdSplash.class));
    		this.finish();
    		break;
    	case R.id.menumore:
    		String gameUrl = AppUtil.getMoreGameUrl();
    		Intent it = new Intent();
    		// With a valid URL the package name is appended as a p query value and the page opens
    		// in AdWebMoreGame; otherwise the market URL is opened by any app handling
    		// ACTION_VIEW.
    		if (AppUtil.isValidUrl(gameUrl)) {
    			gameUrl += "?p=" + this.getPackageName();
    			it.setClass(this, AdWebMoreGame.class);
    			Log.v("MenuActivity", "url=" + gameUrl);
        		it.putExtra("gamead.webview.url", gameUrl);
    		} else {
    			it = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtil.getMarketUrl()));
    		}
    		this.startActivity(it);
    		break;
    	case R.id.btn_share:
    		SLDemoApplication.soundEngine.playEffect(2);
    		// A chooser lets the user pick any app that accepts plain text.
    		Intent sendIntent = new Intent(Intent.ACTION_SEND);
    		sendIntent.setType("text/plain");
    		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Game");
    		sendIntent.putExtra(Intent.EXTRA_TEXT
    				, "I enjoy this game 'Ultimate Mission II' , https://market.android.com/details?id="
    				+ getPackageName());
    		startActivity(Intent.createChooser(sendIntent, "Complete action using"));
    		break;
    	}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Rect startBound;

        state = 0;
        super.onCreate(savedInstanceState);
        // AppUtil is set up before anything else in this method uses it.
        AppUtil.init();
        // gameStarted keeps the shared sound engine from being rebuilt when the menu is created
        // again in the same process.
        if(!SLDemoApplication.gameStarted){
        	SLDemoApplication.soundEngine = new SoundManager(this.getBaseContext());
    		SLDemoApplication.soundEngine.setSoundOn(true);
    		SLDemoApplication.gameStarted = true;
    	}
        
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
    	display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        setContentView(R.layout.splashmenu);
        
        // The ad banner is added only when a non-empty player id is stored; otherwise ad_layout
        // stays empty.
        if(SLDemoApplication.getPlayerId().length() > 0) {
			AdView adView = new AdView(this, AdSize.a, SLDemoApplication.getPlayerId());
		    LinearLayout layout = findViewById(R.id.ad_layout);
		    layout.addView(adView);
		    AdRequest reqAdView = new AdRequest();
		    adView.loadAd(reqAdView);
		}
        
		ImageView imgRole = findViewById(R.id.img_role);
    	imgRole.setBackgroundResource(R.anim.rolelist);
    	roleAnimation = (AnimationDrawable)imgRole.getBackground();
    	roleAnimation.setOneShot(false);
    	
    	ImageView imgBoss = findViewById(R.id.img_boss);
    	imgBoss.setBackgroundResource(R.anim.bosslist);
    	bossAnimation = (AnimationDrawable)imgBoss.getBackground();
    	bossAnimation.setOneShot(false);
    	
    	// The frame animations start 1500 ms later rather than here, once the views are attached
    	// to the window.
    	handler.postDelayed(new StartAnimationsTask(this), 1500);
    	
    	ImageView logo = findViewById(R.id.img_logo); 
    	startBound = new Rect();
    	logo.getGlobalVisibleRect(startBound);
    	// TranslateAnimation takes offsets from the view's own position; on a 480x800 screen the
    	// logo starts 240 px right and 650 px down, plus the recorded rectangle offsets, and
    	// slides to them over 2 s.
    	slideAnimation = new TranslateAnimation(display.getWidth() / 2, startBound.left, display.getHeight() - 150, startBound.top);
    	slideAnimation.setDuration(2000);
    	RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
    	
    	ScaleAnimation scaleAnimation = new ScaleAnimation(
    			1.5f, 1.0f,
    			1.5f, 1.0f,
    			Animation.RELATIVE_TO_SELF, 0.5f,
    			Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);
		
    	// true makes the scale, spin and slide share one interpolator, so all three finish
    	// together after 2000 ms.
    	AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		set.addAnimation(rotateAnimation);
		set.addAnimation(slideAnimation);
		logo.startAnimation(set);
		
		TranslateAnimation ta;
		
		Button btn = findViewById(R.id.start_game);
        btn.setOnClickListener(this);
		btn.getGlobalVisibleRect(startBound);
		// Each button starts 10 px beyond the right edge; durations of 200, 500, 800, 1100 and
		// 1400 ms make them arrive one after another.
		slideAnimation = new TranslateAnimation(display.getWidth() + 10, startBound.left, startBound.top, startBound.top);
		slideAnimation.setDuration(200);
		btn.setAnimation(slideAnimation);
		
        btn = findViewById(R.id.setting);
        btn.setOnClickListener(this);
        btn.getGlobalVisibleRect(startBound);
		ta = new TranslateAnimation(display.getWidth() + 10, startBound.left, startBound.top, startBound.top);
		ta.setDuration(500);
		btn.setAnimation(ta);
		
		btn = findViewById(R.id.score_board);
        btn.setOnClickListener(this);
        btn.getGlobalVisibleRect(startBound);
		ta = new TranslateAnimation(display.getWidth() + 10, startBound.left, startBound.top, startBound.top);
		ta.setDuration(800);
		btn.setAnimation(ta);
        
		btn = findViewById(R.id.exit);
        btn.setOnClickListener(this);
        btn.getGlobalVisibleRect(startBound);
        ta = new TranslateAnimation(display.getWidth() + 10, startBound.left, startBound.top, startBound.top);
		ta.setDuration(1100);
		btn.setAnimation(ta);
		
		btn = findViewById(R.id.menumore);
		btn.setOnClickListener(this);
		btn.getGlobalVisibleRect(startBound);
		ta = new TranslateAnimation(display.getWidth() + 10, startBound.left, startBound.top, startBound.top);
		ta.setDuration(1400);
		btn.setAnimation(ta);
		
		// The share button gets a listener but no entry animation.
		btn = findViewById(R.id.btn_share);
		btn.setOnClickListener(this);
		// menuMusic is created before loadSettings, which dereferences it.
		menuMusic = new SoundManager(this.getBaseContext());
		loadSettings();
		
		// Index 1 of bgMusicIds is the menu track, also used on resume.
		menuMusic.startMusic(SoundManager.bgMusicIds[1]);
    }
	
	/**
	 * Back goes to AdSplash and finishes instead of the default close; other keys keep default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if(keyCode==KeyEvent.KEYCODE_BACK){ 
			this.startActivity(new Intent(this, AdSplash.class));
			this.finish();
			return true;
		}
    	else
    		return super.onKeyDown(keyCode, msg);
    }
	
	public void onPause(){
		super.onPause();
		menuMusic.pauseMusic();
	};	
	
	/**
	 * Settings are reloaded before music resumes so a sound toggle changed in Prefs applies at
	 * once.
	 */
	public void onResume(){
		super.onResume();
		loadSettings();
		menuMusic.resumeMusic(SoundManager.bgMusicIds[1]);
	};
	

	public void onStop(){
		super.onStop();
	};
}
