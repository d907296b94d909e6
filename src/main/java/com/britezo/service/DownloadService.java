/*
 * Starts an engine or app download described by the extras of the start intent. Each start first
 * checks the network, then fills a DownloadTask from the extras. If the install checks pass, it
 * may record a click event and broadcast a downloading state, and then it runs an
 * EngineDownloadTask. Otherwise a toast names the engine check that failed.
 */
package com.britezo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.app.DownloadTask;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.EngineDownloadTask;
import com.britezo.util.StringUtils;

import java.util.HashMap;

// 启动引擎文件下载服务
public class DownloadService extends Service { 
    
	/**
	 * Field initialisers run at construction, so this holds the service itself.
	 */
	private Context context = this; //当前的服务 
	
	private EngineDownloadTask downloadTask = null; 
	
	//当前引擎的信息 
	private DownloadTask engineInfo; 
	
	@Override 
	public IBinder onBind(Intent intent) { 
		return null; 
	} 

	@Override 
	public void onCreate() { 
		super.onCreate(); 
	} 

	@Override 
	public void onDestroy() { 
		super.onDestroy(); 
	} 
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		Log.d("DownloadService", "onStart");	
		// A null intent carries no download details, so nothing is done.
		if(intent == null) {
			Log.d("DownloadService", "intent is null.");	
			return;
		}
		
		// With no network, a short toast is shown and no download starts.
		if(!CommonUtil.isNetworkConnected(context)){
			Toast.makeText(context, getText(R.string.net_error), 
    				Toast.LENGTH_SHORT).show();	
			return;
		}
		
		engineInfo = new DownloadTask();
		
		// Missing extras give id and type 0 and null url, file name and name.
		engineInfo.id 	= intent.getIntExtra("DOWNLOAD_TTS_ENGIN_ID", 0);
		engineInfo.url	= intent.getStringExtra("DOWNLOAD_TTS_ENGIN_URL");
		engineInfo.fileName = intent.getStringExtra("DOWNLOAD_TTS_ENGIN_PATH");
		engineInfo.name = intent.getStringExtra("DOWNLOAD_TTS_ENGIN_NAME");
		// 更新引擎兼容版本号
		engineInfo.type = intent.getIntExtra("DOWNLOAD_TTS_ENGIN_TYPE", 0);
		engineInfo.needSendBroadcast = intent.getBooleanExtra("isNeedSendBroadcast", false);//是否需要发广播更新状态
		engineInfo.needAnaly = intent.getBooleanExtra("isNeedAnaly", false);//是否需要统计点击
		// an app whose state is broadcast is an apk: its flag and progress are kept until it is done
		engineInfo.isApk = engineInfo.needSendBroadcast;
		
		// Id 10 skips both install checks, and any other id needs both to pass. For example, id 3
		// with canInstallSlhEngine false shows slh_engine_exists and stops.
		if(StringUtils.canInstallSlhEngine() || engineInfo.id == 10){
			if(StringUtils.canInstallXflyEngine() || engineInfo.id == 10){
				// 统计下载点击次数
				if(engineInfo.needAnaly){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", engineInfo.name);
					AnalyticsFactory.getAnalytics().trackEventWithParams(context, "DownloadClick", map); //用于统计
				}
				if(engineInfo.needSendBroadcast){// 第三方引擎下载点击后处理状态图标
					// appFlags marks this name as in progress before the downloading broadcast is
					// sent.
					AppManager.appFlags.put(engineInfo.name, true);
					//发广播，通知状态改成下载中
					Intent intent2 = new Intent();
					intent2.setAction("android.intent.action.apk_downing");
					intent2.putExtra("name", engineInfo.name);
					context.sendBroadcast(intent2);
				}
				// Each start builds a new EngineDownloadTask, and the field keeps only the latest
				// one.
				downloadTask = new EngineDownloadTask(context, engineInfo);
		    	downloadTask.execute();
			}else{
				Toast.makeText(context, getText(R.string.sound_engine_xfly_exists),
						Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context,getText(R.string.slh_engine_exists),
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
