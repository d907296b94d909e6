/*
 * Runnable for the activity's handler that speaks the weather error string when the code is
 * missing or the forecast body is empty.
 */
package com.britezo.view;

import com.britezo.R;

final class WeatherErrorNotifyTask implements Runnable {
	final WeatherSearchTask owner;
	
	WeatherErrorNotifyTask(WeatherSearchTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.activity.addChatItemVoiceNotify("local", owner.activity.getString(R.string.voice_weather_error));
	}
}
