/*
 * Handler that DownloadAdapter passes to AppManager.showAppStatus; handleMessage ignores every
 * message.
 */
package com.britezo.view.adapters;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final DownloadAdapter adapter;
	DownloadHandler(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
	}
}
