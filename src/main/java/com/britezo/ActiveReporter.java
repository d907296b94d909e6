/*
 * Sends a single "OK" ping to the feedback URL on whatever thread runs it, and stores the finish
 * time in app.active_time. When app.active_type is 0, a run within 30 seconds of that time returns
 * at once: with active_time 100000 and now 120000, the gap of 20000 ms is below 30000, so nothing
 * is sent. Any failure goes to the analytics tracker with its stack trace, and the connection is
 * closed in finally.
 */
package com.britezo;

import android.util.Log;

import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.io.OutputStream;
import java.util.Date;

final class ActiveReporter implements Runnable
{
   final VoiceApplication app;

   ActiveReporter(VoiceApplication app)
   {
	   this.app = app;
   }

   @Override
   public final void run()
   {
      OutputStream os = null;
       
      Date startDate = null;
      NetworkUtil networkUtil = null;

      try
      {
         startDate = new Date();
         // 30秒内不重复上报
         if (app.active_type == 0 && startDate.getTime() - app.active_time < 30000L) {
            return;
         }

         networkUtil = new NetworkUtil(AppConstants.feedbackUrl);
         networkUtil.open();
         os = networkUtil.getOutputStream();
         if (os != null) {
            networkUtil.getOutputStream().write("OK".getBytes());
         }

         networkUtil.sendRequest();
         Log.d(AppConstants.appName, "active network time = " + (new Date().getTime() - startDate.getTime()));
         // Stamped only after sendRequest returns, so a failed send keeps the old time and the
         // next run is not held back.
         app.active_time = (new Date()).getTime();
         if (os != null) {
            os.close();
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
