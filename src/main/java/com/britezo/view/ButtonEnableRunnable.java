/*
 * Re-enables the activity's toggleButton; WebPageReader posts it through runOnUiThread once speech
 * has started.
 */
package com.britezo.view;

final class ButtonEnableRunnable implements Runnable {
	
	final WebPageReader thread;
	
	ButtonEnableRunnable(WebPageReader thread){
		this.thread=thread;
	}
	
	@Override
	public void run() {
		thread.activity.toggleButton.setEnabled(true);
	}
	
}
