/*
 * Receives the init result of the speech synthesizer created by CloudSpeechProxy and logs the
 * code, plus a second log line when it is not ErrorCode.SUCCESS.
 */
package com.britezo.tts;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class CloudInitListener implements InitListener {

	final CloudSpeechProxy owner;

	CloudInitListener(CloudSpeechProxy speechProxy) {
		owner = speechProxy;
	}

	@Override
	public final void onInit(int code) {
		Log.d(CloudSpeechProxy.TAG, "InitListener init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			Log.d(CloudSpeechProxy.TAG, "初始化失败,错误码："+code);
        }
	}
}
