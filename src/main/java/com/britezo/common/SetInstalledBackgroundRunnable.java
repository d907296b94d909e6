/*
 * Sets the given TextView's background to the installed color, the same color InstallStateTask
 * uses in compact mode.
 */
package com.britezo.common;

import android.widget.TextView;

/**
 * 设置已安装背景控件
 */
final class SetInstalledBackgroundRunnable implements Runnable {
	private final TextView view;

	/**
	 * 构造函数
	 * @param v 文字视图
	 */
	SetInstalledBackgroundRunnable(final TextView v) {
		this.view = v;
	}

	@Override
	public final void run() {
		view.setBackgroundColor(ThemeColors.COLOR_INSTALLED);
	}
}
