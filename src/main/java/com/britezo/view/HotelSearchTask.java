/*
 * Parses a hotel request JSON and requires the city, check-in date, check-out date and recognised
 * text. With all four present, it echoes the text as a HotelChatItem, announces a search, and
 * posts a HotelResultTask to the activity's handler after activity.delay_search. If any is
 * missing, it speaks the no-search tip.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class HotelSearchTask implements Runnable {
	private final String json;
	final VoiceSearchActivity activity;
	
	HotelSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void run() {
    	try {				    		    		
    		// Every field starts empty, so a JSON null or an absent key leaves it as the empty
    		// string that the check below treats as missing.
    		String to_city = "", in_date = "", out_date = "", price_level = "", hotel_level = "",
    				hotel_poi = "", hotel_brand = "", asr_txt = "";

    		JSONObject task_json = new JSONObject(json);
    		if (!task_json.isNull("to_city"))
    			to_city = task_json.getString("to_city");
    		if (!task_json.isNull("in_date"))
    			in_date = task_json.getString("in_date");
    		if (!task_json.isNull("out_date"))
    			out_date = task_json.getString("out_date");
    		if (!task_json.isNull("price_level"))
    			price_level = task_json.getString("price_level");
    		if (!task_json.isNull("hotel_level"))
    			hotel_level = task_json.getString("hotel_level");
    		if (!task_json.isNull("hotel_poi"))
    			hotel_poi = task_json.getString("hotel_poi");
    		if (!task_json.isNull("hotel_brand"))
    			hotel_brand = task_json.getString("hotel_brand");
			if (!task_json.isNull("asr_txt")) {
				asr_txt = task_json.getString("asr_txt");				
			}
			// price_level, hotel_level, hotel_poi and hotel_brand are optional and are forwarded
			// as empty strings when absent.
			if (StringUtils.isNotEmpty(to_city) && StringUtils.isNotEmpty(in_date)
				&& StringUtils.isNotEmpty(out_date) && StringUtils.isNotEmpty(asr_txt) ) {				
				String vioce_txt = activity.getString(R.string.do_search);
				// A HotelChatItem is used instead of the plain string overload so that saving the
				// echoed text resends it through HotelChatItem.save.
				ChatItem item = new HotelChatItem(this);
				item.type = "back";
				item.content = asr_txt;
				activity.addChatItem(item);										
				activity.addChatItemVoiceNotify("local", vioce_txt);					
				HotelResultTask hotelTask = new HotelResultTask(this, in_date, out_date, to_city, price_level, hotel_level, hotel_brand, hotel_poi);
				activity.mHandler.postDelayed(hotelTask, activity.delay_search);
			} else {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
			}											
    	} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		} 
	}
}
