/*
 * Check box handler that stores the effect-sound toggle in the Prefs activity's shared preferences
 * the moment it changes.
 */
package com.ralletra.game.etalienm;

import android.widget.CompoundButton;

final class EffectCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Prefs prefs;
    
	EffectCheckListener(Prefs prefs){
        this.prefs = prefs;
    }
	
	@Override
		public final void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
		if (isChecked){
			// commit() writes before returning, so MenuActivity.loadSettings reads the new value
			// when that activity resumes; the key and default must match the ones read there.
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.effect", true)
					.commit();
		} else {
			prefs.preferences.edit().putBoolean("com.ralletra.game.etalienm.effect", false)
					.commit();
		}
	}
}
