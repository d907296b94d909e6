/*
 * Background thread that writes its content as UTF-8 bytes to a NetworkUtil connection for the
 * given URL and reads the reply. The reply is posted to the FloatService handler as a
 * ResultPostTask, so it is handled on that handler's thread. On any failure, command state 1 is
 * marked failed with a resource message and the stack trace goes to analytics.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

final class NetworkRequestThread extends Thread {
    NetworkRequestThread(FloatService target, String url, String param) {
        this.service = target;
        this.filePath = url;
        this.content = param;
    }

    public final void run() {
        NetworkUtil networkUtil = null;
        try {
            networkUtil = new NetworkUtil(filePath);
            networkUtil.open();
            networkUtil.getOutputStream().write(content.getBytes("utf-8"));
            String result = networkUtil.sendRequest();
            String tag = AppConstants.appName;
            StringBuilder sb = new StringBuilder();
            android.util.Log.i(tag, sb.append("content:").append(content).append(",return:").append(result).toString());
            service.handler.post(new ResultPostTask(this, result));
            return;
        } catch (Exception ex) {
            service.setCommandState(1, false, service.context.getString(0x7f0c017e));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(ex));
        } finally {
            // networkUtil is null only when the constructor threw; otherwise the connection is
            // closed after both success and failure.
            if (networkUtil != null) {
                networkUtil.close();
            }
        }
    }

    final FloatService service;
    private final String filePath;
    private final String content;
}
