package com.britezo.view;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

/**
 * Posts the invitation on the signed-in platform (the screen's utype: WEIBO, QQ or RENREN; Weibo
 * when unknown): the mentions, then the app's recommendation with its download address. The
 * outcome goes to the screen's handler as 1 (posted) or 2 (failed or cancelled).
 */
final class InviteTaskThread extends Thread {

	final FriendsActivity activity;
	private final String mentions;

	InviteTaskThread(FriendsActivity activity, String mentions) {
		this.activity = activity;
		this.mentions = mentions;
	}

	@Override
	public final void run() {
		String name = SinaWeibo.NAME;
		if ("QQ".equals(activity.userType)) {
			name = TencentWeibo.NAME;
		} else if ("RENREN".equals(activity.userType)) {
			name = Renren.NAME;
		}
		Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), name);
		if (platform == null) {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform p, int action, HashMap<String, Object> res) {
				activity.handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(Platform p, int action, Throwable t) {
				activity.handler.sendEmptyMessage(2);
			}

			@Override
			public void onCancel(Platform p, int action) {
				activity.handler.sendEmptyMessage(2);
			}
		});
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(mentions + " " + activity.getString(R.string.shouye_11, CommonUtil.getDownloadUrl(activity)));
		platform.share(params);
	}
}
