/*
 * Runnable for the activity's handler that adds the recognised text as a "back" chat item during a
 * weather request.
 */
package com.britezo.view;

final class AddBackChatTask implements Runnable {
	private final String asr_txt;
	final WeatherSearchTask owner;
	
	AddBackChatTask(WeatherSearchTask owner, String asr_txt) {
		this.owner = owner;
		this.asr_txt = asr_txt;
	}
	
	@Override
	public final void run() {
		this.owner.activity.addChatItem("back", asr_txt);
	}
}
