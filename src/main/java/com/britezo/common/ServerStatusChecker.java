/*
 * Posts a JSON string over a gzip-enabled NetworkUtil connection to the app-sync URL. It opens the
 * connection, writes the body, sends the request and reads the reply, then closes the connection
 * in finally.
 */
package com.britezo.common;

import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.io.OutputStream;

/**
 * 向服务器提交数据，服务器应答 OK 时返回 1，否则返回 0
 */
public final class ServerStatusChecker {

	public static int checkServer(String jsonObj) {
		// A null payload returns 0 without opening any connection.
		if(jsonObj == null)
			return 0;
		String rs = "";
		NetworkUtil nu = null;
		try {
			nu = new NetworkUtil(AppConstants.syncAppsUrl, 30000);
			nu.enableGzip();
			nu.open();
			OutputStream os = nu.getOutputStream();
			os.write(jsonObj.getBytes("utf-8"));
			rs = nu.sendRequest();
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AppMgrInternet", CommonUtil.stackTraceToString(e));
		} finally {
			if (nu != null)
				nu.close();
		}
		// The match is exact and case-sensitive, so "ok" or "OK " returns 0.
		return rs.equals("OK") ? 1 : 0;
	}
}
