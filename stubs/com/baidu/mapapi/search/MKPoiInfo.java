// Stand-in for the Baidu map SDK's MKPoiInfo: one place of a search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public String uid;
	public GeoPoint pt;
	/** 0 a place, 1 a bus stop, 3 a subway station. */
	public int ePoiType;
	public boolean hasCaterDetails;

	public MKPoiInfo() {
	}
}
