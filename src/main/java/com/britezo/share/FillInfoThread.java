/*
 * Runs account checks on its own thread after a social login and routes the user by the result. It
 * reads the stored uid from the helper's preferences and asks checkAccountStatus for a code on the
 * given platform. It then either opens an activity and finishes the current one, or posts a
 * message to the helper's handler. Nothing happens when no uid is stored or the code is not 0, 1
 * or 3.
 */
package com.britezo.share;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.britezo.view.RegistActivity;
import com.britezo.view.SettingNameActivity2;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class FillInfoThread extends Thread {
	final SocialShareHelper share;

	private String platform;
	private boolean fromRegister;

	public FillInfoThread(SocialShareHelper share, String plat) {
		super();
		this.share = share;
		platform = plat;
		// Always false when built through this constructor, so code 3 takes the platform-name
		// branch below.
		fromRegister = false;
	}

	@Override
	public final void run() {

		String uid = share.prefs.getString("uid", null);
		if (uid != null) {
			int code = share.checkAccountStatus(uid, platform);
			Log.d("DefaultWeibo", "uid:" + uid + ",fillInfo_code:" + code);
			// Code 1 leads to name setup, code 3 to registration or a handler message, and code 0
			// to message 0.
			if (code == 1) {
				Intent intent = new Intent(share.activity, SettingNameActivity2.class);
				share.activity.startActivity(intent);
				share.activity.finish();
			} else if (code == 3) {
				if (fromRegister) {
					Intent intent = new Intent(share.activity, RegistActivity.class);
					if (share.shareMedia == SHARE_MEDIA.SINA) {
						intent.putExtra("utype", "WEIBO");
					} else if (share.shareMedia == SHARE_MEDIA.QZONE) {
						intent.putExtra("utype", "QQ");
					} else if (share.shareMedia == SHARE_MEDIA.RENREN) {
						intent.putExtra("utype", "RENREN");
					}
					share.activity.startActivity(intent);
					share.activity.finish();
				} else {
					if ("QQ".equals(platform)) {
						Intent intent = new Intent(share.activity, RegistActivity.class);
						intent.putExtra("utype", "QQ");
						share.activity.startActivity(intent);
						share.activity.finish();
					} else if ("RENREN".equals(platform)) {
						// RENREN and WEIBO post what 8 with the platform name as obj, leaving the
						// handler to act on it.
						Message msg = new Message();
						msg.what = 8;
						msg.obj = "RENREN";
						share.messageHandler.sendMessage(msg);
					} else if ("WEIBO".equals(platform)) {
						Message msg = new Message();
						msg.what = 8;
						msg.obj = "WEIBO";
						share.messageHandler.sendMessage(msg);
					}
				}
			} else if (code == 0) {
				share.messageHandler.sendEmptyMessage(0);
			}
		}
	}

}
