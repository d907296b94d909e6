/*
 * Unbind handler for the QQ zone account: only the failure callback does anything, setting the
 * application's QQ zone bound flag to false; a success callback leaves the flag untouched.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;

/**
 * 解除QQ空间绑定
 */
final class UnbindQzoneTask extends ShareHandler {

    final UnbindAccountsListener owner;

    UnbindQzoneTask(UnbindAccountsListener paramUnbindAccountsListener, Activity paramActivity, String paramString) {
        super(paramActivity, paramString);
        this.owner = paramUnbindAccountsListener;
    }

    @Override
    public final void onAuthSuccess() {
    }

    @Override
    public final void onAuthFailure() {
        VoiceApplication.getInstance().setIsBindQzone(false);
    }
}
