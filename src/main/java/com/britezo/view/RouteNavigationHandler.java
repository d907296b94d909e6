/*
 * Receives a route URI string in message.obj, resets the layout and confirms to the route listener
 * if one is set. It then starts a VIEW intent for that URI restricted to one map package. Any
 * failure, such as no matching activity, is printed and ignored.
 */
package com.britezo.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class RouteNavigationHandler extends Handler {

	final RouteNavigationLayout layout;
	
	RouteNavigationHandler(RouteNavigationLayout routenavigationlayout) {
		super();
		layout = routenavigationlayout;
	}
	
	@Override
	public final void handleMessage(Message message) {
		layout.reset();
        if(layout.routeListener != null)
       	 	layout.routeListener.confirm();
        try
        {
       	 	String uriString = (String)message.obj;
            Intent intent = new Intent();
            Uri uri = Uri.parse(uriString);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(uri);
            intent.setPackage("com.autonavi.minimap");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(0x10000000);
            layout.context.startActivity(intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
}
