/*
 * Unbind handler for the Renren account: only the failure callback does anything, setting the
 * application's Renren bound flag to false; a success callback leaves the flag untouched.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;

/**
 * 解除人人网绑定
 */
final class UnbindRenrenTask extends ShareHandler {

    final UnbindAccountsListener owner;

    UnbindRenrenTask(UnbindAccountsListener paramUnbindAccountsListener, Activity paramActivity, String paramShareFlag) {
        super(paramActivity, paramShareFlag);
        this.owner = paramUnbindAccountsListener;
    }

    @Override
    public final void onAuthSuccess() {
    }

    @Override
    public final void onAuthFailure() {
        VoiceApplication.getInstance().setIsBindRenren(false);
    }
}
