/*
 * Runnable that starts the microphone animation, then passes the user's text to the activity's
 * textToSpeech. The text goes in as a user-authored voice chat item with the same content and
 * speech text.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ShowInputRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final String text;

    ShowInputRunnable(VoiceSearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public final void run() {
        activity.setMicroPhoneAnimationStart();
        final ChatItem item = new InputChatItem(this);
        item.fromUser = true;
        item.content = text;
        item.speakText = text;
        item.voice = true;
        activity.textToSpeech(item);
	}
}
