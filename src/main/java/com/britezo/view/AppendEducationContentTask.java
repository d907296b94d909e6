/*
 * Runnable for the activity's handler that appends the recognised text to the education content
 * while the activity is in education mode.
 */
package com.britezo.view;

final class AppendEducationContentTask implements Runnable {
	private final String asr_txt;
	final WeatherSearchTask owner;
	
	AppendEducationContentTask(WeatherSearchTask owner, String asr_txt) {
		this.owner = owner;
		this.asr_txt = asr_txt;
	}
	
	@Override
	public final void run() {
		this.owner.activity.appendEducationContent(asr_txt);
	}
}
