/*
 * Turns user manager status codes into UI steps. Codes 0 and 1 store the platform name and replace
 * the screen with SettingNameActivity2. Codes 2 to 8 each show one short toast, and other codes
 * are ignored.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;

final class UserManagerHandler extends Handler {

	final UserManagerActivity activity;
	
	UserManagerHandler(UserManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// obj is null for empty messages such as code 4; calling equals on the constant keeps that
		// case from failing.
		String name = (String) msg.obj;
		Intent intent;
		// QZone is reported as Tencent Weibo, matching the renaming done before registration in
		// ShareActionListener.
		if (QZone.NAME.equals(name)) {
			name = TencentWeibo.NAME;
		}

		switch (msg.what) {
		case 0:
			// The platform name is saved on the activity before the screen is left.
			UserManagerActivity.setPlatformName(activity, name);

			intent = new Intent(activity.activityContext,
					SettingNameActivity2.class);
			activity.startActivity(intent);
			// Finishing the activity context closes the user manager, so going back does not
			// return to it.
			activity.activityContext.finish();
			break;
		case 1:
			UserManagerActivity.setPlatformName(activity, name);
			intent = new Intent(activity.activityContext,
					SettingNameActivity2.class);
			activity.startActivity(intent);
			activity.activityContext.finish();
			break;
		// Codes 2 and 3 read their text through the activity; codes 4 to 8 read theirs through
		// activityContext.
		case 2:
			Toast.makeText(activity.activityContext,
					activity.getText(R.string.user_manager_8xx),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity.activityContext,
					activity.getText(R.string.user_manager_8xx_return),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity.activityContext,
					activity.activityContext.getText(R.string.user_manager_304),
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(activity.activityContext,
					activity.activityContext.getText(R.string.user_manager_exception),
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity.activityContext,
					activity.activityContext.getText(R.string.user_manager_notexist),
					Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity.activityContext,
					activity.activityContext.getText(R.string.user_manager_bind),
					Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(activity.activityContext,
					activity.activityContext.getText(R.string.user_manager_illegal_login),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
}
