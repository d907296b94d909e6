package com.britezo.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.britezo.common.AppConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.view.VoiceSearchActivity;

/**
 * 耳机按键. With headset wake-up on (headsetKey), releasing the headset button while no call is
 * going on opens the main screen with HEADSET_COMMAND, which starts listening. During a call the
 * button is left to the phone (CallMgr answers calls with it). When the headset is pulled out,
 * speech stops rather than go on through the speaker.
 */
public class MediaButtonReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			TtsPlayer.stop();
			return;
		}
		if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			return;
		}
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
			return;
		}
		int code = event.getKeyCode();
		if (code != KeyEvent.KEYCODE_HEADSETHOOK && code != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			return;
		}
		if (context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).getInt(AppConstants.headsetKey, 0) != 1) {
			return;
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			return;
		}
		Intent main = new Intent(context, VoiceSearchActivity.class);
		main.setAction("HEADSET_COMMAND");
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(main);
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
	}
}
