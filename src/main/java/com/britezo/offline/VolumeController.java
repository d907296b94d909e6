package com.britezo.offline;

import android.content.Context;
import android.media.AudioManager;

/**
 * Silences system and notification sounds while the app listens (reason 0) or a call rings or goes
 * on (reason 1), and the ringer while an incoming call is announced.
 */
public final class VolumeController {

	/** The streams muted for a reason. */
	private static final int[] quietStreams = { AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION };

	private static VolumeController instance = null;

	private AudioManager audioManager = null;
	/** One bit per reason that holds the quiet streams muted. */
	private int mutedReasons = 0;
	/** The ring volume before mute, or -1 while the ringer is not muted. */
	private int savedRingVolume = -1;

	private VolumeController() {
	}

	public static synchronized VolumeController getInstance() {
		if (instance == null) {
			instance = new VolumeController();
		}
		return instance;
	}

	/**
	 * Silences the ringer, so an announcement of the caller can be heard.
	 */
	public final synchronized void mute(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (savedRingVolume < 0) {
			savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		}
		audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
	}

	/**
	 * Gives the ringer back the volume it had before mute.
	 */
	public final synchronized void unmute() {
		if (audioManager != null && savedRingVolume >= 0) {
			audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
		}
		savedRingVolume = -1;
	}

	/**
	 * Mutes system and notification sounds for the reason; they stay muted until every reason is
	 * withdrawn.
	 */
	public final synchronized void muteFor(Context context, int reason) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (mutedReasons == 0) {
			for (int stream : quietStreams) {
				audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_MUTE, 0);
			}
		}
		mutedReasons |= 1 << reason;
	}

	public final synchronized void unmuteFor(Context context, int reason) {
		int bit = 1 << reason;
		if ((mutedReasons & bit) == 0) {
			return;
		}
		mutedReasons &= ~bit;
		if (mutedReasons == 0) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			for (int stream : quietStreams) {
				audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_UNMUTE, 0);
			}
		}
	}
}
