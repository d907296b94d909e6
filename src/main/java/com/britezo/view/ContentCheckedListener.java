package com.britezo.view;

import android.widget.CompoundButton;

/**
 * "Read the content" check box of the format screen: keeps the flag and redraws the preview. The
 * flag is stored when the format is saved.
 */
final class ContentCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CustomCreateFormat activity;

	ContentCheckedListener(CustomCreateFormat activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.contentChecked = isChecked;
		activity.formatPreview.setText(activity.buildFormatText(activity.formatConfig.type));
	}
}
