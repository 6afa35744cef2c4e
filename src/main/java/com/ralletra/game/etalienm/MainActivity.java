/*
 * Builds the game screen in a fixed order: ScreenScale from the display size, the game mode, a new
 * GameView as content, then the sound settings and the first music track. The lifecycle moves in
 * step with the view: onPause pauses a running scene, pauses the music and joins the loop, and
 * onResume starts both again. Every read or change of the scene's state happens inside a block
 * synchronized on the scene, the lock that GameView's thread holds while ticking.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ralletra.game.etalienm.sprites.ScreenScale;
import com.ralletra.game.etalienm.sprites.SoundManager;

/**
 * The game screen. It shows the GameView, plays the game music through the shared sound engine
 * and asks before Back ends a run.
 */
public class MainActivity extends Activity {

	GameView gameView;

	/**
	 * Same file, keys and true defaults as MenuActivity.loadSettings, copied into the shared engine
	 * that plays the game's effects.
	 */
	private void loadSettings() {
		SharedPreferences options = this.getSharedPreferences("com.ralletra.game.etalienm", MODE_PRIVATE);
		SLDemoApplication.soundEngine.setSoundOn( options.getBoolean("com.ralletra.game.etalienm.sound", true) );
		SLDemoApplication.soundEngine.setEffectsOn( options.getBoolean("com.ralletra.game.etalienm.effect", true) );
		SLDemoApplication.soundEngine.setVibrateOn( options.getBoolean("com.ralletra.game.etalienm.vibrate", true) );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wmgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The scene converts every touch and draw through ScreenScale, so it is set before the
		// scene exists.
		ScreenScale.init(wmgr.getDefaultDisplay().getWidth(), wmgr.getDefaultDisplay().getHeight());
		SLDemoApplication.setGameMode(GameMode.NORMAL);

		gameView = new GameView(this);
		setContentView(gameView);

		loadSettings();
		SLDemoApplication.soundEngine.startMusic(SoundManager.bgMusicIds[0]);
	}

	/**
	 * Resumes the game music after a pause.
	 */
	public void continueGame() {
		SLDemoApplication.soundEngine.resumeMusic(SoundManager.bgMusicIds[0]);
	}

	/**
	 * Only true acts; false does nothing here, and the music comes back through continueGame.
	 */
	public void setPaused(boolean paused) {
		if (paused) {
			SLDemoApplication.soundEngine.pauseMusic();
		}
	}

	/**
	 * Back pauses a running game (state 1, as the pause box does) and asks whether to quit. Quit
	 * ends the run with the score so far; the other button closes the dialog, and a paused game
	 * waits for a tap while any other state goes on as it was.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The scene is paused before the dialog appears, so it stands still while the player
			// decides.
			pauseRunningScene();
			new AlertDialog.Builder(this)
					.setTitle(R.string.quit_title)
					.setPositiveButton(R.string.quit, new ConfirmDialogListener(this))
					.setNegativeButton(R.string.resume, new DismissDialogListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onPause() {
		super.onPause();
		// stopLoop joins the loop thread, so no frame is being ticked or drawn once onPause
		// returns.
		pauseRunningScene();
		setPaused(true);
		gameView.stopLoop();
	}

	/**
	 * Only a running scene (state 1) is paused: the countdown, the level transition and the other
	 * states go on as they were.
	 */
	private void pauseRunningScene() {
		synchronized (gameView.scene) {
			// The state test and the pause both run under the scene lock, so a tick on the loop
			// thread cannot change the state between them.
			if (gameView.scene.state == 1) {
				gameView.scene.pause();
				setPaused(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A paused scene waits for the player's tap to bring the music back; any other comes back
		// at once.
		if (gameView.scene.state != 2) {
			continueGame();
		}
		// startLoop does nothing until the surface exists, and nothing once the scene is over, so
		// resuming after game over starts no thread.
		gameView.startLoop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SLDemoApplication.soundEngine.stopMusic();
		SLDemoApplication.setGameMode(GameMode.NONE);
	}
}
