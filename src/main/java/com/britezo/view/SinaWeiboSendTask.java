/*
 * Starts a share. It builds a WeiboSendCallback, stores it on the activity, and shows a waiting
 * entry when that callback is already authorized. It then sets static flags on SocialShareHelper
 * and calls fillInfo with the image and link. Exceptions are sent to analytics.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.share.SocialShareHelper;

final class SinaWeiboSendTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String spokenText, shareText, shareTitle, shareImage, shareLink;

	SinaWeiboSendTask(VoiceSearchActivity act, String text, String imageUrl, String linkUrl,
			String desc, String title) {
		activity = act;
		spokenText = text;
		shareImage = imageUrl;
		shareLink = linkUrl;
		shareText = desc;
		shareTitle = title;
	}

	@Override
	public final void run() {
		try {
			// The callback receives shareText and shareTitle as its first pair and shareImage and
			// shareLink as its second pair.
			activity.weiboContext = new WeiboSendCallback(this, activity, spokenText, shareText, shareTitle, shareImage, shareLink);
			// Without authorization no waiting entry is added, but the flags are still set and
			// fillInfo still runs.
			if (activity.weiboContext.isAuthorized()) {
				activity.tempChatItem = new WeiboSendChatItem(this);
				activity.tempChatItem.type = "local";
				activity.tempChatItem.content = activity.getString(R.string.waiting);
				activity.addChatItemNotify(activity.tempChatItem);
			}
			SocialShareHelper.isMainThreadShare = true;
			SocialShareHelper.hasShownSuccessToast = true;
			SocialShareHelper.hasShownRetryToast = true;
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			activity.weiboContext.fillInfo(shareImage, shareLink);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
