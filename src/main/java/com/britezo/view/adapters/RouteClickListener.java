/*
 * Starts route guidance from the chat item's start coordinates to the point of the tapped list
 * entry. The engine is chosen by an int stored in the holder's shared preferences. Value 1 sends a
 * driving-direction URL to the Baidu Map app if it is installed, and offers a download dialog if
 * it is not. Any other value, including the default 0, opens RoutePlanActivity with both points as
 * microdegree strings. The preferences object and the built URL are kept on the holder, so they
 * are shared with other code that uses it.
 */
package com.britezo.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsUtils;
import com.britezo.view.DownloadEngineDialog;
import com.britezo.view.ItemCallback;
import com.britezo.view.RoutePlanActivity;

/** 路线规划的响应函数 */
final class RouteClickListener implements ItemCallback {
    final ChatAdapter holder;
    
    /** 数据模型 */
    private final ChatItem chatModel;

    /** 路线规划点击响应函数的初始化 */
    RouteClickListener(ChatAdapter holder, ChatItem chatItem) {
        this.holder = holder;
        this.chatModel = chatItem;
    }

    /**
     * 列表项的响应点击函数
     * @param index 索引值
     */
    @Override
    public final void onItemAction(int index)
    {
        // Loads the preferences on first use and stores them on the holder, so later listeners for
        // the same holder reuse them.
        if(this.holder.prefs == null)
        {
            this.holder.prefs = this.holder.activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        }
        //启动百度路线导航
        int engineType = this.holder.prefs.getInt(AppConstants.mapEngineKey, 0);
        // Only the exact value 1 chooses the external map app. A missing key reads as 0 and falls
        // through to the in-app planner.
        if(1 == engineType)
        {
            boolean isPackageInstalled = TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap");
            if(isPackageInstalled)
            {
                // The entry at index must be an AppInfo2. An index outside listItems makes get
                // throw.
                GeoPoint endPoint = ((AppInfo2) this.chatModel.listItems.get(index)).point;
                // The start is already in degrees, and the end is converted from E6 integers. For
                // example, latitudeE6 39915000 / 1000000.0 gives 39.915. The URL overwrites
                // holder.name each time.
                this.holder.name = "http://api.map.baidu.com/direction?origin=" + this.chatModel.startLatitude + ","
                + this.chatModel.startLongitude + "&destination=" + (endPoint.getLatitudeE6() / 1000000.0) + ","
                + (endPoint.getLongitudeE6() / 1000000.0) + "&mode=driving&output=";
                Log.i("ChatAdapter", "m_ItemClickBaiduUri  : " + this.holder.name);
                Uri uri = Uri.parse(this.holder.name);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.baidu.BaiduMap");
                this.holder.activity.startActivity(intent);
            }
            else
            {
                // Shown when engine 1 is chosen but the map app is missing; no route is started in
                // that case.
                DownloadEngineDialog mEngineDialog = new DownloadEngineDialog(this.holder.activity);
                mEngineDialog.configureForEngine(8);
                mEngineDialog.show();
            }
        }
        else
        {
            Intent intent_nav = new Intent(this.holder.activity, RoutePlanActivity.class);
            // Degrees are scaled to microdegrees and truncated by the int cast. For example,
            // 39.9151239 becomes 39915123, so the extra reads "39915123,<longitude>".
            intent_nav.putExtra("starting_point", new StringBuilder(String.valueOf((int)(this.chatModel.startLatitude * 1000000.0))).append(",").append((int)(this.chatModel.startLongitude * 1000000.0)).toString());
            Log.i("ChatAdapter", "STARTING_POINT  " + (int)(this.chatModel.startLatitude * 1000000.0) + "," + (int)(this.chatModel.startLongitude * 1000000.0));
            GeoPoint endPoint1 = ((AppInfo2) this.chatModel.listItems.get(index)).point;
            // The end point is already in E6 form, so its integers are written as they are. This
            // matches the start extra's unit.
            intent_nav.putExtra("end_point", new StringBuilder(String.valueOf(endPoint1.getLatitudeE6())).append(",").append(endPoint1.getLongitudeE6()).toString());
            Log.i("ChatAdapter", "END_POINT  " + endPoint1.getLatitudeE6() + "," + endPoint1.getLongitudeE6());
            this.holder.activity.startActivity(intent_nav);
        }
    }
}
