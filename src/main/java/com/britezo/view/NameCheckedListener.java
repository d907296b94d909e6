package com.britezo.view;

import android.widget.CompoundButton;

/**
 * "Say the name" check box of the format screen: keeps the flag and redraws the preview. The flag
 * is stored when the format is saved.
 */
final class NameCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CustomCreateFormat activity;

	NameCheckedListener(CustomCreateFormat activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.nameChecked = isChecked;
		activity.formatPreview.setText(activity.buildFormatText(activity.formatConfig.type));
	}
}
