/*
 * Handles a JSON sharing command. The command values "ok" and "cancel" send or cancel a pending
 * post, but only while the activity's isSendWeibo flag is set; otherwise they are ignored. Any
 * other command with non-empty asr_txt is stored as chatContent and echoed, and then either opens
 * the compose view for the named network or, when sns_type is absent, shows the list of networks.
 * Errors only reach analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class SnsCommandRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String data;

    SnsCommandRunnable(VoiceSearchActivity a, String str) {
        this.activity = a;
        this.data = str;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject(this.data);
            String asr_txt;
            // getString throws when the command key is missing, so every input needs it; the outer
            // catch then only reports the error.
            if ("ok".equals(json.getString("command"))) {
                if (this.activity.isSendWeibo) {
                    this.activity.sendWeibo();
                    return;
                }
                return;
            } else if ("cancel".equals(json.getString("command"))) {
                if (this.activity.isSendWeibo) {
                    this.activity.cancelSendWeibo();
                    return;
                }
                return;
            } else {
                asr_txt = "";

                if (!json.isNull("asr_txt")) {
                    asr_txt = json.getString("asr_txt");
                }
                if (StringUtils.isNotEmpty(asr_txt)) {
                    String sns_type = "";
                    if (!json.isNull("sns_type")) {
                        sns_type = json.getString("sns_type");
                    }
                    // chatContent keeps the spoken text on the activity, set before the echo is
                    // added.
                    this.activity.chatContent = asr_txt;
                    this.activity.addChatItem("back", asr_txt);
                    // The four recognised sns_type strings map to indices 0 to 3 in the order
                    // tested; an unrecognised non-empty value leaves only the echo.
                    if (StringUtils.isNotEmpty(sns_type)) {
                        if ("sina".equals(sns_type)) {
                            this.activity.showSendWeibo(0);
                        } else if ("qq".equals(sns_type)) {
                            this.activity.showSendWeibo(1);
                        } else if ("renren".equals(sns_type)) {
                            this.activity.showSendWeibo(2);
                        } else if ("weixin".equals(sns_type)) {
                            this.activity.showSendWeibo(3);
                        }
                    } else {
                        // No sns_type: the user is offered the list built by SnsListRunnable.
                        this.activity.showSnsList();
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
