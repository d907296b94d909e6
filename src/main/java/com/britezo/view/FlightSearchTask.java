/*
 * Parses a flight request JSON and checks that the time, both cities, the flight type and the
 * recognised text are all present. If so, it echoes the text into the chat, announces a search,
 * and posts a FlightResultTask to the activity's handler with no delay. If any of them is missing,
 * it speaks the no-search tip instead. Any exception, including malformed JSON, is only reported
 * to analytics, so the user sees nothing in that case.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class FlightSearchTask implements Runnable {
	private final String json;
	final VoiceSearchActivity activity;
	
	FlightSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void run() {
    	try {				    		    		
    		// Every field starts as the empty string, so a JSON null or an absent key counts as
    		// missing in the check below.
    		String fly_time = "", to_city = "", from_city = "", fly_info = "", fly_type = "", asr_txt = "", url = "";

    		JSONObject task_json = new JSONObject(json);
    		if (!task_json.isNull("fly_time"))
    			fly_time = task_json.getString("fly_time");
    		if (!task_json.isNull("to_city"))
    			to_city = task_json.getString("to_city");
    		if (!task_json.isNull("from_city"))
    			from_city = task_json.getString("from_city");
    		if (!task_json.isNull("fly_type"))
    			fly_type = task_json.getString("fly_type");
    		if (!task_json.isNull("fly_period"))
    			fly_info = task_json.getString("fly_period");
			if (!task_json.isNull("asr_txt")) {
				asr_txt = task_json.getString("asr_txt");				
			}
			if (!task_json.isNull("url")) {
				url = task_json.getString("url");				
			}
			// fly_period and url are read but not required; when absent they are passed on as
			// empty strings.
			if (StringUtils.isNotEmpty(fly_time) && StringUtils.isNotEmpty(to_city)
				&& StringUtils.isNotEmpty(from_city) && StringUtils.isNotEmpty(fly_type)
				&& StringUtils.isNotEmpty(asr_txt) ) {					
								
				String vioce_txt = activity.getString(R.string.do_search);
				activity.addChatItem("back", asr_txt);										
				activity.addChatItemVoiceNotify("local", vioce_txt);					
				FlightResultTask flightTask = new FlightResultTask(this, fly_type, url, fly_time, from_city, to_city, fly_type, fly_info);
				activity.mHandler.postDelayed(flightTask, 0l);
			} else {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
			}											
    	} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		} 
	}
}
