// Stand-in for the Baidu map SDK's MKGeneralListener: told about network and key problems.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
