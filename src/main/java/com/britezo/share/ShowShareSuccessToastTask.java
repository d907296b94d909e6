/*
 * Posted to the UI thread after a successful share. While isFirstBindSina is set, it only clears
 * that flag; later successes are logged and announced by voice with the retry-success string.
 */
package com.britezo.share;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

final class ShowShareSuccessToastTask implements Runnable {
	final SharePostListener listener;

	ShowShareSuccessToastTask(SharePostListener sc) {
		this.listener = sc;
	}

	@Override
	public final void run() {
		if (VoiceApplication.isFirstBindSina) {
			VoiceApplication.isFirstBindSina = false;
		} else {
			Log.i("CC", "我Toast了一次");
			CommonUtil
					.startVoiceSearch(R.string.send_share_success_retry);
		}
	}
}
