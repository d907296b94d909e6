/*
 * Flips the boolean no_map_prompt preference, which defaults to false, and swaps the clicked image
 * to match the new state.
 */
package com.britezo.view;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.britezo.dialog.ImageClickCallback;

final class NoMapPromptToggle implements ImageClickCallback {

	final RouteNavigationLayout layout;
	private final SharedPreferences preferences;
	
	NoMapPromptToggle(RouteNavigationLayout routenavigationlayout, SharedPreferences sharedpreferences) {
		super();
		layout = routenavigationlayout;
		preferences = sharedpreferences;
	}
	
	@Override
	public final void onImageClick(ImageView imageview) {
		boolean preference = preferences.getBoolean("no_map_prompt", false);
        int resId;
        boolean newpreference;
        // Example: a stored false becomes true and the second image id is shown; a stored true
        // becomes false and the first is shown.
        if(preference)
        {
        	resId = 2130837568;
        	newpreference = false;
        } else
        {
        	resId = 2130837569;
        	newpreference = true;
        }
        preferences.edit().putBoolean("no_map_prompt", newpreference).commit();
        imageview.setImageResource(resId);
	}
}
