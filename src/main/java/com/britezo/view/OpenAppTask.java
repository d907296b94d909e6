/*
 * Handles an open-app or close-app request, and does nothing at all when the recognised text is
 * empty. Camera app names go to the activity's phone-function command. Otherwise the text is
 * echoed as an OpenAppChatItem, and AppManager.matchAppsJson maps the app name's pinyin to one of
 * two results. A single app_code is launched or killed, while a more_app_code array becomes a
 * pickable list item. Failure paths speak a tip, and any exception also speaks the no-search tip
 * and is reported to analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class OpenAppTask implements Runnable {
	private final String json;
	final VoiceSearchActivity activity;
	
	OpenAppTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void run() {
    	try {	
    		String asr_txt = "";
    		String app_name = "";
    		String app_name_pinyin = "";
    		// Holds the "type" value: only "open" means launch, and any other value, including
    		// empty, takes the close path.
    		String fly_type = "";			
    		
    		JSONObject task_json = new JSONObject(json);
			if (!task_json.isNull("asr_txt"))
				asr_txt = task_json.getString("asr_txt");
			if (StringUtils.isNotEmpty(asr_txt)) {
				if (!task_json.isNull("type"))
					fly_type = task_json.getString("type");
				if (!task_json.isNull("app_name"))
					app_name = task_json.getString("app_name");
				if (!task_json.isNull("app_name_pinyin"))
					app_name_pinyin = task_json.getString("app_name_pinyin");
				// The camera path skips the chat echo and hands a command JSON built from the app
				// name to phonefuncCommand.
				if (AppManager.getInstance().isCameraApp(app_name, app_name_pinyin)) {
					// 照相功能
					String phone_func_json = CommonUtil.buildCommandJson(activity.mContext, 3, app_name).toString();
			        activity.phonefuncCommand(phone_func_json);
				} else {
					ChatItem item = new OpenAppChatItem(this);
					item.content = asr_txt;
					item.type = "back";
					activity.addChatItem(item);
					// Without pinyin no match can be attempted, so the open-error tip is spoken
					// after the echo.
					if (!StringUtils.isNotEmpty(app_name_pinyin)) {
						String vioce_txt = activity.getString(R.string.voice_open_error);
						activity.addChatItemVoiceNotify("local", vioce_txt);
					} else {
						String getMatchResult = AppManager.getInstance().matchAppsJson(app_name_pinyin);
						Log.d("VoiceSearchActivity", "openApp -- getMatchResult=" + getMatchResult);
						
						if (!StringUtils.isNotEmpty(getMatchResult)) {
							String vioce_txt = activity.getString(R.string.voice_open_error);
							activity.addChatItemVoiceNotify("local", vioce_txt);
						} else {						
							JSONObject result_json = new JSONObject(getMatchResult);						
							// No more_app_code key means a single match; if app_code is also
							// absent, nothing further is shown.
							if (result_json.isNull("more_app_code")) {// 单个应用，直接执行	
								if (!result_json.isNull("app_code")) {
									String app_code = result_json.getString("app_code");
									if (!StringUtils.isNotEmpty(app_code)) {
										activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
									} else {
										String result_info[] = new String[] { app_code };
										String packageName = AppConstants.packageName;
										boolean isOpen = "open".equals(fly_type);//true打开,false关闭
										boolean execopenClose = false;
										String vioce_txt = activity.getString(R.string.do_open) + asr_txt;
										// A request that names this app's own package is special.
										// Opening it only switches the text to voice_in_mini and
										// skips launching. Closing it calls activity.exit() and
										// then still reaches killProcess below.
										if (packageName.equals(result_info[0]) && isOpen) 
										{
											execopenClose = true;
											vioce_txt = activity.getString(R.string.voice_in_mini);
										}
										else if(packageName.equals(result_info[0]) && !isOpen)
										{
											execopenClose = false;	
											activity.exit();
										}	
										String code = result_info[0];
										// Order matters here: launchApp runs only for an open
										// request, killProcess only for a close request, and the
										// text is spoken only when the chosen call returned true.
										// For example, with type "open" and another app's code,
										// launchApp returning true speaks do_open followed by the
										// recognised text.
										if(!execopenClose && isOpen && !CommonUtil.launchApp(VoiceApplication.getInstance(),code))
										{
											activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
										}
										else if(!isOpen && !CommonUtil.killProcess(VoiceApplication.getInstance(),code))
										{
											activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
										}
										else if(StringUtils.isNotEmpty(asr_txt)
												&& StringUtils.isNotEmpty(vioce_txt))
										{
											activity.addChatItemVoiceNotify("local", vioce_txt);
										}
									}
								}
							} else {								
								JSONArray more_app_code = result_json.getJSONArray("more_app_code");
					    		if (more_app_code == null) {
					    			activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
					    		} else {
						    		int len = more_app_code.length();
						    		if (len > 0) {
						    			// Each code is looked up with CommonUtil.getAppInfo, and
						    			// codes without info are left out, so the list can hold
						    			// fewer than len apps.
						    			String result_info[] = new String[len];
						    			ChatItem item2 = new OpenAppListChatItem(this);
						    			item2.type = "open_app";
						    			item2.title = activity.getString(R.string.voice_open_app_title);
						    			item2.listItems = new ArrayList<AppInfo2>();
						    			for (int i = 0; i < len; i++) {
											JSONObject cur_json = more_app_code.getJSONObject(i);
							    			// getString throws if an entry lacks app_code, which
							    			// sends the whole list into the catch block.
							    			String app_code = cur_json.getString("app_code");
							    			result_info[i] = app_code;
							    			AppInfo2 appInfo2 = CommonUtil.getAppInfo(result_info[i]);
							    			if (appInfo2 != null)
							    				item2.listItems.add(appInfo2);
										}		
						    			
						    			String vioce_txt = activity.getString(R.string.voice_open_app);
						    			if (StringUtils.isNotEmpty(asr_txt) && StringUtils.isNotEmpty(vioce_txt)) 
						    			{						    				
						    				// The spoken prompt is added before the list item, so
						    				// it appears above the choices.
						    				activity.addChatItemVoiceNotify("local", vioce_txt);
						    				activity.addChatItemNotify(item2);
						    			} 
						    			else 
						    			{
						    				activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
						    			}
						    		} else {
						    			activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
						    		}
					    		}		
							}
						} 
					}
				}
			}						
    	} catch (Exception e) {
    		// The tip is spoken here as well as reported, so malformed match JSON still gives the
    		// user a reply.
    		activity.addChatItemVoiceNotify("local", activity.getString(R.string.voice_no_search_tip));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		} 
	}
}
