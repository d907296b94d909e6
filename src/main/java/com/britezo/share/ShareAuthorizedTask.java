/*
 * Posted to the UI thread when startBinding finds a non-QZone platform already authenticated. It
 * marks the send as parsed and successful, then calls onAuthorized just as a new authorization
 * would.
 */
package com.britezo.share;

import com.britezo.VoiceApplication;

final class ShareAuthorizedTask implements Runnable {
	final SocialShareHelper helper;

	ShareAuthorizedTask(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void run() {
		VoiceApplication.getInstance().setIsParseSendWeibo(true);
		VoiceApplication.getInstance().setsendWeiboStatus(true);
		helper.onAuthorized();
	}
}
