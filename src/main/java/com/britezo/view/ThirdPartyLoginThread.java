package com.britezo.view;

import android.util.Log;

import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定登陆帐号线程
 */
final class ThirdPartyLoginThread extends Thread
{
	// 本线程主活动对象
	final LoginActivity activity;
	
	/** 用户ID，登陆类型 */
	private final String trdId, trdType;
	
	ThirdPartyLoginThread(LoginActivity activity, String trdId, String trdType)
	{
		super();
		this.activity = activity;
		this.trdId = trdId;
		this.trdType = trdType;
	}
	
	/**
	 * Runs off the UI thread. Codes: empty body or -1 gives 5, positive gives 6, -2 gives 7, -3
	 * gives 8. Any other value sends nothing.
	 */
	@Override
	public final void run()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "bind");
		params.put("userId", "-999");
		params.put("trd_id", trdId);
		params.put("trd_type", trdType);
		// This reads the account code the login thread stored. It is null if none was stored.
		params.put("ks_acct_code", activity.prefs.getString("ks_acct_code", null));
		
		try
		{
			String result = NetworkUtil.httpPost(AppConstants.busiUrl, params);
			Log.d("LoginActivity", "bindKs result:" + result);
			
			// 服务不可用
			if (!StringUtils.isNotEmpty(result))
				activity.handler.sendEmptyMessage(5);
			else
			{
				JSONObject json = new JSONObject(result);
				long ret = json.optLong("result_value");
				if (ret > 0)
				{
					// The account code from the server replaces the stored one before code 6 is
					// sent.
					activity.prefs.edit().putString("ks_acct_code", json.optString("ks_acct_code")).commit();
					activity.handler.sendEmptyMessage(6);
				}
				else if (ret == -1)
					activity.handler.sendEmptyMessage(5);
				else if (ret == -2)
					activity.handler.sendEmptyMessage(7);
				else if (ret == -3)
					activity.handler.sendEmptyMessage(8);
			}
		}
		catch (NumberFormatException e)
		{
		}
		catch (JSONException e)
		{
		}
		catch (Exception e)
		{
		}
	}
}
