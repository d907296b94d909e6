/*
 * Builds the day's weather and news summaries and caches each in PreferenceStore under its own
 * key, as the day's date, a colon, then the text. getWeatherSummary and getNewsSummary first ask
 * getCachedWeather or getCachedNews. Both of those read through getValueForToday and return the
 * stored text only when its date part equals getTodayDate. On a miss the summary is fetched over
 * the network, stored and returned. Exceptions raised during a fetch are caught and reported
 * through the analytics tracker. The singleton instance has no fields, and all work happens in
 * static methods.
 */
package com.britezo.util;

import com.britezo.VoiceApplication;
import com.britezo.app.WeatherInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预加载工具包类
 */
public final class PreloadDataUtil {

	private static Object lock = new Object();

	private static PreloadDataUtil instance = null;

	private PreloadDataUtil() {
	}

	/**
	 * Double-checked lazy creation under lock; the instance carries no state, so the static
	 * methods work without it.
	 */
	public static PreloadDataUtil getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PreloadDataUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取天气信息
	 */
	public static String getWeatherSummary() {

		// A same-day cached summary skips all three HTTP requests; the cache is read twice, once
		// to test and once to return.
		if (getCachedWeather().length() != 0) {
			return getCachedWeather();
		}

		String weatherInfo = "";
		try {
			PreferenceStore preferences = PreferenceStore.getInstance();
			String cityCode = preferences.getString("city_code", "");
			// This unsigned endpoint supplies only the city name; the forecast and index requests
			// use signed URLs.
			String weather_today_url = AppConstants.weatherUrl + "?city_id=" + cityCode;

			String todayDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			// Compares now with today's date parsed back from yyyy-MM-dd, which drops the time of
			// day; the result goes to parseForecast, and the dressing index is appended only when
			// it is 1.
			int delta = DateUtils.daysBetween(new Date(),
					DateUtils.parseDate(todayDate, "yyyy-MM-dd")) + 1;

			// Minute-precision timestamp shared by both signed URLs.
			String currentTime = new SimpleDateFormat("yyyyMMddHHmm")
					.format(new Date());

			String todayUrl = WeatherUrlSigner.buildWeatherUrl(cityCode,
					"forecast3d", currentTime);
			String indexUrl = WeatherUrlSigner.buildWeatherUrl(cityCode,
					"index", currentTime);

			String weatherJsonStr = NetworkUtil.httpGet(todayUrl);
			String weather_today_jsonstr = NetworkUtil.httpGet(weather_today_url);
			String indexJsonStr = NetworkUtil.httpGet(indexUrl);

			// 解析今日穿衣指数
			WeatherInfo jsonIndex = new WeatherInfo();
			// Takes field i5 of the first entry of array i; a missing or empty array throws here
			// and abandons the whole summary.
			JSONObject jsonObject = new JSONObject(indexJsonStr);
			JSONArray jsonArray = jsonObject.getJSONArray("i");
			JSONObject object = jsonArray.getJSONObject(0);
			String index5 = object.getString("i5");
			jsonIndex.setIndex(index5);

			// 获取天气实体对象
			WeatherInfo info = WeatherParser.parseForecast(weatherJsonStr, delta);
			// This second object only carries the city read from weatherinfo.city. The summary
			// joins date, city and weather, then commas before temperature, wind and, when delta
			// is 1, the index.
			WeatherInfo weatherInfoObj = new WeatherInfo();
			JSONObject obj = new JSONObject(weather_today_jsonstr);
			JSONObject weatherinfoJSONObj = obj.getJSONObject("weatherinfo");
			String city = weatherinfoJSONObj.getString("city");
			weatherInfoObj.setCity(city);

			// 天气信息摘要
			weatherInfo = info.getDate() + weatherInfoObj.getCity() + info.getWeather() + ","
					+ info.getTemperature() + "," + info.getWind() + ","
					+ (delta == 1 ? jsonIndex.getIndex() : "");

			// 将获取的天气信息存储至preferenceStore
			Date now = new Date();
			// Stored as "<date>:<summary>". getValueForToday splits at the first colon, so the
			// summary may itself contain colons.
			String now_date = DateUtils.formatTimestamp(now.getTime()).split(" ")[0];
			// Stored only after all three responses have parsed, so a failure anywhere earlier
			// leaves the previous entry in place.
			preferences.putString(AppConstants.todayWeatherInfoKey, now_date + ":"
					+ weatherInfo);
		} catch (Exception e) {
			// An exception before the summary is assembled leaves weatherInfo empty, so the caller
			// gets an empty string.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "PreloadDataUtil", CommonUtil.stackTraceToString(e));
		}

		return weatherInfo;
	}

	/**
	 * Posts a fixed question as UTF-8 bytes to the NLP service and caches the raw reply text as
	 * today's news.
	 */
	public static String getNewsSummary() {
		String newsSummary = "";

		String url = AppConstants.nlpServiceUrl;
		String question = "今天又什么新闻";

		if (getCachedNews().length() != 0) {
			return getCachedNews();
		}

		NetworkUtil networkUtil = null;
		try {
			// Calls run in this order: open, write the body, then sendRequest, whose reply becomes
			// the summary.
			networkUtil = new NetworkUtil(url);
			networkUtil.open();
			networkUtil.getOutputStream().write(question.getBytes("utf-8"));
			newsSummary = networkUtil.sendRequest();

			// 将获取的新闻信息存储至preferenceStore
			PreferenceStore preferences = PreferenceStore.getInstance();
			String now_date = getTodayDate();
			preferences.putString(AppConstants.todayNewsInfoKey, now_date
					+ ":" + newsSummary);
		} catch (Exception e) {
			// If sendRequest has already returned, its text is still returned even when storing it
			// fails.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "PreloadDataUtil", CommonUtil.stackTraceToString(e));
		} finally {
			networkUtil.close();
		}
		return newsSummary;
	}

	/**
	 * Date part of DateUtils.formatTimestamp, everything before the first space; it keys both
	 * caches, and the weather writer derives its key the same way.
	 */
	private static String getTodayDate() {
		Date now = new Date();
		String now_date = DateUtils.formatTimestamp(now.getTime()).split(" ")[0];
		return now_date;
	}

	/**
	 * Splits an entry at its first colon, so 'D:a:b' gives key 'D' and value 'a:b'. The value is
	 * returned only when the key equals today's date; otherwise the result is ''. An entry with no
	 * colon, such as the empty default, makes substring(0, -1) throw, which is reported and yields
	 * ''.
	 */
	private static String getValueForToday(String string) {
		try {
			int length = string.length();
			int index = string.indexOf(":");
			String key = string.substring(0, index);
			String value = string.substring(index + 1, length);
			if (key.equals(getTodayDate())) {
				return value;
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "PreloadDataUtil", CommonUtil.stackTraceToString(e));
		}
		return "";
	}

	/**
	 * 获取当日新闻缓存，若有返回    
	 * 没有获取失败返回“”
	 */
	private static String getCachedNews() {
		PreferenceStore preferences = PreferenceStore.getInstance();
		String todayNews = preferences.getString(
				AppConstants.todayNewsInfoKey, "");
		return getValueForToday(todayNews);
	}

	/**
	 * 获取当日天气信息缓存
	 */
	private static String getCachedWeather() {
		PreferenceStore preferences = PreferenceStore.getInstance();
		String todayWeather = preferences.getString(
				AppConstants.todayWeatherInfoKey, "");
		return getValueForToday(todayWeather);
	}

}
