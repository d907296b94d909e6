package com.britezo.view;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;

/**
 * Asks the account service (methodCode resetPassword) to send a new password to the given
 * address. A positive result_value means it was sent and the screen closes; -1 means no account
 * has that address; no answer means the service could not be reached.
 */
final class ResetPasswordThread extends Thread {

	final FindpwdActivity activity;
	private final String email;

	ResetPasswordThread(FindpwdActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "resetPassword");
		params.put("userId", "-999");
		params.put("ks_acct_code", email);
		String result = NetworkUtil.httpPost(AppConstants.busiUrl, params);
		Log.d("FindpwdActivity", "resetPassword result:" + result);
		long value = 0;
		if (StringUtils.isNotEmpty(result)) {
			try {
				value = new JSONObject(result).optLong("result_value");
			} catch (Exception e) {
				value = 0;
			}
		}
		final String message;
		final boolean done = value > 0;
		if (done) {
			message = "新密码已发送到 " + email;
		} else if (value == -1) {
			message = "该邮箱没有注册";
		} else {
			message = "网络连接失败，请稍后再试";
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastHelper.getInstance(activity).show(message);
				if (done) {
					activity.finish();
				}
			}
		});
	}
}
