/*
 * On a worker thread, reads the stored uid and, if one exists, checks the account with the server
 * as type QQ. The status it returns is discarded.
 */
package com.britezo.share;

final class QqBindThread extends Thread {
	final PlatformAuthListener listener;

	QqBindThread(PlatformAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		String uid = this.listener.helper.prefs.getString("uid", null);
		if (uid != null)
			this.listener.helper.checkAccountStatus(uid, "QQ");
	}
}
