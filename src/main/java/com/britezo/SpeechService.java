/*
 * Bound service that runs speech recognition for clients over binder. onCreate sets a SpeechConfig
 * built from this service as the recognizer's static config, then creates and initialises one
 * AsrRecognizer. onBind hands out a SpeechServiceBinder, whose calls land in startRecognize,
 * stopRecognizer and abortRecognize here. After onDestroy has released the recognizer, each of
 * those returns false.
 */
package com.britezo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.asr2.AsrRecognizer;
import com.britezo.util.CommonUtil;

public class SpeechService extends Service {
    private AsrRecognizer  mAsrRecognizer = null;
    private SpeechListener mCallbackListener=null;
    private SpeechServiceStub mBinder=new SpeechServiceBinder(this);

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		SpeechConfig cfg = new SpeechConfig(this);
		// 配置
		AsrRecognizer.setConfig(cfg);
		mAsrRecognizer = new AsrRecognizer();
		// 初始化mAsrRecognize
		mAsrRecognizer.init(this);
    }
	
	@Override
	public void onDestroy() {
		if(mAsrRecognizer != null){
			mAsrRecognizer.destroy();
			mAsrRecognizer=null;
		}
		super.onDestroy();
	}

	/**
	 * AIDL实现stopRecognizer
	 * @return
	 */
	public final boolean stopRecognizer(){
		if(mAsrRecognizer == null) 
			return false;
		boolean result = mAsrRecognizer.endRecognize();
		Log.i("SpeechService", "stopRecognizer result:" + result);
		return result;
	}

	/**
	 * AIDL实现startRecognize
	 * @param appkey
	 * @param listener
	 * @return
	 */
	public final boolean startRecognize(String appkey, SpeechListener listener) {
		if(mAsrRecognizer == null){
			Log.d(AppConstants.appName, "mAsrRecognize is null");
			return false;
		}
		// The listener is stored before the null check, so passing null also drops the previous
		// listener.
		mCallbackListener = listener;
		if(mCallbackListener==null){
			Log.d(AppConstants.appName, "Callback Listener is null");
			return false;
		}
		ConnectivityManager conManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo(); 
		boolean networkAvailable = networkInfo!=null&&networkInfo.isAvailable();
		// 网络不可用时回调错误码4
		if(!networkAvailable&&!CommonUtil.isRecognizerEnabled())
		{
			try {
				mCallbackListener.onError(4); 
			} catch (RemoteException e) {
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SpeechService", CommonUtil.stackTraceToString(e));
			}
			return false;
		}
		return mAsrRecognizer.beginRecognize(appkey, mCallbackListener);
	}

	/**
	 * AIDL实现abortRecognize
	 */
	public final boolean abortRecognize(){
		// The recognizer is aborted if present, but the result reported is false in every case.
		if(mAsrRecognizer != null) mAsrRecognizer.abortRecognize();
		Log.i("SpeechService", "abortRecognize result:" + false);
		return false;
	}
}
