package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;

import com.britezo.common.AppConstants;

/**
 * Check box of the music settings row: flips the flag stored under saveMusicKey (0 or 1, unset
 * reads 0) and redraws the box, like a tap on the row itself.
 */
final class MusicCheckListener implements View.OnClickListener {

	final DetailMusicActivity activity;
	private final CheckBox checkBox;

	MusicCheckListener(DetailMusicActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		int value = 1 - activity.prefs.getInt(AppConstants.saveMusicKey, 0);
		activity.prefsEditor.putInt(AppConstants.saveMusicKey, value).commit();
		DetailSettingsActivity.setCheckBoxIcon(checkBox, value);
	}
}
