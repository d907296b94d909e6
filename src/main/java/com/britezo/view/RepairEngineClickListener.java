/*
 * Starts the offline engine download service only when an active network connection exists;
 * otherwise it shows a toast saying the network is not connected.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.util.NetworkUtil;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.ToastHelper;

/**
 * Starts an offline engine repair when clicked: downloads the engine again.
 */
final class RepairEngineClickListener implements View.OnClickListener {

	final RepairOfflineEngineActivity activity;
	
	RepairEngineClickListener(RepairOfflineEngineActivity repairofflineenginecactivity) {
		super();
		activity = repairofflineenginecactivity;
	}
	
	@Override
	public final void onClick(View v) {
		if(NetworkUtil.isActiveNetworkConnected(activity.mContext))
        {
            OfflineEngineManager.startEngineDownloadService(activity.mContext);
            return;
        } else
        {
            // Nothing is queued for later; the user must click again once connected.
            ToastHelper.getInstance(activity.mContext).show("网络未连接");
            return;
        }
	}
}
