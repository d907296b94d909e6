/*
 * Time-picker callback for the end of the do-not-disturb window. It formats the picked time as
 * hour:minute with a zero-padded minute and stores it in endTimeHolder even if the range check
 * then fails. Only when NotDisturbActivity.isValidTimeRange accepts the start/end pair does it
 * show the time and save it to preferences.
 */
package com.britezo.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britezo.common.AppConstants;

final class NotDisturbEndTimeListener implements TimePickerDialog.OnTimeSetListener {
	
	final NotDisturbActivity activity;

	NotDisturbEndTimeListener(NotDisturbActivity pNotDisturbActivity) {
		activity = pNotDisturbActivity;
	}
	@Override
	public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
		String str;
		// For example, hour 7 and minute 5 give "7:05"; the hour is never padded.
		if(minute < 10)
			str = (new StringBuilder(String.valueOf(hour))).append(":0").append(minute).toString();
		else
			str = (new StringBuilder(String.valueOf(hour))).append(":").append(minute).toString();
		activity.endTimeHolder = str;
		if(NotDisturbActivity.isValidTimeRange(activity, activity.startTimeHolder, activity.endTimeHolder)) {
			activity.endValue.setText(str);
			// The saved value has no minute padding, so 7:05 is stored as "7:5" while the label
			// shows "7:05".
			activity.prefs
				.edit()
				.putString(AppConstants.disturbEndTimeKey,
					(new StringBuilder(String.valueOf(hour))).append(":").append(minute).toString())
				.commit();
		}
	}
	
}
