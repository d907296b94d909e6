/*
 * Runnable that DingCaiThread posts with the rating outcome text, which is added as a local voice
 * chat item.
 */
package com.britezo.view;

final class ShowResultRunnable2 implements Runnable {
    final DingCaiThread owner;
    private final String text;

    ShowResultRunnable2(DingCaiThread owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public final void run() {
        owner.activity.addChatItemVoiceNotify("local", text);
    }
}
