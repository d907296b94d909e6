/*
 * Receives the result of a direct share and updates the app's weibo-sending flags to match. A code
 * of 200 counts as success, -101 is ignored, and any other code is a failure. With
 * isMainThreadShare set, the result is announced by voice on the UI thread; otherwise toasts are
 * shown, each one limited by a static flag.
 */
package com.britezo.share;

import android.util.Log;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class SharePostListener implements SnsPostListener {
	final SocialShareHelper helper;

	SharePostListener(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		Log.i("DefaultWeibo", "onComplete");
		if (eCode == 200) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setIsParseSendWeibo(true);
			VoiceApplication.getInstance().setsendWeiboStatus(true);
			if (SocialShareHelper.isMainThreadShare) {
				helper.activity.runOnUiThread(new ShowShareSuccessToastTask(
						this));
			} else {
				// Once hasShownSuccessToast is set, later results in this branch show no first
				// toast. When hasShownRetryToast is set, it lets one retry toast through and is
				// then cleared.
				if (!SocialShareHelper.hasShownSuccessToast) {
					SocialShareHelper.hasShownSuccessToast = true;
					Toast.makeText(
							helper.activity,
							helper.activity.getString(R.string.send_share_success),
							Toast.LENGTH_SHORT).show();
				}
				if (SocialShareHelper.hasShownRetryToast) {
					SocialShareHelper.hasShownRetryToast = false;
					Log.i("CC", "我又分享了一次");
					Toast.makeText(
							helper.activity,
							helper.activity
									.getString(R.string.send_share_success_retry),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (eCode != -101) {
			VoiceApplication.getInstance().setIsSendingWeibo(false);
			VoiceApplication.getInstance().setIsParseSendWeibo(true);
			VoiceApplication.getInstance().setsendWeiboStatus(false);
			if (SocialShareHelper.isMainThreadShare) {
				helper.activity.runOnUiThread(new ShowShareErrorToastTask(this));
			} else {
				// The failure path checks and sets the same hasShownSuccessToast flag as the
				// success path, so only one first toast appears for either outcome.
				if (!SocialShareHelper.hasShownSuccessToast) {
					SocialShareHelper.hasShownSuccessToast = true;
					Toast.makeText(
							helper.activity,
							helper.activity.getString(R.string.send_share_error)
									+ ",eCode:" + eCode, Toast.LENGTH_SHORT)
							.show();
				}
				if (SocialShareHelper.hasShownRetryToast) {
					SocialShareHelper.hasShownRetryToast = false;
					Toast.makeText(
							helper.activity,
							helper.activity
									.getString(R.string.send_share_error_retry)
									+ ",eCode:" + eCode, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	public final void onStart() {
		Log.i("DefaultWeibo", "onStart");
	}
}
