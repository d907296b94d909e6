/*
 * Runs a connection test on a background thread. It opens a NetworkUtil client to the valid-user
 * URL with 5000, writes one NUL byte and reads the reply. It then dismisses the activity's loading
 * dialog and posts either speakRunnable, with an error message id, or stopRunnable to the main
 * handler.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

/**
 * 
 * 方法描述：连接测试线程
 */
final class ConnectionTestThread extends Thread {
    ConnectionTestThread(SettingsOtherSpeakActivity settingsOtherSpeakActivity) {
        activity = settingsOtherSpeakActivity;
    }

    public final void run() {
        // Stays empty if any step throws, and an empty result selects the connect-error message
        // below.
        String result = "";
        // 连接
        NetworkUtil client = null;

        try {
            client = new NetworkUtil(AppConstants.validUserUrl, 5000);
            // 发送数据包
            client.open();
            client.getOutputStream().write("\0".getBytes("utf-8"));
            result = client.sendRequest();
        } catch (Exception e1) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e1));
        } finally {
            // Close runs after both success and failure. client is still null if the constructor
            // threw.
            if (client != null) {
                client.close();
            }
        }

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // 成功失败提示
        if (result.equals("Fail")) {
            // The id is stored on the activity before speakRunnable is posted, so it is in place
            // when that runnable runs.
            activity.defaultMessageRes = R.string.msg_connection_test_error;
            activity.mainHandler.post(activity.speakRunnable);
        } else if (result.equals("")) {
            activity.defaultMessageRes = R.string.msg_connection_test_error_connect;
            activity.mainHandler.post(activity.speakRunnable);
        } else {
            activity.mainHandler.post(activity.stopRunnable);
        }
    }

    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;
}
