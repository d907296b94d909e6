/*
 * Checks the user with the server from a background thread and turns the reply into one of three
 * UI outcomes: "Fail", an empty reply or anything else. Both failure cases set defaultMessageRes
 * to a different resource and post refreshTask to uiHandler; any other reply posts retryTask.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

/**
 * 连接 AppConstants.validUserUrl，发送一个 0 字节并读取返回值：
 * "Fail" 或空串时设置提示文案并投递 refreshTask，否则投递 retryTask。
 */
final class ServerStatusThread extends Thread {

    final SettingsActivity activity;

    ServerStatusThread(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetworkUtil util = null;
        // Starting from the empty string means a connection or I/O exception falls into the
        // empty-reply case below.
        String resp = "";
        try {
            util = new NetworkUtil(AppConstants.validUserUrl, 5000);
            util.open();
            util.getOutputStream().write("\000".getBytes("utf-8"));
            resp = util.sendRequest();
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SettingsActivity", CommonUtil.stackTraceToString(e));
        } finally {
            if (util != null) {
                util.close();
            }
        }
        // The loading dialog is dismissed on every outcome, before the reply is judged.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (resp.equals("Fail")) {
            activity.defaultMessageRes = 2131493261;
            activity.uiHandler.post(activity.refreshTask);
        } else if (resp.equals("")) {
            activity.defaultMessageRes = 2131493262;
            activity.uiHandler.post(activity.refreshTask);
        } else {
            activity.uiHandler.post(activity.retryTask);
        }
    }
}
