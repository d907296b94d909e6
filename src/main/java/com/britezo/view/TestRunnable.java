/*
 * Runnable that initializes the SmsUtil singleton with the test activity's host context when run.
 */
package com.britezo.view;

import com.britezo.util.SmsUtil;

final class TestRunnable implements Runnable {

	final TestActivity activity;
	
	TestRunnable(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SmsUtil.getInstance().init(activity.hostContext);
	}
	
}
