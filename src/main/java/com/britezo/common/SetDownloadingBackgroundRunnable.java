/*
 * Sets the given TextView's background to the downloading color, the same color InstallStateTask
 * uses in compact mode.
 */
package com.britezo.common;

import android.widget.TextView;

/**
 * 设置正在下载背景控件
 */
final class SetDownloadingBackgroundRunnable implements Runnable {
	private final TextView view;

	/**
	 * 构造函数
	 * @param v 文字视图
	 */
	SetDownloadingBackgroundRunnable(final TextView v) {
		this.view = v;
	}

	public final void run() {
		view.setBackgroundColor(ThemeColors.COLOR_DOWNLOADING);
	}
}
