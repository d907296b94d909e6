package com.britezo.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.tts.TtsPlayer;

/**
 * 电源按键: pressing the power key turns the screen off, which stops the speech in progress (an
 * SMS or call announcement, say).
 */
public class PowerKeyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			TtsPlayer.stop();
		}
	}
}
