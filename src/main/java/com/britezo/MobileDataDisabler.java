/*
 * Turns mobile data off once recognition has been idle for app.delay_time ms. If AsrManager shows
 * activity within that window, a fresh copy is posted to check again after another delay_time.
 * Otherwise mobile data is disabled, aoto_connect_mobile is stored as false and auto-connect is
 * switched off.
 */
package com.britezo;

import android.os.Handler;

import com.britezo.util.AsrManager;
import com.britezo.util.NetworkUtil;

import java.util.Date;

final class MobileDataDisabler implements Runnable {
	final VoiceApplication app;
	MobileDataDisabler(VoiceApplication app) {
		this.app = app;
	}

	@Override
	public final void run() {
		long currentTime = new Date().getTime();
		long lastTime = AsrManager.getInstance().getLastActiveTime();
		if (lastTime > 0 && currentTime - lastTime < app.delay_time) {
			// new Handler() binds to the current thread's Looper, so run must execute on a looper
			// thread.
			Handler handler = new Handler();
			handler.postDelayed(new MobileDataDisabler(app), app.delay_time);
		} else {
			// 关闭移动数据
			NetworkUtil.setMobileDataState(false, VoiceApplication.getInstance());
	        app.settings.edit().putBoolean("aoto_connect_mobile", false).commit();
	        // 设置标识为启动不进行连接
	        app.setAutoConnOff();
		}
	}
}
