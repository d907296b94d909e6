/*
 * Forwards the authorization callbacks of SocialShareHelper to the owning ShareHandler, so
 * ShareHandler subclasses receive them without extending the helper.
 */
package com.britezo.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareDelegate extends SocialShareHelper {
	final ShareHandler owner;

	ShareDelegate(ShareHandler owner, Activity activity, SHARE_MEDIA plat) {
		super(activity, plat);
		this.owner = owner;
	}

	@Override
	public final void onAuthorized() {
		owner.onAuthSuccess();
	}

	@Override
	public final void onAuthFailed() {
		owner.onAuthFailure();
	}
}
