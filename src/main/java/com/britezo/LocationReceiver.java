/*
 * Handles each fix from the location SDK and decides whether to retry, give up or store it on the
 * shared VoiceApplication. A fix at (0,0), or one whose latitude or longitude string
 * app.isScientific flags, counts as bad. A bad fix restarts location while app.positionTimes
 * allows it, and otherwise shows a failure toast. A good fix saves the address, city and
 * coordinates, notifies app.mCallBack and resolves a city name, then stops the client.
 */
package com.britezo;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;

import java.text.DecimalFormat;

public final class LocationReceiver implements BDLocationListener {
   final VoiceApplication app;

   public LocationReceiver(VoiceApplication app){
   this.app = app;
   }
   @Override
   public final void onReceiveLocation(BDLocation location) {
	   Log.d("CC", "MyLocationListenner onReceiveLocation start");
      if (location != null) {
         Log.i("VoiceApplication", "经纬度：" + String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f", new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())}));
        if( (location.getLongitude()==0 && location.getLatitude()==0) ||  app.isScientific(String.valueOf(location.getLatitude())) || app.isScientific(String.valueOf(location.getLongitude()))){
     	    // Each retry increments positionTimes, so from 0 there are three retries before a bad
     	    // fix reaches the toast branch, which sets the counter back to 0.
     	    if(app.positionTimes<3){
     	    	Log.i("VoiceApplication", "重新定位");
     	    	app.positionTimes++;
     	    	app.mLocationClient=null;
     	    	 app.stopLocationClient();
     	  			//开启定位
     	  	    	app.getMyLocation();
     	  	   
     	    }else{
     	    	Toast.makeText(app.getApplicationContext(), "定位失败！", Toast.LENGTH_SHORT).show();
     	    	app.positionTimes = 0;
         		//关闭定位
         		app.stopLocationClient();
     	    }
     		
         }
         else
         {
        	 // Only addr is appended, so detailsAddress is the SDK's address string; a null addr
        	 // becomes the text "null" through StringBuffer.append.
        	 StringBuffer sb = new StringBuffer(0);
             String addr = location.getAddrStr();
             String province = location.getProvince();
             String city = location.getCity();
             String disrictStr = location.getDistrict();
             String streetStr = location.getStreet();
             String streetNumberStr = location.getStreetNumber();
             Log.i("CC", "addr:"+addr+";city:"+city+";province:"+province+";district:"+disrictStr+";street:"+streetStr);
             sb.append(addr);    	

         app.detailsAddress=sb.toString();
         
            Log.i("VoiceApplication", "经纬度：" + String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f", new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())}));
            if (app.m_GprsSave == null) {
            	app.m_GprsSave = app.getSharedPreferences(AppConstants.sharedPrefsName, 0);
            }
            // Each value is committed in its own edit. Street and street number are joined with no
            // separator, and a null part becomes "null" through string concatenation.
            app.m_GprsSave.edit().putString(AppConstants.gprsAddressKey, streetStr+streetNumberStr).commit();
            app.m_GprsSave.edit().putString(AppConstants.gprsCityKey, city).commit();
            // The pattern keeps six decimals and groups whole digits, so 39.9042 is stored as
            // "39.904200".
            app.m_GprsSave.edit().putString(AppConstants.gprsLatitudeKey, (new DecimalFormat("#,##0.000000")).format(location.getLatitude())).commit();
            app.m_GprsSave.edit().putString(AppConstants.gprsLongitudeKey, (new DecimalFormat("#,##0.000000")).format(location.getLongitude())).commit();
            VoiceApplication.getInstance().setLongt(location.getLongitude());
            VoiceApplication.getInstance().setLat(location.getLatitude());
            // With a callback registered, the client is stopped before the callback gets
            // detailsAddress, and the rest of this branch still runs afterwards.
            if (app.mCallBack != null) {
               app.stopLocationClient();
               app.mCallBack.onCallback(app.detailsAddress);
            }

         // With no city in the fix, a saved name is used. CityNameThread is started only when none
         // is saved, and it gets the coordinates just set from this fix, read back in the same
         // six-decimal format.
         if(city==null){
            // 读取已保存的城市名
        	 app.city_name = PreferenceStore.getInstance().getString(AppConstants.cityNameKey, "");
             // 没有保存的城市名时按经纬度查询
             if (app.city_name == null || app.city_name.equals("")) {
            	 String latStr = (new DecimalFormat("#,##0.000000")).format(VoiceApplication.getInstance().getLat());
                 String longStr = (new DecimalFormat("#,##0.000000")).format(VoiceApplication.getInstance().getLongt());
                new CityNameThread(this, latStr, longStr).start();
             }
         } else {
        	app.city_name = city;
        	PreferenceStore.getInstance().putString(AppConstants.cityNameKey, app.city_name);
         }
         app.initCityCode(app.getString(2131493002));
        app.printReceiveLocationLog(location);
         Log.d("VoiceApplication", "MyLocationListenner onReceiveLocation stopLocationClient begin");
         // 收到定位信息后停止定位
         app.stopLocationClient();
         Log.d("CC", "MyLocationListenner onReceiveLocation end");
         }
      }
   }

   @Override
   public final void onReceivePoi(BDLocation poiLocation) {
   }

}
