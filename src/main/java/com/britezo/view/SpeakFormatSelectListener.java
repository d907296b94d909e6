/*
 * Opens SpeakFormatDetailActivity with FORMAT_TYPE 0 when the last entry of
 * settings_sms_speak_format_values is chosen; other choices do nothing here.
 */
package com.britezo.view;

import android.content.Intent;

import com.britezo.R;

final class SpeakFormatSelectListener implements OnChoiceSelectedListener {
    SpeakFormatSelectListener(DetailSmsActivity detailSmsActivity) {
        activity = detailSmsActivity;
    }

    @Override
    public final void onChoiceSelected(int i) {
        // The array length is read on each call; with 4 values, only index 3 opens the detail
        // screen.
        if (i == activity.getResources().getStringArray(R.array.settings_sms_speak_format_values).length - 1) {
            Intent intent = new Intent();
            intent.putExtra("FORMAT_TYPE", 0);
            intent.setClass(activity, SpeakFormatDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    final DetailSmsActivity activity;
}
