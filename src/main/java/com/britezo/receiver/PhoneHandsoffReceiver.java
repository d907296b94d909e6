/*
 * Acts only when VoiceApplication has both hands-free and voice answer enabled. If the call is
 * already off-hook at that moment, it turns the speaker on half a second later. It then clears
 * voice answer, so later broadcasts do nothing until it is set again.
 */
package com.britezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.britezo.VoiceApplication;

public class PhoneHandsoffReceiver extends BroadcastReceiver {

	private TelephonyManager telephonyManager;
    private Handler handler = new Handler();
    
	@Override
	public void onReceive(Context context, Intent intent) {
		if(null == context || null == intent) {
			return;
		}
		
		// 打开来电免提功能并开启语音通话来电
		if (VoiceApplication.getInstance().isHandsoff() && VoiceApplication.getInstance().isVoiceAnswer()) {
			// 获取电话服务
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// 当电话接通时
			if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
				// 启动来电免提
				handler.postDelayed(new SpeakerOnRunnable(this, context), 500);
			}
			// This is cleared whether or not the call was off-hook, so each arming yields at most
			// one attempt.
			VoiceApplication.getInstance().setVoiceAnswer(false);
		}
	}

}
