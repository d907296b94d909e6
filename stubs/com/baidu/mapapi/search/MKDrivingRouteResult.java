// Stand-in for the Baidu map SDK's MKDrivingRouteResult. The code starts no such search, so it carries nothing.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	MKDrivingRouteResult() {
	}
}
