// Stand-in for the Baidu map SDK's MKWalkingRouteResult. The code starts no such search, so it carries nothing.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	MKWalkingRouteResult() {
	}
}
