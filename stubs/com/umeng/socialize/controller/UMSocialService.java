// Stand-in for the Umeng social SDK's UMSocialService. There is no network: sign-in gives an
// account made from the platform name (kept by OauthHelper), sharing posts the content set
// before, and the friend list is empty. Each listener hears onStart at once and the result
// later on the main thread. Codes: 200 done, -101 not signed in, -104 nothing to share.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class UMSocialService {
	static final int CODE_SUCCESS = 200;
	static final int CODE_NO_OAUTH = -101;
	static final int CODE_NOTHING_TO_SHARE = -104;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent = null;
	private UMImage shareMedia = null;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		listener.onStart(platform);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (platform == null) {
					listener.onError(new SocializeException("no platform to sign in to"), null);
					return;
				}
				String uid = userIdFor(platform);
				OauthHelper.setUsid(activity, platform, uid);
				Bundle value = new Bundle();
				value.putString("uid", uid);
				value.putString("access_token", Long.toHexString(((long) uid.hashCode() << 32) ^ System.currentTimeMillis()));
				listener.onComplete(value, platform);
			}
		});
	}

	public void deleteOauth(final Activity activity, final SHARE_MEDIA platform, final SocializeClientListener listener) {
		listener.onStart();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OauthHelper.remove(activity, platform);
				listener.onComplete(CODE_SUCCESS, entity);
			}
		});
	}

	public void directShare(final Activity activity, final SHARE_MEDIA platform, final SnsPostListener listener) {
		listener.onStart();
		final boolean hasText = shareContent != null && shareContent.length() > 0;
		final boolean hasImage = shareMedia != null && shareMedia.toByte() != null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				int code;
				if (!OauthHelper.isAuthenticated(activity, platform)) {
					code = CODE_NO_OAUTH;
				} else if (!hasText && !hasImage) {
					code = CODE_NOTHING_TO_SHARE;
				} else {
					code = CODE_SUCCESS;
				}
				listener.onComplete(platform, code, entity);
			}
		});
	}

	public void getFriends(final Context context, final FetchFriendsListener listener, final SHARE_MEDIA platform) {
		listener.onStart();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (OauthHelper.isAuthenticated(context, platform)) {
					listener.onComplete(CODE_SUCCESS, new ArrayList<UMFriend>());
				} else {
					listener.onComplete(CODE_NO_OAUTH, null);
				}
			}
		});
	}

	/** A stable numeric user id made from the platform name. */
	private static String userIdFor(SHARE_MEDIA platform) {
		return Long.toString(1000000000L + (platform.name().hashCode() & 0x7fffffffL) % 1000000000L);
	}
}
