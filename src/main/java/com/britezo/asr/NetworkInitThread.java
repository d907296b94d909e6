/*
 * Opens the upload channel for an AudioStreamSession in the background; the session's first write
 * starts it. If the recognizer is enabled and no connected network is active, it turns mobile data
 * on, calls activeNetwork(1) between two one-second sleeps, and sets the auto-connect flag. That
 * flag later makes NetworkWaitThread wait longer. It then creates and opens a chunked channel to
 * the audio-to-text URL. write and NetworkWaitThread use the channel only once isOpened() is true,
 * and until then write buffers audio in pending. Any exception is tracked and sets the shared
 * SessionStatus error code to -1.
 */
package com.britezo.asr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.util.Date;

final class NetworkInitThread extends Thread {
	final AudioStreamSession session;
	private SessionStatus callback;

	public NetworkInitThread(AudioStreamSession session, SessionStatus callback) {
		super();
		this.session = session;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// Does nothing if a channel already exists, so a second run leaves an existing channel
			// in place.
			if (null == this.session.channel) {
				if (CommonUtil.isRecognizerEnabled()) {
					ConnectivityManager mConnectivity = (ConnectivityManager) VoiceApplication
							.getInstance().getSystemService(
									Context.CONNECTIVITY_SERVICE);
					NetworkInfo netWorkInfo = mConnectivity
							.getActiveNetworkInfo();

					if (netWorkInfo == null || !netWorkInfo.isConnected()) {
						NetworkUtil.setMobileDataState(true, VoiceApplication.getInstance());
						try {
							Thread.sleep(1000);
							VoiceApplication.getInstance().activeNetwork(1);
							Thread.sleep(1000);
						} catch (Exception e) {
							AnalyticsFactory.getAnalytics().trackPage(
									VoiceApplication.getInstance(),
									"MobileDataMgr", CommonUtil.stackTraceToString(e));
						}
						VoiceApplication.getInstance().setAutoConnOn();
					}
				}

				Date start_date = new Date();
				this.session.channel = new NetworkUtil(AppConstants.recoAudioToTxtUrl);
				this.session.channel.enableChunked();
				this.session.channel.open();

				Date end_date = new Date();
				// The measured time covers only creating and opening the channel, not the
				// mobile-data wait above.
				long calcuTime = end_date.getTime() - start_date.getTime();
				Log.d(AppConstants.appName, "init network  time = "
						+ calcuTime);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"MSC", CommonUtil.stackTraceToString(e));
			this.callback.setErrCode(-1);
		}
	}
}
