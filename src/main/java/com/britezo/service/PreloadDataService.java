package com.britezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Preloads the day's news and weather summaries on two threads when started.
 */
public class PreloadDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new PreloadInitThread(this).start();
		new PreloadTaskThread(this).start();
		return START_NOT_STICKY;
	}
}
