/*
 * Check box handler that stores the vibration toggle in the Prefs activity's shared preferences
 * the moment it changes.
 */
package com.ralletra.game.etalienm;

import android.widget.CompoundButton;

final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private Prefs prefs;
    
	VibrateCheckListener(Prefs prefs){
        this.prefs = prefs;
    }
	
	@Override
		public final void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
		if (isChecked){
			// commit() writes before returning; MenuActivity.loadSettings reads this key with a
			// default of true and passes it to its sound manager.
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.vibrate", true)
					.commit();
		} else {
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.vibrate", false)
					.commit();
		}
	}

}
