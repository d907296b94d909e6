// Stand-in for the Baidu map SDK's MKTransitRouteResult. The code starts no such search, so it carries nothing.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	MKTransitRouteResult() {
	}
}
