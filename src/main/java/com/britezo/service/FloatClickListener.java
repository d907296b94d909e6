/*
 * Each click on the attached view calls setCommandState(0, true, null) on the float service, with
 * no message.
 */
package com.britezo.service;

import android.view.View;

/**
 * 悬浮窗服务中视图的点击监听器
 */

final class FloatClickListener implements View.OnClickListener {
	FloatClickListener(FloatService svr) {
		service = svr;
	}

	public final void onClick(View v) {
		service.setCommandState(0, true, null);
	}

	final FloatService service;
}
