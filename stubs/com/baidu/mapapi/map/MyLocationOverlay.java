// Stand-in for the Baidu map SDK's MyLocationOverlay (the code only declares it).
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
}
