/*
 * ShareHandler that reacts to the authorization result of a share started by SinaWeiboSendTask.
 * Both outcomes first remove the activity's lastChatItem if present. On success it resends the
 * share data while the application reports a share in progress; on failure it posts an
 * auth-failure notice as a new temporary entry.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;

final class WeiboSendCallback extends ShareHandler {
	final SinaWeiboSendTask sendTask;
	private final String firstText, secondText;
	private final String firstExtra, secondExtra;

	WeiboSendCallback(SinaWeiboSendTask task, Activity act,
			String spokenText, String firstText, String firstExtra, String secondText, String secondExtra) {
		super(act, spokenText);
		sendTask = task;
		this.firstText = firstText;
		this.firstExtra = firstExtra;
		this.secondText = secondText;
		this.secondExtra = secondExtra;
	}

	@Override
	public final void onAuthSuccess() {
		if (sendTask.activity.lastChatItem != null) {
			sendTask.activity.deleteChatItemNotify(sendTask.activity.lastChatItem);
		}
		if (VoiceApplication.getInstance().getIsSendingWeibo()) {
			VoiceApplication.isFirstBindSina = true;
			SocialShareHelper.isMainThreadShare = true;
			SocialShareHelper.hasShownRetryToast = true;
			SocialShareHelper.hasShownSuccessToast = true;
			// isFirstBindSina is set to true just above, so both fillInfo calls run: first with
			// the share text and title, then with the image and link.
			if (VoiceApplication.isFirstBindSina) {
				fillInfo(firstText, firstExtra);
			}
			fillInfo(secondText, secondExtra);
		}
	}

	@Override
	public final void onAuthFailure() {
		if (sendTask.activity.lastChatItem != null) {
			sendTask.activity.deleteChatItemNotify(sendTask.activity.lastChatItem);
		}
		sendTask.activity.tempChatItem = new WeiboCallbackChatItem(this);
		sendTask.activity.tempChatItem.type = "local";
		sendTask.activity.tempChatItem.content = sendTask.activity.getString(R.string.sina_weibo_auth_failure);
		sendTask.activity.addChatItemNotify(sendTask.activity.tempChatItem);
	}
}
