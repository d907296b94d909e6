/*
 * Share handler callback whose success path, when flag is false, sets SocialShareHelper's three
 * static flags and calls fillInfo with the text and hint in place. It then shows the activity's
 * education screen when isNeedShowEducation is set, whatever flag holds. onAuthFailure is empty.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;

final class SilentSpeechTask extends ShareHandler {
    final VoiceSearchActivity activity;
    private final boolean flag;
    private final String text;
    private final String hint;

    SilentSpeechTask(VoiceSearchActivity activity, Activity context, String id, boolean flag,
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
