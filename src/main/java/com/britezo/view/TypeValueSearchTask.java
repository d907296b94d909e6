/*
 * Echoes the recognised text, announces a search, and posts a WebSearchTask for the type_value
 * query to the activity's handler with no delay. Unlike the flight and hotel tasks it requires no
 * fields, so absent values go on as empty strings.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import org.json.JSONObject;

final class TypeValueSearchTask implements Runnable {
	private final String json;
	final VoiceSearchActivity activity;
	
	TypeValueSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void run() {
    	try {
    		JSONObject task_json = new JSONObject(json);
			String type_value = "";				
			if (!task_json.isNull("type_value")) {
				type_value = task_json.getString("type_value");
			}
			String asr_txt = "";
			if (!task_json.isNull("asr_txt")) {
				asr_txt = task_json.getString("asr_txt");
			}
			
			String vioce_txt = activity.getString(R.string.do_search);
			
			activity.addChatItem("back", asr_txt);
			activity.addChatItemVoiceNotify("local", vioce_txt);
			// WebSearchTask reaches the activity through this task's activity field when it opens
			// the result page.
			activity.mHandler.postDelayed(new WebSearchTask(this, type_value), 0l);
    	} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		} 
	}
}
