/*
 * Puts the downloaded label on the given TextView and stores the same resource id as its tag, as
 * InstallStateTask does.
 */
package com.britezo.common;

import android.widget.TextView;

import com.britezo.R;

/**
 * 设置已下载文字控件
 */
final class SetUpdatableTextRunnable implements Runnable {
	private final TextView view;

	/**
	 * 构造函数
	 * @param v 文字视图
	 */
	SetUpdatableTextRunnable(final TextView v) {
		this.view = v;
	}

	public final void run() {
		view.setText(R.string.label_downloaded);
		view.setTag(R.string.label_downloaded);
	}
}
