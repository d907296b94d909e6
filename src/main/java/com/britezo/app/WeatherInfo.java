package com.britezo.app;

/**
 * A weather report. Today's report carries the temperature and the dressing advice; a forecast
 * carries the day's weather and the three days from today, each as text ready to show or say.
 */
public final class WeatherInfo {
	private String city;
	private String date;
	private String weather;
	private String temperature;
	private String wind;
	private String index;
	private String description;
	private String festival;
	private String lowTemp;
	private String highTemp;
	private String indexName;
	private String indexIcon;
	private String tomorrowStatus;
	private String secondDayStatus;
	private String secondDayIcon;
	private String thirdDayStatus;
	private String thirdDayIcon;
	private String todayWeather;
	private String todayTemp;
	private String todayWind;
	private String tomorrowWeather;
	private String tomorrowTemp;
	private String tomorrowWind;
	private String dayAfterWeather;
	private String dayAfterTemp;
	private String dayAfterWind;

	/** The city the weather is for. */
	public final String getCity() {
		return this.city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	/** The day the report speaks of, as said before the city ("今天", "明天", ...). */
	public final String getDate() {
		return this.date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getWeather() {
		return this.weather;
	}

	public final void setWeather(String weather) {
		this.weather = weather;
	}

	/** Degrees without the unit. */
	public final String getTemperature() {
		return this.temperature;
	}

	public final void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public final String getWind() {
		return this.wind;
	}

	public final void setWind(String wind) {
		this.wind = wind;
	}

	/** The dressing advice for the day. */
	public final String getIndex() {
		return this.index;
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getFestival() {
		return this.festival;
	}

	public final void setFestival(String festival) {
		this.festival = festival;
	}

	public final String getLowTemp() {
		return this.lowTemp;
	}

	public final void setLowTemp(String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final String getHighTemp() {
		return this.highTemp;
	}

	public final void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}

	public final String getIndexName() {
		return this.indexName;
	}

	public final void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public final String getIndexIcon() {
		return this.indexIcon;
	}

	public final void setIndexIcon(String indexIcon) {
		this.indexIcon = indexIcon;
	}

	public final String getTomorrowStatus() {
		return this.tomorrowStatus;
	}

	public final void setTomorrowStatus(String tomorrowStatus) {
		this.tomorrowStatus = tomorrowStatus;
	}

	public final String getSecondDayStatus() {
		return this.secondDayStatus;
	}

	public final void setSecondDayStatus(String secondDayStatus) {
		this.secondDayStatus = secondDayStatus;
	}

	public final String getSecondDayIcon() {
		return this.secondDayIcon;
	}

	public final void setSecondDayIcon(String secondDayIcon) {
		this.secondDayIcon = secondDayIcon;
	}

	public final String getThirdDayStatus() {
		return this.thirdDayStatus;
	}

	public final void setThirdDayStatus(String thirdDayStatus) {
		this.thirdDayStatus = thirdDayStatus;
	}

	public final String getThirdDayIcon() {
		return this.thirdDayIcon;
	}

	public final void setThirdDayIcon(String thirdDayIcon) {
		this.thirdDayIcon = thirdDayIcon;
	}

	public final String getTodayWeather() {
		return this.todayWeather;
	}

	public final void setTodayWeather(String todayWeather) {
		this.todayWeather = todayWeather;
	}

	public final String getTodayTemp() {
		return this.todayTemp;
	}

	public final void setTodayTemp(String todayTemp) {
		this.todayTemp = todayTemp;
	}

	public final String getTodayWind() {
		return this.todayWind;
	}

	public final void setTodayWind(String todayWind) {
		this.todayWind = todayWind;
	}

	public final String getTomorrowWeather() {
		return this.tomorrowWeather;
	}

	public final void setTomorrowWeather(String tomorrowWeather) {
		this.tomorrowWeather = tomorrowWeather;
	}

	public final String getTomorrowTemp() {
		return this.tomorrowTemp;
	}

	public final void setTomorrowTemp(String tomorrowTemp) {
		this.tomorrowTemp = tomorrowTemp;
	}

	public final String getTomorrowWind() {
		return this.tomorrowWind;
	}

	public final void setTomorrowWind(String tomorrowWind) {
		this.tomorrowWind = tomorrowWind;
	}

	public final String getDayAfterWeather() {
		return this.dayAfterWeather;
	}

	public final void setDayAfterWeather(String dayAfterWeather) {
		this.dayAfterWeather = dayAfterWeather;
	}

	public final String getDayAfterTemp() {
		return this.dayAfterTemp;
	}

	public final void setDayAfterTemp(String dayAfterTemp) {
		this.dayAfterTemp = dayAfterTemp;
	}

	public final String getDayAfterWind() {
		return this.dayAfterWind;
	}

	public final void setDayAfterWind(String dayAfterWind) {
		this.dayAfterWind = dayAfterWind;
	}
}
