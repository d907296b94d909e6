package com.britezo.view;

import android.widget.SeekBar;

import com.britezo.common.AppConstants;

/**
 * Volume bar of the call announcement. The value is stored under voiceVolumeKey when the finger
 * lifts; the daemon sets the music stream to it while announcing a call.
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DetailPhoneActivity activity;

	VolumeSeekListener(DetailPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.savedVolume = seekBar.getProgress();
		activity.prefsEditor.putInt(AppConstants.voiceVolumeKey, activity.savedVolume).commit();
	}
}
