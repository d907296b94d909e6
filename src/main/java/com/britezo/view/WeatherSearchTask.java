/*
 * Answers a weather request by reading weather_code, time, asr_txt and city from the request JSON.
 * It fetches the forecast JSON over HTTP, caching bodies by URL in VoiceApplication.mCache, and
 * builds a spoken WeatherChatItem for the first, second or third day. Every chat change is posted
 * to activity.mHandler as a small task bound to this owner, while parsing and network calls stay
 * on the thread running run. When the activity is in SMS, route, weibo or education mode, the
 * recognised text goes to that mode and no weather is fetched.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.WeatherInfo;
import com.britezo.common.AppConstants;
import com.britezo.util.DateUtils;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.WeatherParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class WeatherSearchTask implements Runnable {
	private final String json;
	final VoiceSearchActivity activity;
	
	WeatherSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void run() {
    	// Declared outside the try so the catch block can evict whichever cached bodies were in
    	// use.
    	String url = null;
    	String url_index = null;
    	try {	
    		JSONObject task_json = new JSONObject(json);
    		
    		String weather_code = "";
    		if (!task_json.isNull("weather_code"))
    			weather_code = task_json.getString("weather_code");
    		// time is required, so an absent key throws and ends in ErrorReportTask.
    		String date_time = task_json.getString("time"); 
    		Date date = new Date();
    		// A daysBetween result of 0 gives offset 1. The switch below maps offsets 1, 2 and 3
    		// to the parser's today, tomorrow and day-after fields, and any offset above 3 is
    		// refused.
    		int date_time_offset = DateUtils.daysBetween(date, DateUtils.parseDate(date_time, "yyyy-MM-dd")) + 1;	  
    		
    		if (StringUtils.isNotEmpty(weather_code)) {
    			String asr_txt = "";
    			if (!task_json.isNull("asr_txt"))
    				asr_txt = task_json.getString("asr_txt");
    			
    			// The mode flags are checked in this order and the first one set wins; each branch
    			// returns before any lookup.
    			if (activity.isSendSms) {
					activity.mHandler.post(new AppendSmsTask(this, asr_txt));
					return;
				} else if (activity.isRouteNavigation) {
					activity.mHandler.post(new AddRouteContentTask(this, asr_txt));
					return;
				} else if (activity.isSendWeibo) {
					activity.mHandler.post(new AppendSnsContentTask(this, asr_txt));
					return;
				} else if (activity.isEducation) {
					activity.mHandler.post(new AppendEducationContentTask(this, asr_txt));
					return;
				} else {
					if (StringUtils.isNotEmpty(asr_txt)) {
						// The echo is only posted, so the method continues on to the lookup.
						activity.mHandler.post(new AddBackChatTask(this, asr_txt));
					} else {
						activity.mHandler.post(new NoMatchNotifyTask(this));
						return;
					}
				}

				url = AppConstants.serverBase + "/wtr-v2/weather?cityId=" + weather_code;
				url_index = AppConstants.weatherBaseUrl + weather_code + AppConstants.weatherPageSuffix;
				new SimpleDateFormat("yyyyMMddhhmm").format(DateUtils.parseDate(date_time, "yyyy-MM-dd"));
				if (date_time_offset > 3) {
					activity.mHandler.post(new ForecastLimitNotifyTask(this));
				} else {
					// A cached non-empty body is reused. Otherwise the fetched body is stored even
					// when empty, and the check below then reports the weather error.
					String url_json = VoiceApplication.getInstance().mCache.get(url);
					String url_index_json;
					if (StringUtils.isNotEmpty(url_json)) {
						Log.d("zd_weather", "today bufffer");
					} else {
						url_json = NetworkUtil.httpGet(url);
						VoiceApplication.getInstance().mCache.put(url, url_json);
					}
					Log.d("zd_weather", url_json);
					if (StringUtils.isNotEmpty(url_json)) {
						// getString throws if city is absent, so only an empty city reaches
						// CityMissingNotifyTask.
						String city = task_json.getString("city");		
						if (StringUtils.isNotEmpty(city)) {
							WeatherInfo todayWeatherInfo = new WeatherInfo();						
							// 获取今天的温度和指数信息
							JSONObject today_json = new JSONObject(url_json);
							// 获取温度值
							JSONObject forecast_json = today_json.getJSONObject("forecast");
							String temp = forecast_json.getString("temp1");
							temp = temp.replace("℃", "");
							todayWeatherInfo.setTemperature(temp);
							if (today_json.has("index")) {
								JSONArray index_json = today_json.getJSONArray("index");
								// Takes the details of the second index entry; an array with fewer
								// than two entries throws into the catch.
								todayWeatherInfo.setIndex(index_json.getJSONObject(1).getString("details"));
							}
							
							// 指数为空时从另一接口获取
							if (todayWeatherInfo.getIndex() == null) {
								url_index_json = VoiceApplication.getInstance().mCache.get(url_index);
								if (!StringUtils.isNotEmpty(url_index_json)) {
									url_index_json = NetworkUtil.httpGet(url_index);
									VoiceApplication.getInstance().mCache.put(url_index, url_index_json);
								}
								// task_json is reassigned only after its last request field, city,
								// has been read.
								task_json = new JSONObject(url_index_json);
								task_json = task_json.getJSONObject("weatherinfo");
								todayWeatherInfo.setIndex(task_json.getString("index_d"));
							}
				
							// 获取日期对应的天气信息
							WeatherInfo weatherInfo = WeatherParser.parseWeather(url_json, date_time_offset);
							// 设置城市名
							WeatherInfo info = new WeatherInfo();
							info.setCity(city);
							
							// 设置天气信息
							ChatItem item = new WeatherChatItem(this);
							item.type = "weather";
							item.todayWeather = todayWeatherInfo;
							item.tomorrowWeather = weatherInfo;
							String vioce_txt = "";
							// Only case 1 appends the index from todayWeather. Offsets of 0 or
							// below match no case and leave the spoken text empty.
							switch (date_time_offset) {
							case 1:
								vioce_txt = item.tomorrowWeather.getDate() + info.getCity() + item.tomorrowWeather.getTodayWeather() + "," + 
									item.tomorrowWeather.getTodayWind() + "," + item.tomorrowWeather.getTodayTemp() + "," + item.todayWeather.getIndex();
								break;
							case 2:
								// 明天
								vioce_txt = item.tomorrowWeather.getDate() + info.getCity() + item.tomorrowWeather.getTomorrowWeather() + "," + 
									item.tomorrowWeather.getTomorrowTemp() + "," + item.tomorrowWeather.getTomorrowWind();
								break;
							case 3:
								// 后天
								vioce_txt = item.tomorrowWeather.getDate() + info.getCity() + item.tomorrowWeather.getDayAfterWeather() + "," + 
									item.tomorrowWeather.getDayAfterTemp() + "," + item.tomorrowWeather.getDayAfterWind();
								break;
							}
							item.needVoice = true;
							// The flag is set on this thread before the item is posted to the
							// handler.
							activity.isWeatherVoice = true;
							item.speakText = vioce_txt;
							item.content = vioce_txt;
							
							activity.mHandler.post(new AddVoiceItemTask(this, item));	
						} else {
							activity.mHandler.post(new CityMissingNotifyTask(this));
						}
					} else {
						activity.mHandler.post(new WeatherErrorNotifyTask(this));
					}
				}            		
    		} else {
    			// A missing or empty weather_code is answered through mHandler.
    			activity.mHandler.post(new WeatherErrorNotifyTask(this));
    		}    		
    	} catch (Exception e) {
    		// Evicting both URLs makes the next request fetch fresh bodies instead of replaying
    		// the ones that led to the exception.
    		if (url != null)
    			VoiceApplication.getInstance().mCache.remove(url);
    		if (url_index != null)
    			VoiceApplication.getInstance().mCache.remove(url_index);
    		activity.mHandler.post(new ErrorReportTask(this, e));
    	}
	}	
}
