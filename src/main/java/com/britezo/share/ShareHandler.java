/*
 * Wraps a SocialShareHelper behind a platform name and forwards sharing, binding and unbinding to
 * it, while subclasses receive the authorization results through ShareDelegate.
 */
package com.britezo.share;

import android.app.Activity;

import com.britezo.VoiceApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ShareHandler {

	private SocialShareHelper core;

	public ShareHandler(Activity atv, String plat) {
		// Unrecognized names, including null, leave media null, and it is passed on to the helper
		// as is.
		SHARE_MEDIA media = null;
		if ("sina".equals(plat)) {
			media = SHARE_MEDIA.SINA;
		} else if ("qq".equals(plat)) {
			media = SHARE_MEDIA.QZONE;
		} else if ("renren".equals(plat)) {
			media = SHARE_MEDIA.RENREN;
		} else if ("tencent".equals(plat)) {
			media = SHARE_MEDIA.TENCENT;
		} else if ("weixin".equals(plat)) {
			media = SHARE_MEDIA.WEIXIN;
		}
		core = new ShareDelegate(this, atv, media);
	}

	final public int fillInfo(String msgMid, String album) {
		// Marks the application as sending before the share starts; the result code is returned
		// unchanged.
		VoiceApplication.getInstance().setIsSendingWeibo(true);
		return core.sendShare(msgMid, album);
	}

	public abstract void onAuthFailure();

	public abstract void onAuthSuccess();

	final public void startBinding() {
		core.startBinding();
	}

	final public void unbind() {
		core.unbind();
	}

	/**
	 * Reads a static setting, so the answer is the same for every instance and platform.
	 */
	final public boolean isAuthorized() {
		return SocialShareHelper.isSharingEnabled();
	}
}
