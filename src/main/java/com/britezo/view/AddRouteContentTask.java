/*
 * Runnable for the activity's handler that passes the recognised text to addRouteContent while the
 * activity is in route navigation mode.
 */
package com.britezo.view;

final class AddRouteContentTask implements Runnable {
	private final String asr_txt;
	final WeatherSearchTask owner;
	
	AddRouteContentTask(WeatherSearchTask owner, String asr_txt) {
		this.owner = owner;
		this.asr_txt = asr_txt;
	}
	
	@Override
	public final void run() {
		this.owner.activity.addRouteContent(asr_txt);
	}
}
