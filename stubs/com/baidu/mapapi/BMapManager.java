// Stand-in for the Baidu map SDK's BMapManager. There is no key server here: a blank key is the
// only key error, reported as ERROR_PERMISSION_DENIED on the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.MKEvent;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, final MKGeneralListener listener) {
		if (strKey != null && strKey.trim().length() > 0) {
			return true;
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPermissionState(MKEvent.ERROR_PERMISSION_DENIED);
				}
			});
		}
		return false;
	}

	public void destroy() {
	}
}
