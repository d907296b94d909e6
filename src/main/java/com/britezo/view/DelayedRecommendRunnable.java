/*
 * Echoes the spoken text from a JSON command, adds the open_site_tip notice and, two seconds
 * later, opens the recommendation list through DelayedRecommendLaunchRunnable. Nothing happens
 * when asr_txt is missing, null or empty, and parse errors are only reported to analytics, with no
 * chat message.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class DelayedRecommendRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String data;

    DelayedRecommendRunnable(VoiceSearchActivity a, String str) {
        this.activity = a;
        this.data = str;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject(this.data);
            String asr_txt = "";
            if (!json.isNull("asr_txt")) {
                asr_txt = json.getString("asr_txt");
            }
            if (StringUtils.isNotEmpty(asr_txt)) {
                this.activity.addChatItem("back", asr_txt);
                String tips = this.activity.getString(R.string.open_site_tip);
                this.activity.addChatItemVoiceNotify("local", tips);
                // The launch runs 2000 ms later on mHandler, after the notice has been added; the
                // posted runnable reaches the activity through its owner field.
                this.activity.mHandler.postDelayed(new DelayedRecommendLaunchRunnable(this), 2000);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
