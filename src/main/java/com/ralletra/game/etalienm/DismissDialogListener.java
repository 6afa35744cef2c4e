/*
 * Dialog button handler that dismisses the dialog the click came from, whatever button was
 * pressed.
 */
package com.ralletra.game.etalienm;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    
    DismissDialogListener(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
