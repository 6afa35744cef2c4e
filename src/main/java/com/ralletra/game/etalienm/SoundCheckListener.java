/*
 * Check box handler that stores the music toggle in the Prefs activity's shared preferences the
 * moment it changes.
 */
package com.ralletra.game.etalienm;

import android.widget.CompoundButton;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Prefs prefs;
    
	SoundCheckListener(Prefs prefs){
        this.prefs = prefs;
    }
	
	@Override
		public final void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
		if (isChecked){
			// commit() writes before returning; MenuActivity reads this key in loadSettings to
			// turn its music on or off, with true as the default.
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.sound", true)
					.commit();
		} else {
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.sound", false)
					.commit();
		}
	}

}
