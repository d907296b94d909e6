package com.britezo.view;

import android.view.View;

import com.britezo.util.CommonUtil;

/**
 * Share button under an answer: opens the share chooser with a picture of the screen.
 */
final class ExtendLayoutShareClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutShareClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.activity != null) {
			CommonUtil.shareApp(layout.activity);
		}
	}
}
