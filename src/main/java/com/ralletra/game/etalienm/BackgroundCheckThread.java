/*
 * Runs one background check off the UI thread, only when AppUtil reports being online; any
 * exception is swallowed so the thread just ends.
 */
package com.ralletra.game.etalienm;

final class BackgroundCheckThread extends Thread {
    @Override
    public final void run() {
        try {
            if (AppUtil.isOnline()) {
            	// A checkId of -1 means no id is pending; a pending id that fails isValid has its
            	// update info stored in checkResult instead of running the general check.
            	if(AppUtil.checkId!=-1 && !AppUtil.isValid(AppUtil.checkId)) {
            		AppUtil.checkResult = AppUtil.fetchUpdateInfo(AppUtil.checkId);
            	} else {
            		AppUtil.doBgCheck();
            	}
            }
        } catch (Exception e) {

        }
    }
}
