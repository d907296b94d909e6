package com.britezo.tts;

/**
 * Speech output constants: the preference keys that choose the engine, and the "mode" values of a
 * TtsPlayer request bundle.
 */
public final class TtsConstants {

	private TtsConstants() {
	}

	// ------------------------------------------------------------------ preference keys

	/**
	 * The speech engine (setting_tts_value): 0 the app's own voices, 1 the Samsung engine, 2 the
	 * system engine, 3 the online iFlytek engine, 4 the Shanda app.
	 */
	public static final String ttsEngineKey = "tts_engine";
	/**
	 * Which of the app's own voices speak (tts_mode_items): 0 the online iFlytek voices
	 * (voiceIflyPersonKey), 1 the offline SinoVoice voices (voiceLingyunPersonKey).
	 */
	public static final String ttsModeKey = "tts_mode";
	/** 1 when the chosen role's voice is installed, 0 while it still has to be downloaded. */
	public static final String KEY_ROLE_AVAILABLE = "role_available";
	/** The recognition engine used for dictating SMS replies. */
	public static final String smsRecogEngineKey = "sms_recog_engine";

	// ------------------------------------------------------------------ request modes

	/** Speaks "msg" once; the end broadcast carries "need_talk" and "need_speak". */
	public static final String MODE_SPEAK = "speak";
	/** Stops whatever is being spoken. */
	public static final String MODE_CANCEL = "cancel";
	/** Reads an SMS aloud: sender "msgId" and body "msg", as the SMS prompt settings say. */
	public static final String MODE_MESSAGE = "message";
	/** Speaks "msg" as often as the call repeat count says, or until stopped: the incoming-call announcement. */
	public static final String MODE_KEEP_SPEAKING = "keep_speaking";
	/** Speaks a list: the "content" string list, or the "callName_array" names. */
	public static final String MODE_LIST = "list";
	/** Speaks "content". */
	public static final String MODE_CONTENT = "content";
	/** Speaks "content" and keeps it as the saved text. */
	public static final String MODE_CONTENT_SAVED = "content_saved";
	/** Speaks nothing. */
	public static final String MODE_IGNORED = "ignored";
	/** Announces a call being placed to "callName". */
	public static final String modeCallDirect = "call_direct";
	/** Asks whether to call "callName". */
	public static final String modeCallConfirm = "call_confirm";
}
