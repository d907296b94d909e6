/*
 * Share handler callback that acts when authorization succeeds. Unless flag is true, it sets
 * SocialShareHelper's static flags and fills in the share text and hint directly on the calling
 * thread. Whatever the value of flag, it then shows the activity's education screen when
 * isNeedShowEducation is set. Authorization failure does nothing.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;

final class SilentSpeechFallbackTask extends ShareHandler {
    final VoiceSearchActivity activity;
    private final boolean flag;
    private final String text;
    private final String hint;

    SilentSpeechFallbackTask(VoiceSearchActivity activity, Activity context, String id, boolean flag,
                             String text, String hint) {
        super(context, id);
        this.activity = activity;
        this.flag = flag;
        this.text = text;
        this.hint = hint;
    }

    @Override
    public void onAuthSuccess() {
        if (!flag) {
            SocialShareHelper.isMainThreadShare = false;
            SocialShareHelper.hasShownSuccessToast = true;
            SocialShareHelper.hasShownRetryToast = true;
            fillInfo(text, hint);
        }
        if (VoiceSearchActivity.isNeedShowEducation) {
            activity.showEducation();
        }
	}

    @Override
	public void onAuthFailure() {
	}
}
