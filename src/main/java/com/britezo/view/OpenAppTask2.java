/*
 * Handles a recognized app command described by a JSON result, producing chat items and spoken
 * replies on the activity. It reads the recognized text and the app name pinyin, then takes a
 * match result either from wakeupResult or from AppManager. The match JSON decides the rest:
 * more_app_code yields a list item of several apps, and app_code handles a single app. Missing
 * pinyin and an empty match both echo the question and ask the user to speak again. Any exception
 * shows the bad_network notice and is tracked.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.app.AppInfo2;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class OpenAppTask2 implements Runnable {
final VoiceSearchActivity activity;
private final String resultJson;
private final boolean flag;
private final String wakeupResult;


OpenAppTask2(VoiceSearchActivity activity, String resultJson, boolean flag, String wakeupResult) {
	super();
	this.activity = activity;
	this.resultJson = resultJson;
	this.flag = flag;
	this.wakeupResult = wakeupResult;
}


@Override
public void run() {
	boolean answer = false;
	
	try
	{
		String userQuestion = "";		
		JSONObject jsonObj = new JSONObject(resultJson);
		if(!jsonObj.isNull("asr_txt"))
			userQuestion = jsonObj.getString("asr_txt");
	
		// Stops without any chat output when the recognized text fails hasText, including when
		// asr_txt is absent or null.
		if(!StringUtils.hasText(userQuestion))
			return;
		
		String appNamePinyin = "";
		if(!jsonObj.isNull("app_name_pinyin"))
			appNamePinyin = jsonObj.getString("app_name_pinyin");
		
		if(!StringUtils.hasText(appNamePinyin))
		{
			activity.addChatItem("back", userQuestion);					
			String ttsMsg = activity.getString(R.string.usesay);
			activity.addChatItemVoiceNotify("local", ttsMsg);
			return;
		}
	
		String getMatchResult = null;
		// wakeupResult is used only when flag is set, but app_name_pinyin must still be present to
		// get this far.
		if(flag)
			getMatchResult = wakeupResult;
		else
			getMatchResult = AppManager.getInstance().matchAppsJson(appNamePinyin);
		
		Log.d("VoiceSearchActivity", "The openApp getMatchResult is " + getMatchResult);
	
		if(!StringUtils.hasText(getMatchResult))
		{
			activity.addChatItem("back", userQuestion);
			String ttsMsg = activity.getString(R.string.usesay);
			activity.addChatItemVoiceNotify("local", ttsMsg);
		}
		else
		{
			JSONObject jsonMatchResult = new JSONObject(getMatchResult);
			// more_app_code is checked first, so app_code is ignored when both keys exist; when
			// neither exists, nothing is shown.
			if(!jsonMatchResult.isNull("more_app_code"))
			{
				JSONArray jsonArray2 = jsonMatchResult.getJSONArray("more_app_code");
				
				if(jsonArray2 ==null)
				{
					activity.addChatItemVoiceNotify("local", activity.getString(R.string.bad_network));
				}
				else
				{
					String appCodeArr[] = null;
					int len = jsonArray2.length();
					if (len > 0) 
					{
						appCodeArr = new String[len];
						
						UninstallChatItem uninstallItem = new UninstallChatItem(this);
						uninstallItem.type = "uninstall";
						uninstallItem.title = activity.getString(R.string.multi_app);
			    		ArrayList<AppInfo2> appInfos = new ArrayList<AppInfo2>();
			    		uninstallItem.listItems = appInfos;
			    		
						for (int i = 0; i < len; i++) 
						{
							appCodeArr[i] = jsonArray2.getJSONObject(i).getString("app_code");
							
							// Codes for which getAppInfo returns null are skipped, so the list may
							// hold fewer apps than len, or even none.
							AppInfo2 appInfo = CommonUtil.getAppInfo(appCodeArr[i]);
							if(appInfo != null)
							{
								appInfos.add(appInfo);
							}
						}
						
						String ttsMsg = activity.getString(R.string.multi_say);
						// userQuestion already passed hasText above, so this branch depends only
						// on whether multi_say is non-empty.
						if(StringUtils.hasText(userQuestion) && StringUtils.hasText(ttsMsg))
						{
							activity.addChatItem("back", userQuestion);
							activity.addChatItemVoiceNotify("local", ttsMsg);
							
							activity.addChatItemNotify(uninstallItem);
						}
						else
						{
							activity.addChatItemVoiceNotify("local", activity.getString(R.string.bad_network));
						}
					
					} 
					else 
					{
						activity.addChatItemVoiceNotify("local", activity.getString(R.string.bad_network));
					}
				
				}
				
			}
			else if(!jsonMatchResult.isNull("app_code"))
			{
				String appCode = jsonMatchResult.getString("app_code");
				
				if(!StringUtils.hasText(appCode))
				{
					activity.addChatItemVoiceNotify("local", activity.getString(R.string.bad_network));
				}
				else
				{
					String appCodeArr[] = new String[1];
					appCodeArr[0] = appCode;
					
					String ttsMsg = "";
					
					// A code equal to this app's own package name gets the ttsTip reply and no
					// uninstallApp call. Any other code gets openapp followed by the question.
					if(AppConstants.packageName.equals(appCodeArr[0]))
					{
						answer = true;
						ttsMsg = activity.getString(R.string.ttsTip);		
					}
					else
					 ttsMsg = activity.getString(R.string.openapp) + userQuestion;
					
					String packageName = appCodeArr[0];

					if(!answer)
						CommonUtil.uninstallApp(VoiceApplication.getInstance(),packageName);

					// Nothing is echoed or spoken when ttsMsg is empty, though uninstallApp has
					// already been called by then.
					if(StringUtils.hasText(userQuestion) && StringUtils.hasText(ttsMsg))
					{
						activity.addChatItem("back", userQuestion);
						activity.addChatItemVoiceNotify("local", ttsMsg);
					}
				}
				
			}
		}
	}
	catch(Exception e)
	{
		// The catch covers JSON parsing, missing keys and failures inside the activity calls
		// alike.
		activity.addChatItemVoiceNotify("local", activity.getString(R.string.bad_network));
		AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));		
	}
	
	
}

}
