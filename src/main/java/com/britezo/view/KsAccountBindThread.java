/*
 * Runs as a background thread that posts a bind request to AppConstants.busiUrl with the given
 * third-party id and type and the stored ks_acct_code. It reports the outcome to the activity's
 * handler as message code 3, 4 or 6; in RegistHandler these show the bind-failure, bind-success
 * and password-error toasts.
 */
package com.britezo.view;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

final class KsAccountBindThread extends Thread {
	final RegistActivity activity;
	private final String trdId;
	private final String trdType;
	KsAccountBindThread(RegistActivity registactivity, String id, String type) {
		super();
		activity = registactivity;
		trdId = id;
		trdType = type;
	}

    @Override
    public final void run()
    {
        // Raw parameter map handed to NetworkUtil.httpPost: fixed serverCode, methodCode and
        // userId values plus the ids below.
        Map map = new HashMap();
        map.put("serverCode", "iaAccountService");
        map.put("methodCode", "bind");
        map.put("userId", "-999");
        map.put("trd_id", trdId);
        map.put("trd_type", trdType);
        // Sends the code stored by an earlier successful bind; if the key is absent the value is
        // null.
        map.put("ks_acct_code", activity.prefs.getString("ks_acct_code", null));
        String s = NetworkUtil.httpPost(AppConstants.busiUrl, map);
        Log.d("RegistActivity", (new StringBuilder("bindKs result:")).append(s).toString());
        if (StringUtils.isNotEmpty(s)) {
        	try
            {
                JSONObject jsonobject = new JSONObject(s);
                // optLong gives 0 when result_value is missing or not numeric, which reaches the
                // final else and sends 3.
                long l1 = jsonobject.optLong("result_value");
                // A positive result stores the returned code and sends 4. -1 sends 3, -2 sends 4
                // without storing, and -3 sends 6. Any other value, or a parse failure, sends 3
                // like an empty response.
                if (l1 > 0L)
                {
                    // commit writes synchronously, so the new code is saved before message 4 is
                    // sent.
                    activity.prefs.edit().putString("ks_acct_code", jsonobject.optString("ks_acct_code")).commit();
                    activity.handler.sendEmptyMessage(4);
                } else
                if (l1 == -1L)
                    activity.handler.sendEmptyMessage(3);
                else
                if (l1 == -2L)
                    activity.handler.sendEmptyMessage(4);
                else
                if (l1 == -3L)
                    activity.handler.sendEmptyMessage(6);
                else
                    activity.handler.sendEmptyMessage(3);
            }
            catch (Exception exception) { activity.handler.sendEmptyMessage(3); }
        	
        } else {
        	activity.handler.sendEmptyMessage(3);
        }
    }
}
