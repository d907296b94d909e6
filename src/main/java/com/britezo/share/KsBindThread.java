/*
 * On a worker thread, posts a bind request that links a third-party account id and type to the
 * stored ks_acct_code. It turns the server's answer into a message code for the helper's
 * messageHandler, which shows the matching toast. A successful bind replaces the stored
 * ks_acct_code with the one returned.
 */
package com.britezo.share;

import android.util.Log;

import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class KsBindThread extends Thread {

	private final String trdId;
	private final String trdType;
	final SocialShareHelper helper;

	KsBindThread(SocialShareHelper sc, String trdId, String trdType) {
		helper = sc;
		this.trdId = trdId;
		this.trdType = trdType;
	}

	@Override
	public final void run() {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("serverCode", "iaAccountService");
		paras.put("methodCode", "bind");
		paras.put("userId", "-999");
		paras.put("trd_id", this.trdId);
		paras.put("trd_type", this.trdType);
		// getString returns null when no code has been stored yet, and that null goes into the
		// request map unchanged.
		paras.put("ks_acct_code",
				helper.prefs.getString("ks_acct_code", null));
		String postResult = NetworkUtil.httpPost(AppConstants.busiUrl, paras);
		Log.d("DefaultWeibo", "bindKs result:" + postResult);
		// An empty or invalid reply counts as a failed bind (message 4).
		if (!StringUtils.isValid(postResult)) {
			helper.messageHandler.sendEmptyMessage(4);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(postResult);
				long bindKsResultCode = jsonObj.optLong("result_value");
				// A positive value saves the code and sends 5. A value of -1 sends 4, -2 sends 7
				// and -3 sends 6. Any other value, including the 0 that optLong yields for a
				// missing field, sends no message.
				if (bindKsResultCode > 0) {
					helper.prefs
							.edit()
							.putString("ks_acct_code",
									jsonObj.optString("ks_acct_code")).commit();
					helper.messageHandler.sendEmptyMessage(5);
				} else if (bindKsResultCode == -1) {
					helper.messageHandler.sendEmptyMessage(4);
				} else if (bindKsResultCode == -2) {
					helper.messageHandler.sendEmptyMessage(7);
				} else if (bindKsResultCode == -3)
					helper.messageHandler.sendEmptyMessage(6);
			} catch (Exception e) {
				// Malformed JSON is reported as a failed bind.
				helper.messageHandler.sendEmptyMessage(4);
			}
		}
	}
}
