/*
 * Application object that loads the shared game bitmaps once at process start and keeps them, the
 * sound engine and a bitmap cache in static fields for the activities to use. It reads the stored
 * player id that decides whether ad banners appear, and savePlayerId writes a newly fetched id
 * back. onTerminate recycles every loaded bitmap, frees the cache, stops sound if it was started
 * and resets the static state.
 */
package com.ralletra.game.etalienm;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralletra.game.etalienm.sprites.BitmapCache;
import com.ralletra.game.etalienm.sprites.SoundManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static fields here are the shared state for the whole process; activities read them directly.
 */
public class SLDemoApplication extends Application implements com.scoreloop.client.android.ui.r {

    /**
     * Reset to NONE in onCreate and to null in onTerminate; changed through setGameMode.
     */
    private static GameMode          gameMode;
    private static Integer           pendingInteger;

    public static Bitmap roleLeading;
    public static Bitmap moveBorder;
    public static Bitmap moveButton;
    public static Bitmap fireButton;
	public static Bitmap gunWeapon;
	public static Bitmap panel;
	public static Bitmap pauseButton;
	public static Bitmap smallGun;
	public static Bitmap greenNumbers;
	public static Bitmap smallNuclear;
	public static Bitmap nuclearBar;
	public static Bitmap blueNumbers;
	public static Bitmap nuclearButton;
	public static Bitmap roleHead;
	public static Bitmap enemyHurt;
	public static Bitmap enemyBulletHit;
	public static Bitmap flyButton;
	public static Bitmap weaponBar;
	
	/**
	 * Created by MenuActivity on its first onCreate, not here; gameStarted tells whether it
	 * exists.
	 */
	public static SoundManager soundEngine;
	public static BitmapCache resourceManager;
	
	private static Bitmap spareBitmapOne;
	private static Bitmap spareBitmapTwo;
	private static Bitmap spareBitmapThree;
	
	private static Bitmap heart;
	
	/**
	 * Set after all bitmaps are decoded so onTerminate recycles them only once.
	 */
	private static boolean           bitmapsLoaded = false;
	public static boolean gameStarted              = false;

	private static SharedPreferences keyPreferences;
	/**
	 * Empty until onCreate loads it; getPlayerId callers treat an empty value as no ads.
	 */
	private static String playerId = "";
	
	/**
	 * try-with-resources closes the raw resource stream on every path; an IOException yields null,
	 * so each bitmap field may be null.
	 */
	private Bitmap loadBitmap(int resourceId){
    	try (InputStream stream = getBaseContext().getResources().openRawResource(resourceId)) {
    		return BitmapFactory.decodeStream(stream);
    	} catch (IOException e) {
    		return null;
    	}
    }
	
	    @Override
    public final boolean a() {
        return (gameMode != GameMode.NORMAL);
    }

    // init application
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Stored separately from the settings file that Prefs writes.
        keyPreferences = getBaseContext().getSharedPreferences("com.ralletra.game.etalienm.key", MODE_PRIVATE);
        playerId = keyPreferences.getString("pId", "YOUR_ADMOB_PUBLISHER_ID");
        
        // Each bitmap is decoded once here so all game screens share the same instances.
        roleLeading = loadBitmap(R.drawable.m_role_leading);
    	moveBorder = loadBitmap(R.drawable.btn_move_boarder);
    	moveButton = loadBitmap(R.drawable.btn_move);
    	fireButton = loadBitmap(R.drawable.btn_fire);
    	gunWeapon = loadBitmap(R.drawable.m_weapon_gun);
    	panel = loadBitmap(R.drawable.i_panel);
    	pauseButton = loadBitmap(R.drawable.i_pause);
    	smallGun = loadBitmap(R.drawable.m_weapon_gunsmall);
    	greenNumbers = loadBitmap(R.drawable.i_nums_green);
    	smallNuclear = loadBitmap(R.drawable.m_weapon_nuclearsmall);
    	nuclearBar = loadBitmap(R.drawable.m_weapon_nuclearsmall_bar);
    	heart = loadBitmap(R.drawable.i_heart);
    	blueNumbers = loadBitmap(R.drawable.i_nums_blue);
    	nuclearButton = loadBitmap(R.drawable.btn_nuclear);
    	enemyHurt = loadBitmap(R.drawable.m_role_enemy_hurt);
    	enemyBulletHit = loadBitmap(R.drawable.m_role_enemy_bullet_hit);
    	flyButton = loadBitmap(R.drawable.btn_fly);
    	weaponBar = loadBitmap(R.drawable.m_weapon_bar);
    	roleHead = loadBitmap(R.drawable.i_rolehead);
    	
    	bitmapsLoaded = true;
    	
    	resourceManager = new BitmapCache(getBaseContext());
    	
     // init scoreloop core with needed credentials
        com.scoreloop.client.android.ui.c.a(this, "YOUR_SCORELOOP_GAME_SECRET");

        com.scoreloop.client.android.ui.c.a().a(this);
        
     // init/clear static fields
        gameMode = GameMode.NONE;
        pendingInteger = null;
        gameStarted = false;
        
        Log.v("", "Applictation OnCreate");
    }

    // de-init
    @Override
    public void onTerminate() {
    	super.onTerminate();
        // Each bitmap is recycled only if present and not yet recycled, then nulled so later reads
        // find no recycled image.
        if(bitmapsLoaded){
        	if(roleHead != null && !roleHead.isRecycled()){
    	    	roleHead.recycle();
    	    	roleHead = null;
    	    }
        	if(weaponBar != null && !weaponBar.isRecycled()){
    	    	weaponBar.recycle();
    	    	weaponBar = null;
    	    }
        	if(flyButton != null && !flyButton.isRecycled()){
    	    	flyButton.recycle();
    	    	flyButton = null;
    	    }
        	if(enemyBulletHit != null && !enemyBulletHit.isRecycled()){
    	    	enemyBulletHit.recycle();
    	    	enemyBulletHit = null;
    	    }
        	if(enemyHurt != null && !enemyHurt.isRecycled()){
    	    	enemyHurt.recycle();
    	    	enemyHurt = null;
    	    }
        	if(nuclearButton != null && !nuclearButton.isRecycled()){
    	    	nuclearButton.recycle();
    	    	nuclearButton = null;
    	    }
        	if(blueNumbers != null && !blueNumbers.isRecycled()){
    	    	blueNumbers.recycle();
    	    	blueNumbers = null;
    	    }
        	if(heart != null && !heart.isRecycled()){
    	    	heart.recycle();
    	    	heart = null;
    	    }
        	if(nuclearBar != null && !nuclearBar.isRecycled()){
    	    	nuclearBar.recycle();
    	    	nuclearBar = null;
    	    }
        	if(smallNuclear != null && !smallNuclear.isRecycled()){
    	    	smallNuclear.recycle();
    	    	smallNuclear = null;
    	    }
        	if(greenNumbers != null && !greenNumbers.isRecycled()){
    	    	greenNumbers.recycle();
    	    	greenNumbers = null;
    	    }
        	if(smallGun != null && !smallGun.isRecycled()){
    	    	smallGun.recycle();
    	    	smallGun = null;
    	    }
        	if(pauseButton != null && !pauseButton.isRecycled()){
    	    	pauseButton.recycle();
    	    	pauseButton = null;
    	    }
        	if(panel != null && !panel.isRecycled()){
    	    	panel.recycle();
    	    	panel = null;
    	    }
        	if(gunWeapon != null && !gunWeapon.isRecycled()){
    	    	gunWeapon.recycle();
    	    	gunWeapon = null;
    	    }
        	if(fireButton != null && !fireButton.isRecycled()){
    	    	fireButton.recycle();
    	    	fireButton = null;
    	    }
    	    if(moveBorder != null && !moveBorder.isRecycled()){
    	    	moveBorder.recycle();
    	    	moveBorder = null;
    	    }
    	    if(moveButton != null && !moveButton.isRecycled()){
    	    	moveButton.recycle();
    	    	moveButton = null;
    	    };
    	    if(roleLeading != null && !roleLeading.isRecycled()){
    	    	roleLeading.recycle();
    	    	roleLeading = null;
    	    }
    	    
    	    if(spareBitmapOne != null && !spareBitmapOne.isRecycled()){
    	    	spareBitmapOne.recycle();
    	    	spareBitmapOne = null;
    	    }
    	    if(spareBitmapTwo != null && !spareBitmapTwo.isRecycled()){
    	    	spareBitmapTwo.recycle();
    	    	spareBitmapTwo = null;
    	    }
    	    if(spareBitmapThree != null && !spareBitmapThree.isRecycled()){
    	    	spareBitmapThree.recycle();
    	    	spareBitmapThree = null;
    	    }
    	    
    	    bitmapsLoaded = false;
    	    Log.v("", "Free image In Application"); }
        // Runs whether or not the bitmaps were loaded.
        resourceManager.free();
    	
    	// soundEngine exists only after MenuActivity set gameStarted, so it is released only then.
    	if(gameStarted){
			soundEngine.stopMusic();
			soundEngine.release();
			gameStarted = false;
		}
    	
    	com.scoreloop.client.android.ui.c.a().a((com.scoreloop.client.android.ui.r)null);
    	com.scoreloop.client.android.ui.c.b();
    	 // clear static fields
        pendingInteger = null;
        gameMode = null;
    }

    // remember the current game mode
    static void setGameMode(final GameMode gameMode) {
        SLDemoApplication.gameMode = gameMode;
    }

    /**
     * Writes only a non-empty id that differs from the one read at start; playerId itself is not
     * changed, so ads use the new id from the next process start.
     */
    public static void savePlayerId() {
    	String pId = AppUtil.fetchPlayerId();
    	if(!pId.equals("") && !pId.equals(playerId)){
    		keyPreferences.edit().putString("pId", pId).commit();
    	}
    }
    
    public static String getPlayerId(){
    	return playerId;
    }
    
    
}
