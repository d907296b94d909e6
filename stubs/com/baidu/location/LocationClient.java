// Stand-in for the Baidu location SDK's LocationClient. When started, and on each requestLocation
// while started, it reports the fix given by the standin.location setting (see BDLocation) to its
// listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (!started) {
			started = true;
			report();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a fix will be reported, 1 when the client is not started, 2 with no listener. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		if (listeners.isEmpty()) {
			return 2;
		}
		report();
		return 0;
	}

	private void report() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A stop before delivery drops the fix.
				if (!started) {
					return;
				}
				BDLocation location = BDLocation.fromSetting("all".equals(option.addrType));
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
