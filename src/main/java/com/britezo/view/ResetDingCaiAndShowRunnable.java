/*
 * Runnable that DingCaiThread uses on failure: it clears the application's vote-in-progress flag
 * and adds the text through addChatItemVoiceNotify as a local item.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

final class ResetDingCaiAndShowRunnable implements Runnable {
    final DingCaiThread owner;
    private final String text;

    ResetDingCaiAndShowRunnable(DingCaiThread owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public final void run() {
        VoiceApplication.getInstance().setExcelDingOrCai(false);
        owner.activity.addChatItemVoiceNotify("local", text);
    }
}
