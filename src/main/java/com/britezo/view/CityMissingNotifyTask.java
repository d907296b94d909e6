/*
 * Runnable for the activity's handler that speaks the weather error string when the weather
 * request has an empty city.
 */
package com.britezo.view;

import com.britezo.R;

final class CityMissingNotifyTask implements Runnable {
	final WeatherSearchTask owner;
	
	CityMissingNotifyTask(WeatherSearchTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.activity.addChatItemVoiceNotify("local", owner.activity.getString(R.string.voice_weather_error));
	}
}
