/*
 * Opens CustomCreateFormat for the detail screen's current format type with FORMAT_TYPE_COMMON set
 * to 0. That value is what tells this launch apart from the common-format launch.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

final class CreateFormatClickListener implements View.OnClickListener {

	final SpeakFormatDetailActivity activity;
	
	CreateFormatClickListener(SpeakFormatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("FORMAT_TYPE", activity.formatType);
        intent.putExtra("FORMAT_TYPE_COMMON", 0);
        intent.setClass(activity, CustomCreateFormat.class);
        activity.startActivity(intent);
	}
	
}
