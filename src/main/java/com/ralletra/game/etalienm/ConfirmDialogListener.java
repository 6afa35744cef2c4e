/*
 * Dialog button handler that forwards any button press to the activity's game view confirm(),
 * whichever button was pressed.
 */
package com.ralletra.game.etalienm;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    
    ConfirmDialogListener(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.gameView.confirm();
    }
}
