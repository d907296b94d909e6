package com.britezo.common;

import android.os.Environment;

import com.britezo.R;

/**
 * Application-wide constants: server addresses, preference file names and keys, bundle and JSON
 * keys, and the built-in resource lists.
 */
public final class AppConstants {

	private AppConstants() {
	}

	// ------------------------------------------------------------------ application

	public static final String appName = "Britezo";
	public static final String packageName = "com.britezo";
	public static final String TAG = appName;

	/** Folder on external storage that holds downloads, logs and temporary images. */
	public static final String appDirName = "Britezo";
	public static final String appDataDir = Environment.getExternalStorageDirectory().getPath() + "/" + appDirName;
	public static final String tempImageDir = appDataDir;

	public static final int BUFFER_SIZE = 1024;
	public static final int bufferSize = BUFFER_SIZE;
	/** Recording sample rate in Hz. */
	public static final int sampleRate = 16000;

	public static final String imsiNullMessage = "imsi is null";

	/** Set once a layout with the third extension button is built. */
	public static boolean isServerOverridden = false;

	// ------------------------------------------------------------------ server addresses

	/** Base of every server address; set it with -Dbritezo.server=http://host:port */
	public static final String serverBase = System.getProperty("britezo.server", "http://127.0.0.1:18080");

	// NetworkUtil.open() appends "?imsi=...", so these carry no query string.
	public static final String nlpServiceUrl = serverBase + "/nlp";
	public static final String recoAudioToTxtUrl = serverBase + "/reco";
	public static final String qaServiceUrl = serverBase + "/qa";
	public static final String validUserUrl = serverBase + "/valid";
	public static final String lbsUrl = serverBase + "/lbs";
	public static final String syncAppsUrl = serverBase + "/syncapps";
	public static final String feedbackUrl = serverBase + "/feedback";
	public static final String getAudioByTxtUrl = serverBase + "/tts";
	public static final String audioByTxtUrl2 = serverBase + "/tts2";
	/** Text commands are sent to the NLP service whichever of these the caller passes. */
	public static final String textCommandType = nlpServiceUrl;
	public static final String nameKey = nlpServiceUrl;
	public static final String TEXT_COMMAND_SOURCE = nlpServiceUrl;

	public static final String busiUrl = serverBase + "/busi";
	public static final String accountServiceUrl = serverBase + "/account";
	/** The caller appends "?city_id=..." */
	public static final String weatherUrl = serverBase + "/weather";
	/** weatherBaseUrl + city code + weatherPageSuffix gives the city's index page (JSON). */
	public static final String weatherBaseUrl = serverBase + "/weather/";
	public static final String weatherPageSuffix = ".json";

	public static final String siteUrl = serverBase + "/site/";
	public static final String siteBaseUrl = serverBase + "/site";
	public static final String weiboUrl = serverBase + "/weibo";
	public static final String qqWeiboUrl = serverBase + "/qqweibo";

	// ------------------------------------------------------------------ request parameters

	/** Query parameter telling the server whether recognition speed-up is on. */
	public static final String speedUpKey = "speed_up";
	/** Request header carrying imsi|imei|device|network. */
	public static final String asrAgentKey = "asr-agent";

	// ------------------------------------------------------------------ preference files

	/** The one settings file; every name below that reads or writes the same settings points here. */
	public static final String prefsName = "britezo_settings";
	public static final String PREFS_NAME = prefsName;
	public static final String preferenceName = prefsName;
	public static final String sharedPrefsName = prefsName;
	public static final String sharedPreferencesName = prefsName;
	public static final String settingsPrefsName = prefsName;
	public static final String settingPrefsName = prefsName;
	public static final String settingsName = prefsName;
	/** Download percent per package; DownloadProgressHandler writes it into PREFS_NAME. */
	public static final String downloadProgressPrefs = prefsName;
	/** Holds only the first-use flag. */
	public static final String configPrefsName = "britezo_config";
	/** File name of the preferences that hold isNeedUpdateKey. */
	public static final String updateApplicationInfoKey = "update_application_info";

	// ------------------------------------------------------------------ preference keys

	public static final String isFirstStartKey = "is_first_start";
	public static final String firstUseKey = isFirstStartKey;
	public static final String isNeedUpdateKey = "is_need_update";

	// identity and location
	public static final String imsiKey = "imsi";
	public static final String imeiKey = "imei";
	public static final String telKey = "tel";
	public static final String phoneKey = "phone";
	public static final String isInitPhoneKey = "is_init_phone";
	public static final String isLoggedInKey = "is_logged_in";
	public static final String cityNameKey = "city_name";
	public static final String gprsAddressKey = "gprs_address";
	public static final String gprsCityKey = "gprs_city";
	public static final String gprsLatitudeKey = "gprs_latitude";
	public static final String gprsLongitudeKey = "gprs_longitude";
	public static final String locAddrKey = gprsAddressKey;
	public static final String locCityKey = gprsCityKey;
	public static final String locLatKey = gprsLatitudeKey;
	public static final String locLonKey = gprsLongitudeKey;

	// general switches
	public static final String voiceTipOpenKey = "voice_tip_open";
	public static final String voiceTipKey = voiceTipOpenKey;
	public static final String autoRecoKey = "auto_reco";
	public static final String autoInputKey = autoRecoKey;
	public static final String autoDialKey = "auto_dial";
	public static final String autoConnectKey = "auto_connect";
	public static final String bluetoothAutoKey = autoConnectKey;
	public static final String bluetoothVoiceOpenKey = "bluetooth_voice_open";
	public static final String bluetoothVoiceKey = bluetoothVoiceOpenKey;
	public static final String automaticChatKey = "automatic_chat";
	public static final String shakeKey = "shake";
	public static final String shakeThresholdKey = "shake_threshold";
	public static final String headsetKey = "headset";
	public static final String silentKey = "silent";
	public static final String netControlKey = "net_control";
	public static final String wifiControlKey = "wifi_control";
	public static final String discernAcceleratedKey = "discern_accelerated";
	public static final String textSizeSelectKey = "text_size_select";
	public static final String newVoiceRecogEngineKey = "new_voice_recog_engine";
	public static final String friendlyPromptsKey = "friendly_prompts";
	public static final String integralPointTimeKey = "integral_point_time";
	public static final String realVoiceKey = "real_voice";
	public static final String saveMusicKey = "save_music";
	public static final String webSearchTypeKey = "web_search_type";
	public static final String searchEngineKey = "search_engine";
	public static final String searchChoiceKey = searchEngineKey;
	public static final String fourRowKey = searchEngineKey;
	public static final String fourRowChoiceKey = searchEngineKey;
	public static final String mapEngineKey = "map_engine";
	public static final String mapSelectionKey = mapEngineKey;
	public static final String oneRowKey = mapEngineKey;
	public static final String oneRowChoiceKey = mapEngineKey;

	// wake-up
	public static final String wakeupTypeKey = "wakeup_type";
	public static final String KEY_WAKEUP_MODE = wakeupTypeKey;
	public static final String KEY_WAKEUP_SWITCH = "wakeup_switch";
	public static final String KEY_FLOATING_BALL = "floating_ball";
	public static final String KEY_REMIND_INTERVAL = "remind_interval";
	public static final String KEY_DEFAULT_ON_OPTION = "default_on_option";
	public static final String KEY_DEFAULT_OFF_OPTION = "default_off_option";

	// calls
	public static final String voiceCallOpenKey = "voice_call_open";
	public static final String voiceCallKey = voiceCallOpenKey;
	public static final String callConfirmKey = "call_confirm";
	public static final String callHandsoffKey = "call_handsoff";
	public static final String voiceCallCountKey = "voice_call_count";
	public static final String voiceCallFormatKey = "voice_call_format";
	public static final String voiceCallFormatResultKey = "voice_call_format_result";
	public static final String voiceVolumeKey = "voice_volume";
	public static final String formatPhoneNameLeftContentKey = "format_phone_name_left_content";
	public static final String formatPhoneNameRightContentKey = "format_phone_name_right_content";

	// SMS
	public static final String voiceSmsOpenKey = "voice_sms_open";
	public static final String voiceSmsKey = voiceSmsOpenKey;
	public static final String voiceSmsSenderKey = "voice_sms_sender";
	public static final String voiceSmsContentKey = "voice_sms_content";
	public static final String voiceSmsCountKey = "voice_sms_count";
	public static final String voiceSmsFormatKey = "voice_sms_format";
	public static final String voiceSmsFormatResultKey = "voice_sms_format_result";
	public static final String smsDesktopKey = "sms_desktop";
	public static final String smsSendAddTailKey = "sms_send_add_tail";
	public static final String confirmInputSmsRemindKey = "confirm_input_sms_remind";
	public static final String formatSmsNameLeftContentKey = "format_sms_name_left_content";
	public static final String formatSmsNameRightContentKey = "format_sms_name_right_content";

	// driving mode: the drive* keys hold the driving values, the setting* keys keep the normal
	// values while driving mode is on
	public static final String driveModeKey = "drive_mode";
	public static final String driveWakeupTypeKey = "drive_wakeup_type";
	public static final String driveVoiceCallOpenKey = "drive_voice_call_open";
	public static final String driveVoiceSmsOpenKey = "drive_voice_sms_open";
	public static final String driveCallConfirmKey = "drive_call_confirm";
	public static final String driveCallHandsoffKey = "drive_call_handsoff";
	public static final String settingWakeupTypeKey = "setting_wakeup_type";
	public static final String settingVoiceCallOpenKey = "setting_voice_call_open";
	public static final String settingVoiceSmsOpenKey = "setting_voice_sms_open";
	public static final String settingCallConfirmKey = "setting_call_confirm";
	public static final String settingCallHandsoffKey = "setting_call_handsoff";
	public static final String optionIndexKey = "option_index";

	// quiet period
	public static final String notDisturbSwitchKey = "not_disturb_switch";
	public static final String disturbStartTimeKey = "disturb_start_time";
	public static final String disturbEndTimeKey = "disturb_end_time";

	// speech output
	public static final String voiceIflyPersonKey = "voice_ifly_person";
	public static final String voiceIflySpeedKey = "voice_ifly_speed";
	public static final String voiceLingyunPersonKey = "voice_lingyun_person";
	public static final String voiceLingyunSpeedKey = "voice_lingyun_speed";
	public static final String voiceLingyunDownloadSelectKey = "voice_lingyun_download_select";
	public static final String voiceDownloadSelectKey = "voice_download_select";
	public static final String voicePersonKey = "voice_person";
	public static final String KEY_ENGINE_TYPE = "engine_type";
	public static final String KEY_TOKEN = "token";

	// reminders and ringtones
	public static final String alarmRingTitleKey = "alarm_ring_title";
	public static final String alarmVolumeKey = "alarm_volume";
	public static final String remindAlarmUrlKey = "remind_alarm_url";
	public static final String ringVibrateKey = "ring_vibrate";
	public static final String ringtoneTitleKey = "ringtone_title";
	public static final String ringtoneUriKey = "ringtone_uri";

	// roles, scores and tips
	public static final String KEY_CURRENT_ROLE = "current_role";
	public static final String KEY_PENDING_ROLE = "pending_role";
	public static final String KEY_SCORE = "score";
	public static final String KEY_PERCENT = "percent";
	public static final String personScoreKey = "person_score";
	public static final String personBeatKey = "person_beat";
	public static final String btTipCountKey = "bt_tip_count";
	public static final String recoTipCountKey = "reco_tip_count";
	public static final String hasContactKey = "has_contact";
	public static final String setBalanceTimeKey = "set_balance_time";

	// cached summaries (PreferenceStore)
	public static final String todayWeatherInfoKey = "today_weather_info";
	public static final String todayNewsInfoKey = "today_news_info";

	// ------------------------------------------------------------------ intents and bundles

	/** Broadcast that asks the main screen to continue the conversation. */
	public static final String automaticChatReceiveKey = "com.britezo.automatic_chat_receive";
	public static final String customBroadcastAction = automaticChatReceiveKey;
	public static final String smsDesktopReplyKey = "sms_desktop_reply";
	// WebViewActivity extras and search types
	public static final String dianpingKey = "dianping";
	public static final String tripKey = "trip";
	public static final String cityIdKey = "city_id";
	public static final String lbsIdKey = "lbs_id";
	public static final String scIdKey = "sc_id";
	public static final String checkInDateKey = "check_in_date";
	public static final String checkOutDateKey = "check_out_date";
	/** Category id that means no particular category. */
	public static final String defaultCode = "0";

	// ------------------------------------------------------------------ server JSON

	public static final String sessionCodeKey = "session_code";
	public static final String titleKey = "title";
	public static final String queryKey = "query";
	public static final String targetKey = "target";
	public static final String commandListKey = "command_list";
	public static final String phoneNumKey = "phonenum";
	public static final String phoneNoKey = "phone_no";
	public static final String msgCodeKey = "msg_code";
	public static final String newsTitleKey = "news_title";
	// "command" values
	public static final String querySmsKey = "query_sms";
	public static final String exitKey = "exit";
	// "type" values of a talk reply that need the user's phone number
	public static final String queryBalanceKey = "query_balance";
	public static final String querySumKey = "query_sum";
	public static final String queryServiceTypeKey = "query_service_type";

	// chat item types
	public static final String showConfirmLayoutKey = "show_confirm_layout";
	public static final String showAdvertLayoutKey = "show_advert_layout";

	// ------------------------------------------------------------------ messages and modes

	/** arg2 of a joke/news message: fetch the next page. */
	public static final int actionRefresh = 1;
	/** arg2 of a joke/news message: speak message.obj. */
	public static final int actionSpeak = 2;
	public static final int nextPageFlag = actionRefresh;
	public static final int newsItemFlag = actionSpeak;

	/** Where text recognised in the floating window is sent as a command. */
	public static final String FLOAT_SPEAK_MODE = nlpServiceUrl;

	// ------------------------------------------------------------------ built-in lists

	/** iFlytek voice names, indexed by voiceIflyPersonKey. */
	public static final String[] voiceIflyPersons = { "xiaoyan", "xiaoyu", "vixq", "vixf", "vixx" };
	public static final String[] weatherCodes = voiceIflyPersons;

	/** Head icons, indexed by the "face" preference. */
	public static final int[] recoIconResIds = { R.drawable.const_face_0, R.drawable.const_face_1,
			R.drawable.const_face_2 };
	/** Role grid icons and their names (one per role, same order as recoIconResIds). */
	public static final int[] tipIconResIds = { R.drawable.const_role_0, R.drawable.const_role_1,
			R.drawable.const_role_2 };
	public static final int[] buttonIds = { R.string.const_role_name_0, R.string.const_role_name_1,
			R.string.const_role_name_2 };

	/** Chat backgrounds, indexed by the "bg" preference, and their thumbnails for the picker. */
	public static final int[] ringIconResIds = { R.drawable.const_bg_0, R.drawable.const_bg_1,
			R.drawable.const_bg_2, R.drawable.const_bg_3 };
	public static final int[] wakeIconResIds = { R.drawable.const_bg_thumb_0, R.drawable.const_bg_thumb_1,
			R.drawable.const_bg_thumb_2, R.drawable.const_bg_thumb_3 };

	/** Fixed launcher backgrounds: names and images, same order. */
	public static final int[] bgNameIds = { R.string.const_bg_name_0, R.string.const_bg_name_1,
			R.string.const_bg_name_2, R.string.const_bg_name_3 };
	public static final int[] bgImageIds = { R.drawable.const_launcher_bg_0, R.drawable.const_launcher_bg_1,
			R.drawable.const_launcher_bg_2, R.drawable.const_launcher_bg_3 };
}
