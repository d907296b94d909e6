/*
 * Decides whether a spoken request opens a website or an installed app. When app_name_pinyin is
 * blank or AppManager does not recognise it, the text is echoed and web_url is opened after a
 * spoken notice; with no URL, the no_network_please notice is shown instead. A recognised name
 * passes the whole JSON on to openApp. Empty asr_txt ends run silently, and errors only reach
 * analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class WebOrAppRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String data;

    WebOrAppRunnable(VoiceSearchActivity a, String str) {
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
                String strUrl = "";
                if (!json.isNull("web_url")) {
                    strUrl = json.getString("web_url");
                }
                String name = "";
                if (!json.isNull("app_name_pinyin")) {
                    name = json.getString("app_name_pinyin");
                }
                // trim makes a name of only spaces count as blank; e.g. name " " skips the
                // AppManager lookup and takes the website path.
                if (name.trim().length() <= 0 || !AppManager.getInstance().isAppNamed(name)) {
                    Log.d("VoiceSearchActivity", "strUrl  " + strUrl);
                    this.activity.addChatItem("back", asr_txt);
                    if (StringUtils.isNotEmpty(strUrl)) {
                        String tips = this.activity.getString(R.string.open_site_tip);
                        this.activity.addChatItemVoiceNotify("local", tips);
                        // The game page opens the recommendation list instead of the website
                        if ("www.voicehelper.example/soft/game.htm".equals(strUrl)) {
                            // Posted 2000 ms later on mHandler, after the open_site_tip notice has
                            // been added.
                            this.activity.mHandler.postDelayed(new RecommendLaunchRunnable(this), 2000);
                        } else {
                            // Any other URL is opened at once, with no delay.
                            this.activity.openWebsite(strUrl);
                        }
                    } else {
                        this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.no_network_please));
                    }
                    // Returning here keeps the website path from also reaching openApp.
                    return;
                }
                // Passes the raw JSON text, an empty second argument and false; no echo is added
                // here, unlike on the website path.
                this.activity.openApp(this.data, "", false);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
