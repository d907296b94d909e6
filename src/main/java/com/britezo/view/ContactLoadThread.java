package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

/**
 * Checks the user with the server (one NUL byte to validUserUrl) before a contact sync. "Fail" or
 * no answer shows the error alert; any other answer starts the sync.
 */
final class ContactLoadThread extends Thread {

	final MoreViewActivity activity;

	ContactLoadThread(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String result = "";
		NetworkUtil connection = null;
		try {
			connection = new NetworkUtil(AppConstants.validUserUrl, 5000);
			connection.open();
			connection.getOutputStream().write("\0".getBytes("utf-8"));
			result = connection.sendRequest();
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MoreViewActivity",
					CommonUtil.stackTraceToString(e));
		} finally {
			if (connection != null) {
				connection.close();
			}
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == null || result.equals("")) {
			activity.savedGravity = R.string.valid_failure;
			activity.uiHandler.post(activity.runnableA);
		} else if (result.equals("Fail")) {
			activity.savedGravity = R.string.invalid_username;
			activity.uiHandler.post(activity.runnableA);
		} else {
			activity.uiHandler.post(activity.runnableB);
		}
	}
}
