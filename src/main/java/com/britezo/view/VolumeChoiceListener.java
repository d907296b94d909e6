package com.britezo.view;

import android.content.Intent;

import com.britezo.R;

/**
 * Call announcement format chooser. Only the last entry ("custom") opens the format screen, with
 * FORMAT_TYPE 1 (calls).
 */
final class VolumeChoiceListener implements OnChoiceSelectedListener {

	final DetailPhoneActivity activity;

	VolumeChoiceListener(DetailPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoiceSelected(int index) {
		if (index == activity.getResources().getStringArray(R.array.say_call_format).length - 1) {
			Intent intent = new Intent();
			intent.putExtra("FORMAT_TYPE", 1);
			intent.setClass(activity, SpeakFormatDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
