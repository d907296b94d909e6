/*
 * Reports the type of a connected network by scanning every NetworkInfo that ConnectivityManager
 * returns, and gives -1 when no network is connected.
 */
package com.britezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeDetector
{
  private ConnectivityManager connectivityManager;
  private NetworkInfo activeNetwork;

  public NetworkTypeDetector(Context paramContext)
  {
    this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
    this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
  }

  /**
   * The type of the last connected network wins, except once Wi-Fi (type 1) has been recorded,
   * because the next connected network then returns 1. So both mobile then Wi-Fi and Wi-Fi then
   * mobile give 1.
   */
  public final int getNetworkType()
  {
    int i = -1;
    NetworkInfo[] arrayOfNetworkInfo = this.connectivityManager.getAllNetworkInfo();
    if ((arrayOfNetworkInfo != null) && (arrayOfNetworkInfo.length > 0))
    {
      for (NetworkInfo localNetworkInfo : arrayOfNetworkInfo)
      {
        if (localNetworkInfo.isConnected())
        {
          // a connected Wi-Fi network (type 1) is kept once found
          if (i == 1)
            return i;
          i = localNetworkInfo.getType();
        }
      }
    }
    return i;
  }
}
