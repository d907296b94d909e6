/*
 * Opens CustomCreateFormat for the detail screen's current format type with FORMAT_TYPE_COMMON set
 * to 1. The sibling create listener sends 0 there; the two launches are otherwise identical.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

final class CreateCommonFormatClickListener implements View.OnClickListener {

	final SpeakFormatDetailActivity activity;
	
	CreateCommonFormatClickListener(SpeakFormatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("FORMAT_TYPE", activity.formatType);
        intent.putExtra("FORMAT_TYPE_COMMON", 1);
        intent.setClass(activity, CustomCreateFormat.class);
        activity.startActivity(intent);
	}
	
}
