/*
 * A started service that drives the wakeup engine through start and stop intent actions. onCreate
 * points the engine at a local resource file and creates the wakeuper and the preferences. onStart
 * runs each intent through the allowed check, a stored wakeup type and the listening flag, then
 * either stops the engine or configures it and starts it with WakeupCallback. WakeupCallback
 * shares the wakeuper, prefs and listening fields. onDestroy releases the engine and sends the
 * service a new start intent.
 */
package com.britezo.service.wakeup;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.cloud.util.ResourceUtil.RESOURCE_TYPE;
import com.britezo.common.AppConstants;
import com.britezo.util.StringUtils;

public class WakeupService extends Service
{
	/**
	 * This field and the two below are package-private so WakeupCallback can read and change them.
	 */
	VoiceWakeuper wakeuper;
	SharedPreferences prefs;
	/**
	 * Set true by a start action, and cleared by a stop action, an engine error or a matched
	 * wakeup. It blocks duplicate starts and stops.
	 */
	boolean listening = false;
	private WakeuperListener listener = new WakeupCallback(this);
	/**
	 * Passed as "0:" + threshold, so -20 yields "0:-20".
	 */
	private int threshold = -20;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service cannot be bound and is only driven through
		// startService.
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.e("WakeupService", "WakeupService onCreate");
		StringBuffer param = new StringBuffer();
		// The resource file sits in the assets folder under ivw/, named by a string resource with
		// the .jet suffix.
		String resPath = ResourceUtil.generateResourcePath(this, RESOURCE_TYPE.assets, "ivw/"+getString(0x7f0c0030)+".jet");
		param.append("ivw_res_path="+resPath);
		param.append(",");
		param.append("engine_start=ivw");
		// A failed engine start is only logged, and onCreate still creates the wakeuper.
		if(!SpeechUtility.getUtility().setParameter("engine_start", param.toString())){
		   Log.d("WakeupService", "启动本地引擎失败！");
		}
		wakeuper = VoiceWakeuper.createWakeuper(this, null);
		prefs = getSharedPreferences(AppConstants.PREFS_NAME,0);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d("WakeupService", "onDestroy wakeup service");
		// Re-fetches the engine's shared instance instead of relying on the field.
		wakeuper = VoiceWakeuper.getWakeuper();
		if(wakeuper != null)
		{				
			wakeuper.destroy();
		}else{
			Log.e("WakeupService", "唤醒未初始化");
		}
		
		// 销毁后重新启动自身，保持唤醒监听
		Intent i = new Intent(this,WakeupService.class);
 		// This start intent still passes through onStart's filters, so it does nothing while
 		// wakeup is disallowed or the stored type is 0.
 		i.setAction("com.aispeech.wakeup.start");
 		startService(i);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		Log.e("WakeupService", "WakeupService onStart");
		if (!StringUtils.isWakeupAllowed())
		{
			return;
		}
		if (intent == null)
		{
			return;
		}
		String action = intent.getAction();
		if (action == null)
		{
			return;
		}
		SharedPreferences p = getSharedPreferences(AppConstants.PREFS_NAME, 0);
		// When the type is 0, every action except stop returns here. For example, type 0 with a
		// start action does nothing, while type 0 with stop continues.
		int type = p.getInt(AppConstants.wakeupTypeKey, 0);
		if (type == 0 && !intent.getAction().equals("com.aispeech.wakeup.stop"))
		{
			return;
		}
		// Both guards below compare the action with the flag, so a repeated start or a stop while
		// idle returns without touching the engine.
		if (intent.getAction().equals("com.aispeech.wakeup.start") && listening)
		{
			return;
		}
		if (intent.getAction().equals("com.aispeech.wakeup.stop") && !listening)
		{
			return;
		}
		if (intent.getAction().equals("com.aispeech.wakeup.start"))
		{
			listening = true;
		}
		if (intent.getAction().equals("com.aispeech.wakeup.stop"))
		{
			listening = false;
		}
		// The engine instance is fetched again and checked for null in both branches below.
		wakeuper = VoiceWakeuper.getWakeuper();
		if (action.equals("com.aispeech.wakeup.stop"))
		{
			if(wakeuper != null)
			{
				wakeuper.stopListening();
			}else{
				Log.e("WakeupService", "唤醒未初始化");
			}
		}
		else
		{
			if(wakeuper != null)
			{
				wakeuper.setParameter("params", null);
				// Adds the threshold field to the threshold parameter. Session type, keep-alive
				// and audio-focus settings follow, then listening starts with the shared callback.
				wakeuper.setParameter("ivw_threshold", "0:" + threshold);
				wakeuper.setParameter("sst", "wakeup");
				wakeuper.setParameter("keep_alive", "1");
				wakeuper.setParameter("request_audio_focus", "0");
				wakeuper.startListening(listener);
			}else{
				Log.e("WakeupService", "唤醒未初始化");
			}
		}
	}
}
