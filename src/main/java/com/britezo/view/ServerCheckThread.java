/*
 * Worker thread that sends one zero byte to the valid-user URL with a 5000 timeout argument and
 * reads the reply. It then picks the runnable to post on mainHandler: a reply of "Fail" or an
 * empty reply sets errorMessageRes and posts reloadRunnable, and any other reply posts
 * refreshRunnable.
 */
package com.britezo.view;

import java.io.OutputStream;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

final class ServerCheckThread extends Thread {
    ServerCheckThread(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void run() {
    	
        // Starts empty, so any exception during the request ends up on the empty-reply path.
        String response_body = "";
        NetworkUtil networkutil = null;
        try {
        	networkutil = new NetworkUtil(AppConstants.validUserUrl, 5000);
        	networkutil.open();
        	OutputStream out = networkutil.getOutputStream();
            byte putdata[] = "\0".getBytes("utf-8");   
            out.write(putdata);
            response_body = networkutil.sendRequest();
        	
        } catch (Exception ex) {
        	AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DetailSettingsActivity", CommonUtil.stackTraceToString(ex));
        }
        finally {
        	// The connection is closed whether or not the request threw.
        	if (networkutil != null) networkutil.close();
        }
        
        // waitDialog may be null, so it is dismissed only when present.
        if(activity.waitDialog != null) {
        	activity.waitDialog.dismiss();
        }
        // Needs an exact match with "Fail"; any other non-empty text is treated as success.
        if(response_body.equals("Fail")) {
            activity.errorMessageRes = R.string.msg_err_server_fail;
            activity.mainHandler.post(activity.reloadRunnable);
        } else
        if(response_body.equals("")) {
            activity.errorMessageRes = 2131493262;
            activity.mainHandler.post(activity.reloadRunnable);
        } else {
            activity.mainHandler.post(activity.refreshRunnable);
        }
    }

    final DetailSettingsActivity activity;
}
