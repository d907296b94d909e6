/*
 * Receives ShareSDK callbacks for a LoginActivity and handles two action codes. Code 2 adds a page
 * of friends to the shared AppState friend list and requests the next page. Code 8 finishes a
 * third-party login: it records the platform binding and asks the activity whether the account's
 * info is filled in. It then posts a result code to the handler, opens registration or binds the
 * account. Errors and cancels are ignored.
 */
package com.britezo.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.VoiceApplication;
import com.britezo.app.AppState;
import com.britezo.app.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取好友列表信息回调监听函数.
 */
final class SharePlatformListener implements PlatformActionListener
{
	// 本类主活动对象，Handler
	final LoginActivity activity;
	private Handler handler;
	
	public SharePlatformListener(LoginActivity activity, Handler mHandler)
	{
		this.activity = activity;
		this.handler = mHandler;
	}
	
	public void onError(Platform platform, int action, Throwable t)
	{
	}

	@SuppressLint("NewApi") public void onComplete(Platform platform, int action, HashMap<String, Object> res)
	{	
		
		switch(action)
		{
		
			case 2:
				// 这里是获取好友列表的操作
				ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) res.get("users");
				// 遍历获取API返回的信息
				if (users != null)
					for (HashMap<String, Object> user : users)
						AppState.getInstance().friendList.add(new FriendInfo((String.valueOf(user.get("idstr"))), String.valueOf(user.get("name"))));
				
				Log.d("friends_list", "" + AppState.getInstance().friendList);
				// 根据分页读取新浪微博好友，直到读取好友数量到达500为止 
				if(users != null)
					if (AppState.getInstance().friendList.size() < 500)
					{
						// 继续分页获取好友列表
						platform.setPlatformActionListener(activity.loginTask);
						// Paging continues in pages of 50 while fewer than 500 friends are stored;
						// the page index is activity.checkResult + 1, and a null users list stops
						// the paging.
						platform.listFriend(50, activity.checkResult + 1, null);
					}
				// The flag is set after every page, even while a further page request is still
				// outstanding.
				AppState.getInstance().friendsLoaded = true; // 成功获取好友列表标志为 true
				break;
				
			// 登陆成功后以第三方平台的ID为命令向后台发送登陆请求
			case 8:
				// 登陆成功
				String uid = platform.getDb().getUserId();
				activity.prefs.edit().putString("uid", uid).commit();
				
				// 判断登录的帐号的类型
				String platformName = platform.getName();
				// isFlag stays 0 for any platform other than the three listed, so such a login is
				// handled like a 0 result from checkIsFillInfo.
				int isFlag = 0;
				if (platformName.equals(QZone.NAME))
				{
					VoiceApplication.getInstance().setIsBindQzone(true);
					isFlag = activity.checkIsFillInfo(uid, "QQ");
				}
				else if (platformName.equals(SinaWeibo.NAME))
				{
					VoiceApplication.getInstance().setIsBindSina(true);
					isFlag = activity.checkIsFillInfo(uid, "WEIBO");
				}
				else if (platformName.equals(Renren.NAME))
				{
					VoiceApplication.getInstance().setIsBindRenren(true);
					isFlag = activity.checkIsFillInfo(uid, "RENREN");
				}
				
				// Only results 0, 1 and 4 are acted on; any other value leaves the screen as it
				// is.
				if (isFlag == 0)
				{
					Message msg = new Message();
					msg.what = 0;
					msg.obj = platformName;
					handler.sendMessage(msg);
				}
				else if (isFlag == 1)
				{
					// 新浪微博登录时清空之前获取的好友数据并重新获取
					if(platformName.equals(SinaWeibo.NAME))
					{
						// Sina logins clear the old list and restart friend loading from page 0,
						// with friendsLoaded false until a page arrives.
						AppState.getInstance().friendList.clear();	 // 清空好友列表
						AppState.getInstance().friendsLoaded = false;  // 更换好友列表 succeed 标志为 false
						platform.setPlatformActionListener(activity.loginTask);
						platform.listFriend(50, 0, null); // 从头获取好友列表
					}
					
					// 判断是否已有关联帐号
					String name = activity.prefs.getString("ks_acct_code", null);
					// Without a saved "ks_acct_code" the user goes to RegistActivity with the
					// account type as the "utype" extra; QZone has already been renamed to Tencent
					// Weibo here, which is why the Tencent name maps to "QQ".
					if (name == null)
					{
						// QZone 登录按腾讯微博处理
						if(QZone.NAME.equals(platformName) && platformName != null)
							platformName = TencentWeibo.NAME;
						
						// 写入登录信息
						activity.writeLoginInfo(platformName);
						// 没有关联帐号时跳转到注册界面
						Intent intent = new Intent(activity.activity, RegistActivity.class);
						// 将登录类型传递到注册界面
						if (TencentWeibo.NAME.equals(platformName))
							intent.putExtra("utype", "QQ");
						else if (SinaWeibo.NAME.equals(platformName))
							intent.putExtra("utype", "WEIBO");
						else if (Renren.NAME.equals(platformName))
							intent.putExtra("utype", "RENREN");
						activity.startActivity(intent);
						activity.activity.finish();
					}
					else
					{
						// 绑定登陆帐号并后台执行
						if (QZone.NAME.equals(platformName))
							activity.bindAccount(uid, "QQ");
						else if (SinaWeibo.NAME.equals(platformName))
							activity.bindAccount(uid, "WEIBO");
						else if (Renren.NAME.equals(platformName))
							activity.bindAccount(uid, "RENREN");
						
						// 登陆成功
						Message msg = new Message();
						// After binding, code 1 is posted with the platform name, so
						// LoginResultHandler writes the login info and opens the next screen.
						msg.what = 1;
						msg.obj = platformName;
						handler.sendMessage(msg);
					}
				}
				else if (isFlag == 4)
					// 服务不可用
					handler.sendEmptyMessage(4);
				break;
		}
	}
	
	/** 取消操作 */
	public void onCancel(Platform platform, int action)
	{
	}
}
