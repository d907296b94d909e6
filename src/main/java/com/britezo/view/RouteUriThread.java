/*
 * Runs as a background thread that waits for the layout's geocodeDone flag. If both the start and
 * end names are then non-empty, it builds a route URI from the layout's coordinates and names and
 * sends it in a Message to the layout's handler. The mode string picks the t value: walk gives 4,
 * bus gives 1, and anything else gives 2.
 */
package com.britezo.view;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.britezo.util.StringUtils;

final class RouteUriThread extends Thread {

    RouteUriThread(RouteNavigationLayout routenavigationlayout, String s)
    {
        super();
        layout = routenavigationlayout;
        mode = s;
    }

    @Override
    public final void run()
    {
        // wait until geocoding of start and end address has finished
        do
        {
            if(layout.geocodeDone)
                break;
        } while(true);
        Log.i("RouteNavigationLayout", (new StringBuilder("str_sAddr:")).append(layout.startName).append(",str_eAddr:").append(layout.endName).toString());
        // If either name is empty, no message is sent and the handler is never reached.
        if(StringUtils.isNotEmpty(layout.startName) && StringUtils.isNotEmpty(layout.endName))
        {
            int i;
            if("walk".equals(mode))
                i = 4;
            else
            if("bus".equals(mode))
                i = 1;
            else
                i = 2;
            // The names are appended URI-encoded. Mode "bus" ends the URI with
            // "&t=1&showType=1".
            String s = (new StringBuilder("androidamap://route?sourceApplication=quicksay&slat=")).append(layout.startLatitude).append("&slon=").append(layout.startLongitude).append("&sname=").append(Uri.encode(layout.startName)).append("&dlat=").append(layout.endLatitude).append("&dlon=").append(layout.endLongitude).append("&dname=").append(Uri.encode(layout.endName)).append("&dev=0&m=0&t=").append(i).append("&showType=1").toString();
            Log.i("RouteNavigationLayout", (new StringBuilder("uriString:")).append(s).toString());
            // Only obj is set and what stays 0, so the receiver must take the URI from obj.
            Message message = new Message();
            message.obj = s;
            layout.handler.sendMessage(message);
        }
    }

    final RouteNavigationLayout layout;
    private final String mode;
}
