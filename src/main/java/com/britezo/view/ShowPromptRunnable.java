/*
 * Runnable that adds a local chat message for either of two known prompt string ids; any other id
 * adds nothing. Exceptions are reported to analytics rather than thrown.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AnalyticsTracker;
import com.britezo.util.CommonUtil;

final class ShowPromptRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final int messageId;

    ShowPromptRunnable(VoiceSearchActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

	@Override
	public void run() {
        try {
            // Both accepted ids take the same path: the string is looked up and added as a local
            // item.
            if (messageId == R.string.txt_prompt_is_support_humour) {
                activity.addChatItemNotify("local", activity.getString(messageId));
            } else if (messageId == R.string.txt_prompt_open_alter_listener) {
                activity.addChatItemNotify("local", activity.getString(messageId));
            }
        } catch (Exception e) {
			AnalyticsTracker analytics = AnalyticsFactory.getAnalytics();
			VoiceApplication application = VoiceApplication.getInstance();
            analytics.trackPage(application, "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
	}
}
