/*
 * Runnable that MenuActivity posts 1.5 s after creation to start its role and boss frame
 * animations.
 */
package com.ralletra.game.etalienm;

final class StartAnimationsTask implements Runnable {
	private MenuActivity activity;
	StartAnimationsTask(MenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
			// Both fields must already be set, which MenuActivity.onCreate does before posting
			// this task.
			activity.roleAnimation.start();
    		activity.bossAnimation.start();
	}
	
}
