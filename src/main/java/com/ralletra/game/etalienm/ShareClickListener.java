/*
 * Store-link click handler for the GameOver dialog: opens the game's store page, marks the game as
 * rated and closes the dialog.
 */
package com.ralletra.game.etalienm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    
    ShareClickListener(GameOver activity){
        this.activity=activity;
    }
    
    private GameOver activity;

    @Override
    public final void onClick(View v) {
        final String SHARE_URL_FORMAT = "market://details?id=%s";
        
        // The format fills %s with this app's package name to build a market details URI.
        String shareUrl = String.format(SHARE_URL_FORMAT, activity.getPackageName());
        
        Intent intentProbe = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
        
        // If no app can open the URI, the exception is swallowed so marking and dismissing below
        // still run.
        try{
            activity.startActivity(intentProbe);
        }
        catch(Exception e){
            
        }
            
        
        // Called whether or not the store page actually opened.
        GameOver.markRated(activity);
        
        activity.dialog.dismiss();
    }
}
