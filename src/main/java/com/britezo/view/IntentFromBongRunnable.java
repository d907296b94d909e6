/*
 * Runnable that calls mikeRecPressed(false) when SMS reply is enabled or the intentFromBong
 * preference is set. It then clears that preference, so a later run needs the preference set
 * again.
 */
package com.britezo.view;

import com.britezo.util.CommonUtil;

final class IntentFromBongRunnable implements Runnable {
    final VoiceSearchActivity activity;

    IntentFromBongRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        boolean isFromBong = activity.settings.getBoolean("intentFromBong", false);
        if (CommonUtil.isSmsReplyEnabled(activity) || isFromBong) {
            activity.mikeRecPressed(false);
            activity.settings.edit().putBoolean("intentFromBong", false).commit();
        }
	}
}
