package com.britezo.util;

import com.britezo.app.WeatherInfo;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the weather services' JSON into WeatherInfo. The day is given as an offset from today,
 * 1 for today, 2 for tomorrow and 3 for the day after; the report's date is the word said for it
 * ("今天", "明天", "后天").
 */
public final class WeatherParser {
	private static final String[] DAY_NAMES = { "今天", "明天", "后天" };
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/** forecast3d weather codes, by number ("53" is haze). */
	private static final String[] WEATHER = { "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨",
			"大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小到中雨", "中到大雨",
			"大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴" };
	private static final String[] WIND_DIRECTION = { "无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风", "旋转风" };
	private static final String[] WIND_FORCE = { "微风", "3-4级", "4-5级", "5-6级", "6-7级", "7-8级", "8-9级", "9-10级", "10-11级", "11-12级" };

	/**
	 * Reads a city's multi-day report, {"forecast":{"week":"星期四","weather1":"多云转晴",
	 * "temp1":"25℃~18℃","wind1":"北风3-4级", "weather2":..., ...}} with "week" today's weekday
	 * and the days numbered from 1 for today. Sets the three days' weather, temperature and wind,
	 * and, for the asked day, the date, weather, temperature, wind, the low and high temperatures
	 * and its weekday (the index name), then the status ("多云 25℃~18℃") and weather of each of the
	 * next three days that the report holds. Throws when a field of the first three days is missing.
	 */
	public static WeatherInfo parseWeather(String json, int dayOffset) throws JSONException {
		JSONObject forecast = new JSONObject(json).getJSONObject("forecast");
		WeatherInfo info = new WeatherInfo();
		info.setTodayWeather(forecast.getString("weather1"));
		info.setTodayTemp(forecast.getString("temp1"));
		info.setTodayWind(forecast.getString("wind1"));
		info.setTomorrowWeather(forecast.getString("weather2"));
		info.setTomorrowTemp(forecast.getString("temp2"));
		info.setTomorrowWind(forecast.getString("wind2"));
		info.setDayAfterWeather(forecast.getString("weather3"));
		info.setDayAfterTemp(forecast.getString("temp3"));
		info.setDayAfterWind(forecast.getString("wind3"));
		int day = dayIndex(dayOffset);
		info.setDate(DAY_NAMES[day]);
		info.setWeather(forecast.getString("weather" + (day + 1)));
		info.setTemperature(forecast.getString("temp" + (day + 1)));
		info.setWind(forecast.getString("wind" + (day + 1)));
		info.setDescription(info.getWind());
		String[] range = info.getTemperature().split("~");
		info.setLowTemp(range[range.length - 1]);
		info.setHighTemp(range[0]);
		int week = Arrays.asList(WEEK).indexOf(forecast.getString("week"));
		info.setIndexName(WEEK[(week + day) % WEEK.length]);
		info.setTomorrowStatus(status(forecast, day + 2));
		info.setIndexIcon(forecast.optString("weather" + (day + 2)));
		info.setSecondDayStatus(status(forecast, day + 3));
		info.setSecondDayIcon(forecast.optString("weather" + (day + 3)));
		info.setThirdDayStatus(status(forecast, day + 4));
		info.setThirdDayIcon(forecast.optString("weather" + (day + 4)));
		return info;
	}

	/** A day's weather and temperatures, "多云 25℃~18℃"; "" for a day the report doesn't hold. */
	private static String status(JSONObject forecast, int n) {
		if (!forecast.has("weather" + n)) {
			return "";
		}
		return forecast.optString("weather" + n) + " " + forecast.optString("temp" + n);
	}

	/**
	 * Reads a three-day forecast in codes, {"f":{"f1":[{"fa":"01","fb":"00","fc":"25","fd":"18",
	 * "fe":"8","ff":"8","fg":"1","fh":"0"}, ...]}}, one entry a day from today: fa/fb the day and
	 * night weather, fc/fd the day and night temperatures, fe/ff the wind directions and fg/fh
	 * the wind forces. An empty day value (today, late in the day) is taken from the night. The
	 * report is for the asked day, its texts ready to say: "多云转晴", "18℃~25℃", "北风3-4级".
	 */
	public static WeatherInfo parseForecast(String json, int dayOffset) throws JSONException {
		JSONArray days = new JSONObject(json).getJSONObject("f").getJSONArray("f1");
		int day = dayIndex(dayOffset);
		JSONObject f = days.getJSONObject(day);
		String dayWeather = lookUp(WEATHER, f.optString("fa"));
		String nightWeather = lookUp(WEATHER, f.optString("fb"));
		String weather;
		if (dayWeather.length() == 0 || dayWeather.equals(nightWeather)) {
			weather = nightWeather;
		} else if (nightWeather.length() == 0) {
			weather = dayWeather;
		} else {
			weather = dayWeather + "转" + nightWeather;
		}
		String high = f.optString("fc");
		String low = f.optString("fd");
		String temperature = high.length() == 0 ? low + "℃" : low + "℃~" + high + "℃";
		String windDirection = lookUp(WIND_DIRECTION, f.optString("fe"));
		if (windDirection.length() == 0) {
			windDirection = lookUp(WIND_DIRECTION, f.optString("ff"));
		}
		String windForce = lookUp(WIND_FORCE, f.optString("fg"));
		if (windForce.length() == 0) {
			windForce = lookUp(WIND_FORCE, f.optString("fh"));
		}
		WeatherInfo info = new WeatherInfo();
		info.setDate(DAY_NAMES[day]);
		info.setWeather(weather);
		info.setTemperature(temperature);
		info.setWind(windDirection + windForce);
		info.setLowTemp(low);
		info.setHighTemp(high);
		return info;
	}

	/** 0 for today up to 2 for the day after; offsets outside 1 to 3 are refused. */
	private static int dayIndex(int dayOffset) throws JSONException {
		if (dayOffset < 1 || dayOffset > DAY_NAMES.length) {
			throw new JSONException("no forecast for day offset " + dayOffset);
		}
		return dayOffset - 1;
	}

	/** The text for a code; "" for an empty or unknown code. Code 53 is haze. */
	private static String lookUp(String[] table, String code) {
		try {
			int n = Integer.parseInt(code.trim());
			if (table == WEATHER && n == 53) {
				return "霾";
			}
			return n >= 0 && n < table.length ? table[n] : "";
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
