package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆线程
 */
final class LoginThread extends Thread
{
	// 本线程主活动对象
	final LoginActivity activity;
	
	/** 用户名和密码 */
	private final String account, password;
	
	LoginThread(LoginActivity activity, String account, String password)
	{
		super();
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	/**
	 * Runs off the UI thread and reports only through activity.handler codes: success 0, -1, -2
	 * (wrong password) or empty as 2, -4 (no such account) as 3.
	 */
	@Override
	public final void run()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "loginByKs");
		params.put("userId", "-999");
		params.put("ks_acct_code", account);
		params.put("password", password);
		
		try
		{
			String result = NetworkUtil.httpPost(AppConstants.busiUrl, params);
			Log.d("LoginActivity", "result:" + result);
			
			// 服务不可用
			if (!StringUtils.isNotEmpty(result))
				activity.handler.sendEmptyMessage(2);
			
			else
			{
				JSONObject json = new JSONObject(result);
				// optLong gives 0 when the field is missing. Neither 0 nor an unlisted negative
				// sends a message.
				long ret = json.optLong("result_value");
				
				if (ret > 0)
				{
					// The account code and id are committed before code 0 is sent, so the handler
					// can read them.
					activity.prefs.edit().putString("ks_acct_code", json.optString("ks_acct_code")).
									putString("ksAcctId", json.optString("ks_acct_id")).commit();
					VoiceApplication.getInstance().isBindKs = true;
					
					activity.handler.sendEmptyMessage(0);
				}
				else if (ret == -1)
					activity.handler.sendEmptyMessage(2);
				else if (ret == -2)
					activity.handler.sendEmptyMessage(2);
				else if (ret == -4)
					activity.handler.sendEmptyMessage(3);
			}
		}
		catch (JSONException e)
		{
			// A JSON parse failure sends no message, so the UI gets no result.
			e.printStackTrace();
		}
	}
}
