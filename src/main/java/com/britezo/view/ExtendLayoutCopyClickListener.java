package com.britezo.view;

import android.view.View;

import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;

/**
 * Copy button under an answer: puts the row's text on the clipboard.
 */
final class ExtendLayoutCopyClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutCopyClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.callback == null || layout.callback.content == null) {
			return;
		}
		StringUtils.copyText(v.getContext(), layout.callback.content);
		ToastHelper.getInstance(v.getContext()).show("已复制");
	}
}
