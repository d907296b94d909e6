/*
 * Runnable for the activity's handler that speaks a fixed message in the chat when the weather
 * date offset exceeds 3.
 */
package com.britezo.view;

final class ForecastLimitNotifyTask implements Runnable {
	final WeatherSearchTask owner;
	
	ForecastLimitNotifyTask(WeatherSearchTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.activity.addChatItemVoiceNotify("local", "抱歉,只能预测3天内的天气情况");
	}
}
