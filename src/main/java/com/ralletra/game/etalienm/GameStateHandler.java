/*
 * Receives end-of-round messages for a GameView and either opens the GameOver screen or resumes
 * play, on the thread that built the handler.
 */
package com.ralletra.game.etalienm;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class GameStateHandler extends Handler {
    private GameView view;
    
    GameStateHandler(GameView view) {
        super();
        // The no-argument Handler constructor binds to the creating thread's looper, so this must
        // be built on the UI thread to touch activities.
        this.view=view;
    }

    @Override
    public final void handleMessage(Message msg) {
        int score = msg.getData().getInt("STATE");
        int killnum = msg.getData().getInt("KILLNUM");
        // A non-negative STATE is the final score: it and KILLNUM go to GameOver and the game
        // activity is finished so Back does not return to it; a negative STATE such as -1 calls
        // continueGame and then clears the pause flag.
        if(score>=0){
            Intent intent = new Intent(view.context, GameOver.class);
            intent.putExtra("score", score);
            intent.putExtra("killnum", killnum);
            view.context.startActivity(intent);
            view.activity.finish();
        }
        else{
        	view.activity.continueGame();
        	view.activity.setPaused(false);
        }
    }
}
