// Stand-in for the Baidu location SDK's BDNotifyListener: a listener for arriving near a place.
// The code registers none, so the stand-in's LocationClient calls none.
package com.baidu.location;

public abstract class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}
