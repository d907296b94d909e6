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
		// Runs on the UI handler's thread and shows the latest TTS message on the toggle button.
		listener.activity.toggleButton.setText(text);
		listener.activity.toggleButton.invalidate();
	}
	
}
