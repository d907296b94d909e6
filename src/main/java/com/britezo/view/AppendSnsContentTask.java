/*
 * Runnable for the activity's handler that appends the recognised text to the weibo content while
 * that mode is active.
 */
package com.britezo.view;

final class AppendSnsContentTask implements Runnable {
	private final String asr_txt;
	final WeatherSearchTask owner;
	
	AppendSnsContentTask(WeatherSearchTask owner, String asr_txt) {
		this.owner = owner;
		this.asr_txt = asr_txt;
	}
	
	@Override
	public final void run() {
		this.owner.activity.appendSnsContent(asr_txt);
	}
}
