/*
 * Turns login result codes into UI on the thread that created the handler. Success codes save the
 * login and move to the name-setting screen; other codes show a short toast. The platform name
 * carried in msg.obj is passed to writeLoginInfo, with QZone logins recorded under the Tencent
 * Weibo name.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;

/**
 * 联网获取用户信息结果的消息处理器.
 */
final class LoginResultHandler extends Handler
{
	// 本类主活动对象
	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		// obj must be a String or null for every code, because the cast happens before the switch;
		// messages sent with sendEmptyMessage carry null and skip the QZone mapping.
		String platform = (String) msg.obj;
		if (QZone.NAME.equals(platform) && platform != null)
			platform = TencentWeibo.NAME;
		
		// Codes come from LoginThread, ThirdPartyLoginThread and SharePlatformListener. 0 and 1 do the
		// same thing: write login info, open SettingNameActivity2 and finish this screen. 2 to 8
		// only show a toast.
		switch (msg.what)
		{
			// 帐号登录成功后执行
			case 0:
				// Login info is written before the new screen starts, and finish removes the login
				// screen so Back does not return to it.
				activity.writeLoginInfo(platform);
				Intent intent0 = new Intent(activity.activity, SettingNameActivity2.class);
				activity.startActivity(intent0);
				activity.activity.finish();
				
				break;
				
			case 1:
				activity.writeLoginInfo(platform);
				Intent intent = new Intent(activity.activity, SettingNameActivity2.class);
				activity.startActivity(intent);
				activity.activity.finish();
				
				break;
				
			case 2:
				Toast.makeText(activity.activity, activity.getText(R.string.tip_101), Toast.LENGTH_SHORT).show();
				break;
				
			case 3:
				Toast.makeText(activity.activity, activity.getText(R.string.tip_102), Toast.LENGTH_SHORT).show();
				break;
				
			case 4:
				Toast.makeText(activity.activity, activity.activity.getText(R.string.err_b22), Toast.LENGTH_SHORT).show();
				break;
				
			case 5:
				Toast.makeText(activity.activity, activity.activity.getText(R.string.tip_18), Toast.LENGTH_SHORT).show();
				break;
				
			case 6: 
				Toast.makeText(activity.activity, activity.activity.getText(R.string.tip_13), Toast.LENGTH_SHORT).show();
				break;
				
			case 7:
				Toast.makeText(activity.activity, activity.activity.getText(R.string.tip_11), Toast.LENGTH_SHORT).show();
				break;
				
			case 8:
				Toast.makeText(activity.activity, activity.activity.getText(R.string.tip_12), Toast.LENGTH_SHORT).show();
				break;

		}
	}
}
