/*
 * Runnable for the activity's handler that appends the recognised text to the SMS content while
 * SMS mode is active.
 */
package com.britezo.view;

final class AppendSmsTask implements Runnable {
	private final String asr_txt;
	final WeatherSearchTask owner;
	
	AppendSmsTask(WeatherSearchTask owner, String asr_txt) {
		this.owner = owner;
		this.asr_txt = asr_txt;
	}
	
	@Override
	public final void run() {
		this.owner.activity.appendSmsContent(asr_txt);
	}
}
