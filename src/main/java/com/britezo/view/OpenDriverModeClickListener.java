/*
 * Click listener that opens DriverModeActivity from the activity. It first sets the application's
 * exit-app flag to false, so the flag already reads false when the new screen starts.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

import com.britezo.VoiceApplication;

final class OpenDriverModeClickListener implements View.OnClickListener {
    final VoiceSearchActivity activity;

    OpenDriverModeClickListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        VoiceApplication.getInstance().setExitApp(false);
        Intent intent1 = new Intent();
        intent1.setClass(activity, DriverModeActivity.class);
        activity.startActivity(intent1);
	}
}
