/*
 * Posted to the UI thread after a failed share. While isFirstBindSina is set, it only clears that
 * flag; later failures are announced by voice with the retry-error string.
 */
package com.britezo.share;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

final class ShowShareErrorToastTask implements Runnable {
	final SharePostListener listener;

	ShowShareErrorToastTask(SharePostListener sc) {
		this.listener = sc;
	}

	@Override
	public final void run() {
		if (VoiceApplication.isFirstBindSina) {
			VoiceApplication.isFirstBindSina = false;
		} else
			CommonUtil.startVoiceSearch(R.string.send_share_error_retry);
	}
}
