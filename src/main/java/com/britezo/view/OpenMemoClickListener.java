/*
 * Click listener that opens MemoActivity from the activity. It first sets the application's
 * exit-app flag to false, so the flag already reads false by the time the memo screen starts.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

import com.britezo.VoiceApplication;
import com.britezo.view.memo.MemoActivity;

final class OpenMemoClickListener implements View.OnClickListener {
    final VoiceSearchActivity activity;

    OpenMemoClickListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        VoiceApplication.getInstance().setExitApp(false);
        Intent intent1 = new Intent();
        intent1.setClass(activity, MemoActivity.class);
        activity.startActivity(intent1);
	}
}
