package com.britezo.view;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

final class AccountLoginThread extends Thread {

	final UserManagerActivity activity;
	private final String trdId;
	private final String trdType;
	
	AccountLoginThread(UserManagerActivity activity, String trdId, String trdType) {
		this.activity = activity;
		this.trdId = trdId;
		this.trdType = trdType;
	}

	@Override
	public final void run() {
		Map params = new HashMap();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "bind");
		params.put("userId", "-999");
		params.put("trd_id", trdId);
		params.put("trd_type", trdType);

		// This is null if no account code is stored yet, and it is sent anyway.
		String ksAcctCode = activity.prefs.getString("ks_acct_code", null);
		params.put("ks_acct_code", ksAcctCode);

		String jsonString = NetworkUtil.httpPost(AppConstants.busiUrl, params);

		// An empty response counts as failure and sends 5, the same as result -1.
		if (!StringUtils.isNotEmpty(jsonString)) {
			activity.handler.sendEmptyMessage(5);
			return;
		}

		try {
			JSONObject obj = new JSONObject(jsonString);
			long resultValue = obj.optLong("result_value");
			// A positive result replaces the stored account code with the returned one. A result
			// of 0, or one below -3, sends nothing.
			if (resultValue > 0) {
				activity.prefs.edit()
						.putString("ks_acct_code", obj.optString("ks_acct_code"))
						.commit();
				activity.handler.sendEmptyMessage(7);
			} else if (resultValue == -1) {
				activity.handler.sendEmptyMessage(5);
			} else if (resultValue == -2) {
				activity.handler.sendEmptyMessage(6);
			} else if (resultValue == -3) {
				activity.handler.sendEmptyMessage(8);
			}
		} catch (NumberFormatException localNumberFormatException) { 
		} catch (JSONException localJSONException) { 
		} catch (Exception localException) { 
		}
	}
	
}
