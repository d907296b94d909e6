/*
 * Handles the voice-command broadcast by opening a screen of the app. If VoiceSearchActivity's
 * recorded status shows it has not been destroyed, that activity is started directly. Otherwise
 * GuideViewActivity is started. In both cases the intentFromBong preference is set to true first,
 * so other code can read it.
 */
package com.britezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.britezo.common.AppConstants;
import com.britezo.view.GuideViewActivity;
import com.britezo.view.VoiceSearchActivity;

/**
 * Bong穿戴设备广播接收器的实现
 *
 */
public class BongReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this one action is handled. Any other broadcast is ignored.
		if (intent != null && intent.getAction().equals("com.kuaishuo.asit.voicecmd")) {
		
			//判断应用是否已经运行, 如果已经运行, 启动VoiceSearchActivity, 否则启动GuideViewActivity
			if(VoiceSearchActivity.mActivity_Status != null && VoiceSearchActivity.mActivity_Status != "onDestroy") { 
				Intent intent2 = new Intent(context, VoiceSearchActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// Activity.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("intentFromBong", true);
				// commit() writes synchronously, so the flag is stored before the activity is
				// launched.
				editor.commit();
				context.startActivity(intent2);
			}else{
				Intent intent2 = new Intent(context, GuideViewActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SharedPreferences preferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("intentFromBong", true);
				editor.commit();
				context.startActivity(intent2);
			}
			
		}
			
	}
}
