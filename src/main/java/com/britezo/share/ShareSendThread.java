package com.britezo.share;

import android.text.TextUtils;
import android.util.Log;

import com.britezo.util.CommonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Run on SocialShareHelper's share sender thread, so its wait for the share text does not block
 * the UI thread.
 */
final class ShareSendThread extends Thread {

	private final boolean isMainThread;

	private final String content;

	private final String picPath;
	final SocialShareHelper helper;

	ShareSendThread(SocialShareHelper sc, String content, String picPath) {
		helper = sc;
		// Always true from this constructor, so the branch that stores the pending fields is not
		// reached this way.
		this.isMainThread = true;
		this.content = content;
		this.picPath = picPath;
	}

	@Override
	public final void run() {
		if (this.isMainThread) {
			Log.e("DefaultWeibo", "sendWeibo2--handler  ");
			// Reset before sending, so the loop below waits for this send.
			SocialShareHelper.isShareDone = false;
			CommonUtil.sendWeibo(content, picPath);
			// Wait until isShareDone is set elsewhere.
			while (!SocialShareHelper.isShareDone) {
			}
		} else {
			SocialShareHelper.pendingShareContent = content;
			SocialShareHelper.pendingSharePicPath = picPath;
		}
		// Sets text only, image only, or both; when both pending fields are empty, nothing new is
		// set.
		try {
			if (!TextUtils.isEmpty(SocialShareHelper.pendingShareContent)
					&& TextUtils.isEmpty(SocialShareHelper.pendingSharePicPath)) {
				SocialShareHelper.umSocialService.setShareContent(SocialShareHelper.pendingShareContent);
			} else if (!TextUtils.isEmpty(SocialShareHelper.pendingSharePicPath)
					&& TextUtils.isEmpty(SocialShareHelper.pendingShareContent)) {
				SocialShareHelper.umSocialService.setShareMedia(new UMImage(helper.activity,
						SocialShareHelper.readFileBytes(new File(SocialShareHelper.pendingSharePicPath))));
			} else if (!TextUtils.isEmpty(SocialShareHelper.pendingSharePicPath)
					&& !TextUtils.isEmpty(SocialShareHelper.pendingShareContent)) {
				SocialShareHelper.umSocialService.setShareContent(SocialShareHelper.pendingShareContent);
				SocialShareHelper.umSocialService.setShareMedia(new UMImage(helper.activity,
						SocialShareHelper.readFileBytes(new File(SocialShareHelper.pendingSharePicPath))));
			}
			// directShare is never called for QZONE.
			if (SHARE_MEDIA.QZONE == this.helper.shareMedia) {
				// QZone is not shared from here.
			} else {
				helper.directShare();
			}
		} catch (Exception e) {
			Log.e("DefaultWeibo", "share failed", e);
			// Reported like a failed post, on the UI thread: the send flags are reset and the user
			// is told.
			helper.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new SharePostListener(helper).onComplete(helper.shareMedia, -1, null);
				}
			});
		}
	}
}
