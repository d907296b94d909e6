/*
 * Singleton bridge to an external TTS service app reached through a bound service. The constructor
 * registers ProxyStatusReceiver and binds when the installed package is new enough, and
 * ProxyConnection fills ttsService. speak stores currentTask and the repeat counters that the
 * receiver uses on finish to resubmit or end. handlePause ends a session early, and release
 * unbinds and unregisters.
 */
package com.britezo.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.snda.tts.service.TtsTask;
import com.snda.tts.service.d;
import com.britezo.R;
import com.britezo.util.AppUtils;
import com.britezo.util.CommonUtil;

public class TtsServiceProxy {
	private static TtsServiceProxy instance = null;
	Context context = null;
	private final String serviceClass = "com.snda.tts.service.TtsService";
	private final String servicePackage = "com.snda.tts.service";
	/**
	 * Lowest installed version of the service package for which binding is attempted, both in the
	 * constructor and in speak.
	 */
	private final int minVersion = 4;
	/**
	 * Null until ProxyConnection connects, and null again after a disconnect or release.
	 */
	com.snda.tts.service.a_2 ttsService = null;
	TtsTask currentTask = null;
	int repeatCount;
	/**
	 * speak resets it to 1, so the play it starts already counts: count 3 means one play plus two
	 * replays.
	 */
	int playedCount = 1;
	/**
	 * Set after the first successful submission in speak; release only unbinds and unregisters
	 * while it is true.
	 */
	private boolean requestSent = false;
	static TtsMessageListener speechListener;
	AppUtils packageChecker = null;
	/**
	 * True between a submission and a pause; handlePause acts only while it is set.
	 */
	boolean awaitingAck = false;
	boolean needTalk = false;

	/**
	 * 取此对象
	 * @param context
	 * @return
	 */
	public static TtsServiceProxy getInstance(Context context) {
		if (instance == null) {
			synchronized (TtsServiceProxy.class) {
				if (instance == null) {
					instance = new TtsServiceProxy(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 注册状态监听服务
	 */
	BroadcastReceiver statusReceiver = new ProxyStatusReceiver(this);

	/**
	 * 注册
	 */
	ServiceConnection connection = new ProxyConnection(this);

	/**
	 * 构造方法
	 */
	private TtsServiceProxy(Context context) {
		this.context = context;
		IntentFilter intent1 = new IntentFilter(d.a);
		// 服务启动成功
		intent1.addAction(d.f);
		// 服务启动失败
		intent1.addAction(d.g);
		this.context.registerReceiver(statusReceiver, intent1);
		packageChecker = new AppUtils(context);
		if (ttsService == null) {
			// Binds only when the installed version is at least minVersion.
			if (packageChecker.getPackageVersion(servicePackage) >= minVersion) {
				Intent intent = new Intent(serviceClass);
				context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	/**
	 * 暂停播放
	 */
	public final void handlePause() {
		Log.d("SndaTtsSpeechProxy", "m_ServiceBinder  " + ttsService);
		if (ttsService != null) {
			if (awaitingAck) {
				try {
					ttsService.b("SndaTtsSpeechProxy");
					// Only acts while a request is outstanding. playedCount is pushed up to
					// repeatCount, so the next finish ends the session.
					playedCount = Math.max(playedCount, repeatCount);
					awaitingAck = false;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 念读操作
	 */
	public final void speak(String toSpeak, int count, Context context) {
		// Each call replaces currentTask, so any later replay uses the new text.
		currentTask = new TtsTask();
		currentTask.b = "SndaTtsSpeechProxy";
		currentTask.a = toSpeak;
		repeatCount = count;
		playedCount = 1;
		if (ttsService != null) {
			int result;
			try {
				result = ttsService.a(currentTask);
				// The flags are set only when the call returns. A RemoteException returns before
				// them and before the result check.
				awaitingAck = true;
				requestSent = true;
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			}
			// A negative result tries to launch the service app and shows server_not_running only
			// if that launch fails.
			if (result >= 0) {
				Log.d("SndaTtsSpeechProxy", "result  1: " + result + " --" + toSpeak);
			} else {
				Log.d("SndaTtsSpeechProxy", "result  2: " + result);
				if(!CommonUtil.launchApp(context, servicePackage)){
					CommonUtil.showToast(context, context.getString(R.string.server_not_running));
				}
			}
		} else {
			// When unbound, this call only binds and does not submit the task, since
			// ProxyConnection just stores the service on connect.
			int packageVersion = packageChecker.getPackageVersion(servicePackage);
			Log.d("SndaTtsSpeechProxy", packageVersion + "");
			if (packageVersion >= minVersion) {
				Intent intent = new Intent(serviceClass);
				context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			}
		}

	}

	/**
	 * 设置是否需要语音识别
	 */
	public final void setNeedTalk(boolean needTalk) {
		this.needTalk = needTalk;
	}

	/**
	 * 关闭服务
	 */
	public final void release() {
		// Nothing is released unless a request was sent. Otherwise the binding is dropped and the
		// receiver is unregistered and nulled, so status intents stop arriving.
		if (requestSent == false) {
			requestSent = false;
		} else {
			requestSent = false;
			if (ttsService != null) {
				context.unbindService(connection);
				ttsService = null;
			}
			if (statusReceiver != null) {
				context.unregisterReceiver(statusReceiver);
				statusReceiver = null;
			}
		}
	}

}
