/*
 * Unbind handler for the Sina account: only the failure callback does anything, setting the
 * application's Sina bound flag to false; a success callback leaves the flag untouched.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;

/**
 * 解除新浪微博绑定
 */
final class UnbindSinaTask extends ShareHandler {

    final UnbindAccountsListener owner;

    UnbindSinaTask(UnbindAccountsListener paramUnbindAccountsListener, Activity paramActivity, String paramString) {
        super(paramActivity, paramString);
        this.owner = paramUnbindAccountsListener;
    }

    @Override
    public final void onAuthSuccess() {
    }

    @Override
    public final void onAuthFailure() {
        VoiceApplication.getInstance().setIsBindSina(false);
    }
}
