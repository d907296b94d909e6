/*
 * On a worker thread, reads the stored uid and, if one exists, checks the account with the server
 * as type WEIBO. The status it returns is discarded.
 */
package com.britezo.share;

final class SinaBindThread extends Thread {
	final UmAuthListener listener;

	SinaBindThread(UmAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		String uid = this.listener.helper.prefs.getString("uid", null);
		if (uid != null)
			this.listener.helper.checkAccountStatus(uid, "WEIBO");
	}
}
