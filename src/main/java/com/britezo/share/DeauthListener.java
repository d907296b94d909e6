/*
 * Runs when the helper's stored authorization has been removed. It may show a short cancel toast
 * on the helper's activity, then reports the helper as unauthorized.
 */
package com.britezo.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

final class DeauthListener implements SocializeClientListener {
	final SocialShareHelper helper;

	DeauthListener(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(int status, SocializeEntity entity) {
		// The status code is never checked, so success and failure both end in onAuthFailed.
		if (SocialShareHelper.showCancelToast) {
			Toast.makeText(helper.activity, "取消授权", 0).show();
		}
		helper.onAuthFailed();
	}
}
