/*
 * Unbind handler for the Tencent Weibo account: the failure callback clears both the Tencent and
 * the QQ zone bound flags, so UnbindAccountsListener may skip its own QQ zone step; the success
 * callback changes nothing.
 */
package com.britezo.view;

import android.app.Activity;

import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;

/**
 * 解除腾讯微博绑定，同时清除 QQ 空间的绑定状态
 */
final class UnbindTencentTask extends ShareHandler {

    final UnbindAccountsListener owner;

    UnbindTencentTask(UnbindAccountsListener paramUnbindAccountsListener, Activity paramActivity, String paramString) {
        super(paramActivity, paramString);
        this.owner = paramUnbindAccountsListener;
    }

    @Override
    public final void onAuthSuccess() {
    }

    @Override
    public final void onAuthFailure() {
        VoiceApplication.getInstance().setIsBindTencent(false);
        VoiceApplication.getInstance().setIsBindQzone(false);
    }
}
