/*
 * Handles results of social platform actions for the user manager screen. Action 2 carries a
 * friend list: its entries go into the shared AppState list, and further batches are requested
 * until that list holds 500. Action 8 logs the user into the app's own account with the platform
 * uid. Then, through messages to the activity's handler, it opens name setup, opens registration,
 * binds the account or shows an error. Cancel and error callbacks do nothing.
 */
package com.britezo.view;

import android.content.Intent;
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
import java.util.Iterator;

final class ShareActionListener implements PlatformActionListener {

	final UserManagerActivity activity;
	
	ShareActionListener(UserManagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; this builds the same listener as the one-argument constructor.
	 */
	ShareActionListener(UserManagerActivity activity, byte no0line) {
		this(activity);
	}

	@Override
	public final void onCancel(Platform platform, int model) {
	}

	@Override
	public final void onComplete(Platform platform, int action,
			HashMap objUserInfo) {
		switch (action) {
		case 2:
			ArrayList users = (ArrayList) objUserInfo.get("users");
			if (users != null) {
		        Iterator i = users.iterator();
		        while (i.hasNext()) {
		        	HashMap userInfo = (HashMap) i.next();
					// String.valueOf turns a missing id or name into the text "null" rather than
					// failing.
					AppState.getInstance().friendList.add(new FriendInfo(String.valueOf(userInfo.get("idstr")), String.valueOf(userInfo.get("name"))));
		        }
			}
	        Log.d("friends_list", "" + AppState.getInstance().friendList);
			// Paging goes on in batches of 50 while users came back and fewer than 500 are stored.
			// For example, with 450 stored it asks for page activity.state + 1. The listener is
			// set again so that the reply returns here.
			if (users != null && AppState.getInstance().friendList.size() < 500) {
				platform.setPlatformActionListener(activity.platformCallback);
				platform.listFriend(50, activity.state + 1, null);
			}
			// The loaded flag is set even when another page was just requested.
			AppState.getInstance().friendsLoaded = true;
			break;
		// 绑定
		case 8:
			int loginKsAccountResult = 0;
			String uid = platform.getDb().getUserId();
			activity.prefs.edit().putString("uid", uid).commit();
			String platformName = platform.getName();
			// Each known platform sets its bind flag and logs in with its own account type; any
			// other platform leaves the result at 0.
			if (platformName.equals(QZone.NAME)) {
				VoiceApplication.getInstance().setIsBindQzone(true);
				loginKsAccountResult = activity
						.loginKsAccount(uid, "QQ");
			} else if (platformName.equals(SinaWeibo.NAME)) {
				VoiceApplication.getInstance().setIsBindSina(true);
				loginKsAccountResult = activity
						.loginKsAccount(uid, "WEIBO");
			} else if (platformName.equals(Renren.NAME)) {
				VoiceApplication.getInstance().setIsBindRenren(true);
				loginKsAccountResult = activity
						.loginKsAccount(uid, "RENREN");
			}

			// Result 0 sends message 0, which makes UserManagerHandler open SettingNameActivity2.
			if (loginKsAccountResult == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = platformName;
				activity.handler.sendMessage(msg);
			}
			else if (loginKsAccountResult == 1) {
				// A Sina Weibo login restarts friend loading from page 0 with an emptied list.
				if (platformName.equals(SinaWeibo.NAME)) {
					AppState.getInstance().friendList.clear();
					AppState.getInstance().friendsLoaded = false;
					platform.setPlatformActionListener(activity.platformCallback);
					platform.listFriend(50, 0, null);
				}
				String strKsAcctCode = activity.prefs.getString("ks_acct_code", null);
				// With no stored account code the user is sent to registration. QZone is reported
				// as Tencent Weibo first, so utype becomes "QQ" for both.
				if (strKsAcctCode == null) {
					if (QZone.NAME.equals(platformName)) {
						platformName = TencentWeibo.NAME;
					}
					UserManagerActivity.setPlatformName(activity,
							platformName);
					Intent intent = new Intent(
							activity.activityContext,
							RegistActivity.class);
					if (TencentWeibo.NAME.equals(platformName)) {
						intent.putExtra("utype", "QQ");
					} else if (SinaWeibo.NAME.equals(platformName)) {
						intent.putExtra("utype", "WEIBO");
					} else if (Renren.NAME.equals(platformName)) {
						intent.putExtra("utype", "RENREN");
					}
					activity.startActivity(intent);
					// Finishing the activity context lets registration replace this screen.
					activity.activityContext.finish();

				} else {
					// With an account code, the platform account is bound and message 1 opens name
					// setup.
					if (QZone.NAME.equals(platformName)) {
						activity.bindingAccount(uid, "QQ");
					} else if (SinaWeibo.NAME.equals(platformName)) {
						activity
								.bindingAccount(
										uid,
										"WEIBO");
					} else if (Renren.NAME.equals(platformName)) {
						activity
								.bindingAccount(
										uid,
										"RENREN");
					}

					Message msg = new Message();
					msg.what = 1;
					msg.obj = platformName;
					activity.handler.sendMessage(msg);

				}
			} else if (loginKsAccountResult == 4) {
				// Result 4 shows the user_manager_304 toast through the handler; any other result
				// does nothing.
				activity.handler.sendEmptyMessage(4);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onError(Platform platform, int model, Throwable t) {
	}
	
}
