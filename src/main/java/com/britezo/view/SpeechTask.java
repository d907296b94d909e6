/*
 * Share handler callback that posts a local chat notice for the outcome of authorization. On
 * success it shows a sharing notice; unless flag is true, it also sets SocialShareHelper's static
 * flags and fills in the share text on a new SpeakThread, then shows education if needed. On
 * failure it shows a cancel notice.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;

final class SpeechTask extends ShareHandler {
    final VoiceSearchActivity activity;
    private final boolean flag;
    private final String text;
    private final String hint;

    SpeechTask(VoiceSearchActivity activity, Activity context, String id, boolean flag,
               String text, String hint) {
        super(context, id);
        this.activity = activity;
        this.flag = flag;
        this.text = text;
        this.hint = hint;
    }

    @Override
    public void onAuthSuccess() {
        // The notice is kept in the activity's tempChatItem before it is added.
        activity.tempChatItem = new TempChatItem(this);
        ChatItem item = activity.tempChatItem;
        item.type = "local";
        item.content = activity.getString(R.string.txt_sharing_to);
        activity.addChatItemNotify(item);

        if (!flag) {
            SocialShareHelper.isMainThreadShare = false;
            SocialShareHelper.hasShownSuccessToast = true;
            SocialShareHelper.hasShownRetryToast = true;
            new SpeakThread(this, text, hint).start();
        }
        if (VoiceSearchActivity.isNeedShowEducation) {
            activity.showEducation();
        }
	}

    @Override
    public void onAuthFailure() {
        // Failure replaces tempChatItem with a cancel item.
        activity.tempChatItem = new CancelChatItem(this);
        ChatItem item = activity.tempChatItem;
        item.type = "local";
        item.content = activity.getString(R.string.txt_share_to_cancel);
        activity.addChatItemNotify(item);
	}
}
