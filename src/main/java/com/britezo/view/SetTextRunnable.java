package com.britezo.view;

final class SetTextRunnable implements Runnable {

	final TtsSpeakListener listener;
	private final String text;
	
	SetTextRunnable(TtsSpeakListener listener, String text) {
		this.listener = listener;
		this.text = text;
	}

	@Override
	public final void run() {
		// Runs on the UI handler's thread and shows the latest TTS message in the status text.
		listener.activity.regText.setText(text);
		listener.activity.regText.invalidate();
	}
	
}
