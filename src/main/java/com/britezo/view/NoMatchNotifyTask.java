/*
 * Runnable for the activity's handler that speaks the weather error string when a weather request
 * has no recognised text.
 */
package com.britezo.view;

import com.britezo.R;

final class NoMatchNotifyTask implements Runnable {
	final WeatherSearchTask owner;
	
	NoMatchNotifyTask(WeatherSearchTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {			
		owner.activity.addChatItemVoiceNotify("local", owner.activity.getString(R.string.voice_weather_error));
	}
}
