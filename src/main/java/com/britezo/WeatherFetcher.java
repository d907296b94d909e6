/*
 * Background thread that posts the request body, encoded as UTF-8, to the NLP service URL. It
 * stores the weather_code from the JSON reply under "city_code" in PreferenceStore. The connection
 * is closed in finally. Any network or JSON error goes to the analytics tracker and leaves the
 * stored code as it was.
 */
package com.britezo;

import android.util.Log;

import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import org.json.JSONObject;

final class WeatherFetcher extends Thread
{
   final VoiceApplication app;
   private final String requestBody;

   WeatherFetcher(VoiceApplication app, String requestBody)
   {
	  super();
	  this.app = app;
      this.requestBody = requestBody;
   }

   @Override
   public final void run()
   {
      NetworkUtil networkUtil = null;

      try
      {
         networkUtil = new NetworkUtil(AppConstants.nlpServiceUrl);
         networkUtil.open();
         networkUtil.getOutputStream().write(this.requestBody.getBytes("utf-8"));
         String response = networkUtil.sendRequest();
         Log.i(AppConstants.appName, "content:" + this.requestBody + ",return:" + response);
         JSONObject json = new JSONObject(response);
         String cityCode = "";
         // A reply without weather_code, or with a JSON null there, leaves cityCode as "". That
         // empty string replaces any earlier code, because cityCode is never null at the check
         // below.
         if (!json.isNull("weather_code")) {
            cityCode = json.getString("weather_code");
         }
         Log.e("VoiceApplication", "cityCode = " + cityCode);
         if (cityCode != null) {
         	PreferenceStore.getInstance().putString("city_code", cityCode);
         }
      } catch (Exception e) {
    	  AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceApplication", CommonUtil.stackTraceToString(e));
      } finally {
         if(networkUtil!=null){  	  
             networkUtil.close();
         }
      }

   }
}
