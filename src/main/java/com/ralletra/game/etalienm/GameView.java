/*
 * Ties the surface lifecycle to a game thread. startLoop spawns a thread only when the surface
 * exists, no loop is running and the scene is not over; stopLoop joins it. Each tick holds the
 * scene's monitor, the same lock that touches and MainActivity take, so updates, draws and input
 * never interleave. The end of a run, or a call to confirm, becomes a Message carrying STATE and
 * KILLNUM that is sent to the GameStateHandler.
 */
package com.ralletra.game.etalienm;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralletra.game.etalienm.sprites.GameScene;

/**
 * Runs the GameScene: a loop on its own thread ticks and draws it at a steady frame rate while the
 * surface exists, and touches go to the scene. When the scene reaches its end state, the score and
 * kill count go to GameStateHandler, which opens GameOver.
 */
final class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * 33 ms per frame is about 30 frames per second; a slow tick is not made up afterwards.
	 */
	private static final long FRAME_MILLIS = 33;

	Context context;
	MainActivity activity;
	GameScene scene;
	private GameStateHandler handler;
	private Thread loop;
	/**
	 * volatile because stopLoop clears it on the UI thread while the loop thread reads it on every
	 * pass.
	 */
	private volatile boolean running = false;
	private boolean hasSurface = false;

	GameView(MainActivity activity) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		scene = new GameScene(activity);
		handler = new GameStateHandler(this);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startLoop();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		stopLoop();
	}

	void startLoop() {
		if (hasSurface && !running && !scene.isOver()) {
			running = true;
			loop = new Thread(this);
			loop.start();
		}
	}

	void stopLoop() {
		running = false;
		// The join is skipped when stopLoop runs on the loop thread itself, because a thread
		// joining itself would wait forever.
		if (loop != null && loop != Thread.currentThread()) {
			try {
				loop.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		loop = null;
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			if (!frame()) {
				running = false;
				return;
			}
			// Example: a tick taking 10 ms sleeps 23 ms; a tick taking 40 ms gives a negative rest
			// and does not sleep at all.
			long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * One tick of the loop: update, then draw on the surface's canvas when it gives one. Returns
	 * false once the run is over, after the result has been sent.
	 */
	boolean frame() {
		synchronized (scene) {
			scene.update();
			SurfaceHolder holder = getHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					scene.draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			if (scene.isOver()) {
				// The hero's distance travels as STATE and becomes the score shown on GameOver.
				sendState(scene.hero.getDistance());
				return false;
			}
		}
		return true;
	}

	private void sendState(int state) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("STATE", state);
		data.putInt("KILLNUM", scene.hero.getKills());
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int result;
		synchronized (scene) {
			result = scene.handleTouch(event);
		}
		// A touch result of 3 only pauses the music; a result of 8 sends STATE -1 to the handler.
		if (result == 3) {
			activity.setPaused(true);
		} else if (result == 8) {
			sendState(-1);
		}
		return true;
	}

	/**
	 * Ends the run as game over does: the score and kills so far go to GameOver.
	 */
	void confirm() {
		stopLoop();
		synchronized (scene) {
			sendState(scene.hero.getDistance());
		}
	}
}
