/*
 * Observer for Bluetooth connection changes. It shows or hides the Bluetooth icon, shows the
 * activity's Bluetooth banner with connected or disconnected text, and schedules the banner to be
 * hidden.
 */
package com.britezo.view;

import android.util.Log;
import android.view.View;

import com.britezo.R;
import com.britezo.event.BluetoothConnObserver;

final class BluetoothStateListener implements BluetoothConnObserver {
    final VoiceSearchActivity activity;

    BluetoothStateListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onBluetoothChanged(boolean isConnected) {
        Log.i("VoiceSearchActivity", "blue conn : " + isConnected);
        if (isConnected) {
            activity.m_ImgBluetooth.setVisibility(View.VISIBLE);
            activity.showWwView(VoiceSearchActivity.SHOW_BLUETOOTH_VIEW);
            // The banner text view may be null, so it is only updated when present.
            if (activity.m_WmTextBluetooth != null) {
                activity.m_WmTextBluetooth.setText(activity.getString(R.string.bluetooth_connected));
			}
        } else {
            activity.m_ImgBluetooth.setVisibility(View.GONE);
            activity.showWwView(VoiceSearchActivity.SHOW_BLUETOOTH_VIEW);
            if (activity.m_WmTextBluetooth != null) {
                activity.m_WmTextBluetooth.setText(activity.getString(R.string.bluetooth_disconnected));
			}
		}
		
        // Both branches reach here, and HideBluetoothViewRunnable hides the banner 2500 ms later
        // through the activity's handler.
        activity.mHandler.postDelayed(new HideBluetoothViewRunnable(this), 2500);
	}
}
