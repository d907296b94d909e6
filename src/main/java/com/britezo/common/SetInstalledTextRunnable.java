/*
 * Puts the installed label on the given TextView and stores the same resource id as its tag, as
 * InstallStateTask does.
 */
package com.britezo.common;

import android.widget.TextView;

import com.britezo.R;

/**
 * 设置已安装文字控件
 */
final class SetInstalledTextRunnable implements Runnable {
	private final TextView view;

	/**
	 * 构造函数
	 * @param v 文字视图
	 */
	SetInstalledTextRunnable(final TextView v) {
		this.view = v;
	}

	@Override
	public final void run() {
		view.setText(R.string.label_installed);
		view.setTag(R.string.label_installed);
	}
}
