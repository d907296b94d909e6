package com.britezo.view;

import android.os.Handler;
import android.os.Message;

final class ApkDetailHandler extends Handler {
	
	final ApkDetailActivity2 activity;
	
	ApkDetailHandler(ApkDetailActivity2 pApkDetailActivity2) {
		super();
		activity = pApkDetailActivity2;
	}
	/**
	 * Only acts while data is still loading: turns the loading dialog into an error notice whose
	 * button closes the activity.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if(!activity.dataLoaded) {
			activity.loadingDialog.setMessage("您的网络连接好像有问题哦");
			activity.loadingDialog.setButton("确定", new DialogDismissFinishListener(this));
		}
		super.handleMessage(msg);
	}
	
}
