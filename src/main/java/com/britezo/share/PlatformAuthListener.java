/*
 * Handles the ShareSDK QZone authorization started by startAuthorization. On success it stores the
 * platform user id as uid, marks Tencent as bound, starts the follow-up jobs that the helper's
 * static pending flags ask for and calls onAuthorized. Each flag is cleared before its job starts,
 * so the job runs once. Cancel and error reset the weibo-sending flags and call onAuthFailed.
 */
package com.britezo.share;

import android.content.SharedPreferences;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;
import com.britezo.util.ToastHelper;

import java.util.HashMap;

final class PlatformAuthListener implements PlatformActionListener {
	final SocialShareHelper helper;

	PlatformAuthListener(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		Log.e("TAG", "授权取消" + "    " + action);
		// Only a send in progress is unwound. When isMainThreadShare is set, the cancellation is
		// also announced through startVoiceSearch.
		if (VoiceApplication.getInstance().getIsSendingWeibo()) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setIsParseSendWeibo(true);
			VoiceApplication.getInstance().setsendWeiboStatus(false);
			if (SocialShareHelper.isMainThreadShare) {
				CommonUtil.startVoiceSearch(R.string.send_share_cancel);
			}
		}
		helper.onAuthFailed();
	}

	@Override
	public final void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The uid is stored before any follow-up thread starts, because KsBindThread and
		// QqBindThread read it back from prefs.
		SharedPreferences.Editor editor = this.helper.prefs.edit();
		editor.putString("uid", platform.getDb().getUserId()).commit();
		Log.e("DefaultWeibo", "授权成功" + "    " + platform.getDb().getUserId());
		VoiceApplication.getInstance().setIsBindTencent(true);
		if (SocialShareHelper.isFriendsFetchPending) {
			// Clearing the flag first means a repeated success callback does not start the job a
			// second time.
			SocialShareHelper.isFriendsFetchPending = false;
			new FillInfoThread(this.helper, "QQ").start();
		}
		if (SocialShareHelper.isKsBindPending) {
			SocialShareHelper.isKsBindPending = false;
			String uid = this.helper.prefs.getString("uid", null);
			if (uid != null) {
				new KsBindThread(this.helper, uid, "QQ").start();
			}
		}
		if (SocialShareHelper.isAccountCheckPending) {
			SocialShareHelper.isAccountCheckPending = false;
			new QqBindThread(this).start();
		}
		helper.onAuthorized();
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		Log.e("TAG", "授权失败" + "    " + t);
		ToastHelper.getInstance(this.helper.activity).show("授权失败");
		// Unlike onCancel, this always clears the Tencent binding and leaves isParseSendWeibo
		// unchanged.
		VoiceApplication.getInstance().setIsBindTencent(false);
		if (VoiceApplication.getInstance().getIsSendingWeibo()) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setsendWeiboStatus(false);
		}
		helper.onAuthFailed();
	}
}
