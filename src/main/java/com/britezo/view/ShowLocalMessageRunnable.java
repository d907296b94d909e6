/*
 * Runnable that DingCaiThread uses to report that an answer was already rated, adding the text as
 * a local voice chat item.
 */
package com.britezo.view;

final class ShowLocalMessageRunnable implements Runnable {
    final DingCaiThread owner;
    private final String text;

    ShowLocalMessageRunnable(DingCaiThread owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public final void run() {
        owner.activity.addChatItemVoiceNotify("local", text);
    }
}
