/*
 * Parses a JSON command and, only when asr_txt, type and app_name are all present and non-empty,
 * hands the three to the activity's doPhoneSetting. Missing or null keys end run silently. Parse
 * errors and exceptions thrown from doPhoneSetting are not shown in the chat; they are only
 * reported to analytics with the stack trace.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class PhoneSettingRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String data;

    PhoneSettingRunnable(VoiceSearchActivity a, String str) {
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
            // Each gate nests inside the previous one; an empty asr_txt means type and app_name
            // are never read.
            if (StringUtils.isNotEmpty(asr_txt)) {
                String type = "";
                if (!json.isNull("type")) {
                    type = json.getString("type");
                }
                if (StringUtils.isNotEmpty(type)) {
                    String app_name = "";
                    if (!json.isNull("app_name")) {
                        app_name = json.getString("app_name");
                    }
                    if (StringUtils.isNotEmpty(app_name)) {
                        // Argument order is type, app_name, asr_txt, not the order in which they
                        // were read.
                        this.activity.doPhoneSetting(type, app_name, asr_txt);
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
