/*
 * Routes clicks from the login screen's buttons. The password, register and find-password buttons
 * call straight into LoginActivity. Each third-party icon starts a ShareSDK user-info request
 * whose result goes to the activity's loginTask listener, and saves the chosen account type under
 * the "utype" preference.
 */
package com.britezo.view;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.britezo.R;
import com.britezo.VoiceApplication;

/**
 * 各按钮点击事件相应类.
 */
final class LoginClickListener implements View.OnClickListener
{
	// 本类主活动对象
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Buttons are told apart by view id, so this one listener can serve all of them; ids not
		// listed here are ignored.
		switch (v.getId())
		{
			case R.id.login_action:				
				// 用用户名密码登录
				activity.login();
				break;
			case R.id.login_register_action:
				activity.goReg();
				break;
			case R.id.login_findpwd_action:
				activity.openFindPassword();
				break;
			case R.id.login_third_part_qq_icon:
				// initSDK runs before getPlatform on every click, so each icon path sets the SDK
				// up itself.
				ShareSDK.initSDK(VoiceApplication.getInstance());
				Platform qzone = ShareSDK.getPlatform(VoiceApplication.getInstance(), QZone.NAME);
				qzone.setPlatformActionListener(activity.loginTask);
				qzone.showUser(null);
				activity.prefs.edit().putString("utype", "QQ").commit();
				break;
			case R.id.login_third_part_sina_icon:
				ShareSDK.initSDK(VoiceApplication.getInstance());
				Platform sina = ShareSDK.getPlatform(VoiceApplication.getInstance(), SinaWeibo.NAME);
				sina.setPlatformActionListener(activity.loginTask);
				sina.showUser(null);
				activity.prefs.edit().putString("utype", "WEIBO").commit();
				break;
			// The douban icon id starts a Renren login and stores "RENREN" as the account type.
			case R.id.login_third_part_douban_icon:
				ShareSDK.initSDK(VoiceApplication.getInstance());
				Platform rr = ShareSDK.getPlatform(VoiceApplication.getInstance(), Renren.NAME);
				rr.setPlatformActionListener(activity.loginTask);
				rr.showUser(null);
				activity.prefs.edit().putString("utype", "RENREN").commit();
				break;
		}
	}
}
