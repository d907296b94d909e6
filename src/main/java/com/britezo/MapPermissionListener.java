/*
 * Receives the map SDK's general callbacks: network-state reports are ignored, and permission code
 * 300 sets the app-wide m_bKeyRight to false.
 */
package com.britezo;

import com.baidu.mapapi.MKGeneralListener;

public final class MapPermissionListener implements MKGeneralListener {

	@Override
	public final void onGetNetworkState(int iError) {
	}

	@Override
	public final void onGetPermissionState(int iError) {
	   if(iError == 300){
		   // 授权Key错误
		   VoiceApplication.mDemoApp.m_bKeyRight = false;
	   }
	}

}
