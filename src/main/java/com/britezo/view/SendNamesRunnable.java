/*
 * Runnable that has a new TtsPlayer speak a list of names in list mode, packing the names into a
 * bundle with an empty message. Exceptions are reported to analytics and are not rethrown.
 */
package com.britezo.view;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AnalyticsTracker;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class SendNamesRunnable implements Runnable {
    final VoiceSearchActivity activity;

	private final String[] names;

    SendNamesRunnable(VoiceSearchActivity activity, String[] names) {
        this.activity = activity;
		this.names = names;
	}

	@Override
	public void run() {
		try {
            Bundle bundle = new Bundle();
            bundle.putStringArray("callName_array", names);
            // The same names array is also sent as the msgId array, so both arrays have equal
            // length and matching entries.
            bundle.putStringArray("msgId_array", names);
            bundle.putString("msg", "");
            bundle.putString("mode", TtsConstants.MODE_LIST);
            TtsPlayer player = new TtsPlayer(activity.mContext);
            player.speak(bundle);
		} catch (Exception e) {
			AnalyticsTracker analytics = AnalyticsFactory.getAnalytics();
			VoiceApplication application = VoiceApplication.getInstance();
            analytics.trackPage(application, "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
	}
}
