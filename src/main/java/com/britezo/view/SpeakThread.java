/*
 * Thread that runs SpeechTask's fillInfo with the given text and hint, keeping that call off the
 * thread that started it.
 */
package com.britezo.view;

final class SpeakThread extends Thread {
    final SpeechTask owner;
    private final String text;
    private final String hint;

    SpeakThread(SpeechTask owner, String text, String hint) {
        super();
        this.owner = owner;
        this.text = text;
        this.hint = hint;
    }

	@Override
    public final void run() {
        owner.fillInfo(text, hint);
	}
}
