/*
 * Shows the activity's compose layout for posting, filled with the given text and a default
 * message built from send_weibo_content and the app's download URL, then posts a scroll-and-sound
 * step. If the layout is hidden, it first hides the chat list and makes the scroll view visible.
 * It sets isSendWeibo, which SnsCommandRunnable checks before acting on ok or cancel. Nothing
 * happens when sendWeiboLayout is null.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class SendWeiboRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String data;

    SendWeiboRunnable(VoiceSearchActivity a, String str) {
        this.activity = a;
        this.data = str;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.sendWeiboLayout != null) {
                // 0 is View.VISIBLE; an already visible layout skips the switch and is only
                // refilled.
                if (this.activity.sendWeiboLayout.getVisibility() != 0) {
                    this.activity.setChatListViewGone();
                    if (this.activity.voiceSearchScrollview != null) {
                        this.activity.voiceSearchScrollview.setVisibility(0);
                    }
                    this.activity.sendWeiboLayout.setVisibility(0);
                }
                this.activity.isSendWeibo = true;
                // The layout gets the activity's voiceSearchHandler each time, before its content
                // is set.
                this.activity.sendWeiboLayout.setHandler(this.activity.voiceSearchHandler);
                // The second argument is the formatted send_weibo_content string with one trailing
                // space appended.
                this.activity.sendWeiboLayout.setContent(this.data, new StringBuilder(String.valueOf(this.activity.getString(R.string.send_weibo_content, CommonUtil.getDownloadUrl(VoiceApplication.getInstance())))).append(" ").toString());
                // Posted rather than called directly, so the scroll runs in a later handler
                // message.
                this.activity.mHandler.post(new SendWeiboScrollRunnable(this));
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
