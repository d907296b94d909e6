/*
 * Handles the Umeng OAuth result that startAuthorization starts for platforms other than QZone. A
 * completion with a non-empty uid counts as success: the uid is stored, Sina or Renren is marked
 * bound, that platform's pending follow-up jobs start once, and onAuthorized runs. A completion
 * without a uid clears the matching binding and calls onAuthFailed. Cancel only unwinds a send in
 * progress, while error also calls onAuthFailed.
 */
package com.britezo.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class UmAuthListener implements SocializeListeners.UMAuthListener {
	final SocialShareHelper helper;

	UmAuthListener(SocialShareHelper sc) {
		this.helper = sc;
	}

	@Override
	public final void onCancel(SHARE_MEDIA platform) {

		Log.i("DefaultWeibo", "isAuthenticated onCancel");
		// Unlike onError, onCancel makes no onAuthFailed call, so the subclass is not notified.
		if (VoiceApplication.getInstance().getIsSendingWeibo()) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setIsParseSendWeibo(true);
			VoiceApplication.getInstance().setsendWeiboStatus(false);
			if (SocialShareHelper.isMainThreadShare) {
				CommonUtil.startVoiceSearch(R.string.send_share_cancel);
			}
		}
	}

	@Override
	public final void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		Log.i("DefaultWeibo", "isAuthenticated onComplete");
		// A Bundle whose uid is an empty string takes the failure branch, just like a null bundle.
		if ((bundle != null)
				&& (!TextUtils.isEmpty(bundle.getString("uid")))) {
			Log.e("DefaultWeibo", "uid:" + bundle.getString("uid"));
			this.helper.prefs.edit().putString("uid", bundle.getString("uid")).commit();
			Toast.makeText(this.helper.activity, "授权成功.", Toast.LENGTH_SHORT)
					.show();
			// Only SINA and RENREN start follow-up jobs. Another platform that returns a uid still
			// stores it and calls onAuthorized.
			if (platform == SHARE_MEDIA.SINA) {
				VoiceApplication.getInstance().setIsBindSina(true);
				if (SocialShareHelper.isFriendsFetchPending) {
					SocialShareHelper.isFriendsFetchPending = false;
					new FillInfoThread(this.helper, "WEIBO").start();
				}
				if (SocialShareHelper.isKsBindPending) {
					SocialShareHelper.isKsBindPending = false;
					// Read back from prefs, where it was stored just above, so it is the uid from
					// this bundle.
					String uid = this.helper.prefs.getString("uid", null);
					if (uid != null) {
						new KsBindThread(this.helper, uid, "WEIBO").start();
					}
				}
				if (SocialShareHelper.isAccountCheckPending) {
					SocialShareHelper.isAccountCheckPending = false;
					new SinaBindThread(this).start();
				}
			} else if (platform == SHARE_MEDIA.RENREN) {
				VoiceApplication.getInstance().setIsBindRenren(true);
				if (SocialShareHelper.isFriendsFetchPending) {
					SocialShareHelper.isFriendsFetchPending = false;
					new FillInfoThread(this.helper, "RENREN").start();
				}
				if (SocialShareHelper.isKsBindPending) {
					SocialShareHelper.isKsBindPending = false;
					String uid = this.helper.prefs.getString("uid", null);
					if (uid != null) {
						new KsBindThread(this.helper, uid, "RENREN")
								.start();
					}
				}
				if (SocialShareHelper.isAccountCheckPending) {
					SocialShareHelper.isAccountCheckPending = false;
					new RenrenBindThread(this).start();
				}
			}
			this.helper.onAuthorized();
		} else {
			Toast.makeText(this.helper.activity, "授权失败",
					Toast.LENGTH_SHORT).show();

			// Only SINA, QZONE and RENREN clear a binding; any other platform goes straight to
			// onAuthFailed.
			if (platform == SHARE_MEDIA.SINA) {
				VoiceApplication.getInstance().setIsBindSina(false);
			} else if (platform == SHARE_MEDIA.QZONE) {
				VoiceApplication.getInstance().setIsBindTencent(false);
			} else if (platform == SHARE_MEDIA.RENREN) {
				VoiceApplication.getInstance().setIsBindRenren(false);
			}
			this.helper.onAuthFailed();
		}
	}

	@Override
	public final void onError(SocializeException e, SHARE_MEDIA platform) {
		// Resets send state when a send was in progress and reports the failure.
		Log.i("DefaultWeibo", "isAuthenticated onError");
		if (VoiceApplication.getInstance().getIsSendingWeibo()) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setsendWeiboStatus(false);
		}
		this.helper.onAuthFailed();
	}

	@Override
	public final void onStart(SHARE_MEDIA platform) {
		Log.i("DefaultWeibo", "isAuthenticated onStart");
	}
}
