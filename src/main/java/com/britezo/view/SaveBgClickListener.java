/*
 * Saves the background chosen in the grid under "bg" in the app preferences, then closes the
 * screen.
 */
package com.britezo.view;

import android.content.SharedPreferences;
import android.view.View;

import com.britezo.common.AppConstants;

final class SaveBgClickListener implements android.view.View.OnClickListener {

	final BgActivity2 activity;
	
	SaveBgClickListener(BgActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		//保存
		final SharedPreferences prefs = activity.context.getSharedPreferences(AppConstants.prefsName, 0);		
        // commit writes synchronously, so the choice is stored before finish runs.
        prefs.edit().putString("bg", activity.selectedBg).commit();
        activity.finish();
	}
	
}
