/*
 * View click handler that closes the dialog held by the given GameOver activity.
 */
package com.ralletra.game.etalienm;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private GameOver activity;
    
    DismissClickListener(GameOver activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }

}
