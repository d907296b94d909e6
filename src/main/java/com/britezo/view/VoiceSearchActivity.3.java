package com.britezo.view;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.britezo.R;
import com.britezo.StateListener;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.MediaItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.service.DaemonService;
import com.britezo.service.FloatService;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;
import com.britezo.tts.TextToSpeechService;
import com.britezo.tts.TextToSpeechServiceIFly;
import com.britezo.tts.TextToSpeechServiceLocal;
import com.britezo.tts.TextToSpeechServiceNet;
import com.britezo.tts.TextToSpeechServiceSnda;
import com.britezo.tts.TtsPlayer;
import com.britezo.tts.TtsUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.adapters.ChatAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	static VoiceSearchActivity m_ins = null;
	Context mContext = null;
	ChatAdapter adapter = null;
	ScrollListView chatListView = null;
	SharedPreferences settings = null;
	private WindowManager m_WManager;
	private boolean m_IsWmShwo;
	private View m_WmView;
	private long delay_scroll_wait;
	private boolean isAutoVoiceReco;
	private boolean isInInitEngine;
	boolean m_IsStartRec;
	private View m_EditFooterView;
	ScrollLayout m_ScrollEditLayout;
	private LinearLayout menu_voice, menu_help, menu_settings, menu_clean,
	menu_drivemode,menu_exit, menu_person_info, menu_feedback;
	 List getMediaList;
	private ScrollToScreenListener m_ScrollToScreenListener;
	private String m_RegardsString;
	private String helpStr;

	String local_search_where = "";
	String eat_flag = "";

	String local_search_where_detial = "";
	String local_search_query_num = "";

	String getCallName;
	String getCallNum;
	private void getDatas(Intent intent) {
		// A null intent or empty extras always resets the desktop-reply flag.
		if (intent == null) {
			sms_disktop_reply = false;
		} else {
			Bundle b = intent.getExtras();
			if (b != null && b.size() > 0) {
				sms_disktop_reply = b
						.getBoolean(AppConstants.smsDesktopReplyKey);
				if (sms_disktop_reply) {
					getCallName = b.getString("call_name");
					getCallNum = b.getString("call_num");
				}
				if (sms_disktop_reply) {
					initSendSms(getCallName, getCallNum);
				}
			} else {
				sms_disktop_reply = false;
			}
		}
	}

	/**
	 * Maps a spoken place name to a search category by dropping one trailing 馆, 厅 or 店. For
	 * example, 火锅店 becomes 火锅, 餐馆 becomes 美食, and 茶馆 and 茶餐厅 stay whole. Needs callName to be
	 * non-null, and an empty name comes back unchanged.
	 */
	final String getDpCategory(){
		String category = callName;
		if ("餐馆".equals(callName)) {
			category = "美食";
		} else if (callName.endsWith("馆")
				&& ( ! ("茶馆".equals(callName)) ) ) {
			category = callName.substring(0, callName.length() - 1);
		} else if (callName.endsWith("厅")
				&& !("茶餐厅".equals(callName))) {
			category = callName.substring(0, callName.length() - 1);
		} else if (callName.endsWith("店")) {
			category = callName.substring(0, callName.length() - 1);
		}
		return category;
	}

	String callName = "";
	private boolean sms_disktop_reply;
	private boolean need_speak_other;
	/**
	 * Blocking network read, which must not run on the main thread on newer Android. Returns null
	 * on any IO failure.
	 */
	public static Drawable getDrawable(String url) {
		URL aURL;
		try {
			aURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) aURL
					.openConnection();
			conn.setDoInput(true);

			InputStream is = conn.getInputStream();
			Drawable d = BitmapDrawable.createFromStream(is, null);
			is.close();
			return d;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	private void getFooterView() {
		m_BtnBackReco = (LinearLayout) m_EditFooterView
				.findViewById(R.id.back_to_ment);
		m_EditSpeechText = (EditText) m_EditFooterView
				.findViewById(R.id.et_speech_text);
		m_BtnSendSpeechText = (Button) m_EditFooterView
				.findViewById(R.id.btnSend);

		m_ScrollToScreenListener = new FooterSignCallback(this);

		m_ScrollEditLayout.setScrollToScreenListener(m_ScrollToScreenListener);

		m_BtnBackReco.setOnClickListener(this);
		m_BtnBackReco.setOnTouchListener(new TouchHideListener(this));
		m_BtnSendSpeechText.setOnClickListener(this);
	}

	/**
	 * May return null.
	 */
	public static VoiceSearchActivity getInstance() {
		return m_ins;
	}


	Handler mHandler = null;
	private void getIntentResult() {
		Intent preData = getIntent();
		if (preData != null) {
			String result = preData.getStringExtra("float_result");
			if (StringUtils.isNotEmpty(result)) {
				boolean isMoreMenuFloatApp = preData.getBooleanExtra(
						"more_app_code", false);
				// The floating-pressed state is cleared on both paths before the result is
				// handled.
				if (isMoreMenuFloatApp) {
					VoiceApplication.getInstance().setFloatingPressed(false);
					openApp(result,
							preData.getStringExtra("FLOAT_PARSE_RESULT"),
							isMoreMenuFloatApp);

				} else {
					VoiceApplication.getInstance()
					.setFloatingPressed(false);
					parseResult(result, true);
				}
			}
		}
	}

	private LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(300);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0);
		translate.setDuration(500);
		set.addAnimation(translate);
		// The set's duration is its longest child, 500 ms, so a delay of 0.5 starts each row about
		// 250 ms after the one before.
		return new LayoutAnimationController(set, 0.5f);
	}

	final ChatItem getMusicList(List list) {
		// Null or empty input gives null rather than an empty item.
		if (list == null || list.size() <= 0) {
			return null;
		}

		int count = list.size();
		ChatItem item = new ActivityChatItem(this);
		item.type = "music";
		item.id = "music";
		item.title = (getResources()
				.getString(R.string.music_name));
		item.items = new ArrayList<AppInfo2>();
		for (int i = 0; i < count; i++) {
			MediaItem media = (MediaItem) getMediaList.get(i);
			String name = media.title;
			AppInfo2 app = new AppInfo2();
			app.icon = getResources().getDrawable(
					R.drawable.ic_launcher_music);
			app.selected = false;
			app.label = name;
			app.subtitle = media.artist;
			item.items.add(app);
		}
		return item;
	}

	private void getNextJokeMessages() {
	}

	private void getWeather(String weatherCity) {

		CommonUtil.executor
				.execute(new WeatherSearchTask(this, weatherCity));
	}
	public static boolean hasShortcut(Context context) {
		boolean result = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			String title = packageManager.getApplicationLabel(
					packageManager.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA)).toString();

			String uriStr;
			// The launcher's favorites provider authority differs below API 8. Any query failure,
			// including a missing provider, is swallowed and reported as false.
			if (android.os.Build.VERSION.SDK_INT < 8) {
				uriStr = "content://com.android.launcher.settings/favorites?notify=true";
			} else {
				uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
			}
			Uri CONTENT_URI = Uri.parse(uriStr);
			Cursor cursor = context.getContentResolver().query(CONTENT_URI,
					null, "title=?", new String[] { title }, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}
	final void hideWwView() {
		// Removal happens only while the view is shown and not recording. The flag is reset so
		// removeView is never called twice on the same view.
		if (m_WManager != null && m_WmView != null && m_IsWmShwo
				&& !m_IsStartRec) {
			m_WManager.removeView(m_WmView);
			m_IsWmShwo = false;
		}
	}

	private void hotlineCall(final String cmd) {
		mHandler.post(new HotlineServiceRunnable(this, cmd));

	}

	private void initMoreMenuListener() {
		menu_voice.setOnClickListener(this);
		menu_help.setOnClickListener(this);
		menu_memo.setOnClickListener(this);
		menu_settings.setOnClickListener(this);
		menu_clean.setOnClickListener(this);
		menu_exit.setOnClickListener(this);
		menu_person_info.setOnClickListener(this);
		menu_feedback.setOnClickListener(this);
		menu_drivemode.setOnClickListener(this);
	}
	private LinearLayout menu_memo;

	private void initMoreMenuView(View view) {
		menu_voice = (LinearLayout) view.findViewById(R.id.menu_voice_setting);
		menu_help = (LinearLayout) view.findViewById(R.id.menu_help);
		menu_memo = (LinearLayout) view.findViewById(R.id.menu_memo);
		menu_settings = (LinearLayout) view.findViewById(R.id.menu_settings);
		menu_clean = (LinearLayout) view.findViewById(R.id.btn_clean);
		menu_exit = (LinearLayout) view.findViewById(R.id.btn_exit);
		menu_person_info = (LinearLayout) view.findViewById(R.id.menu_person_info);
		menu_feedback = (LinearLayout) view.findViewById(R.id.menu_feedback);
		menu_drivemode = (LinearLayout) view.findViewById(R.id.menu_drivemode);

		menu_voice.findViewById(2131427577);
		menu_voice.findViewById(2131427575);

		// The voice menu entry is hidden whenever ads are disabled.
		if (!CommonUtil.isAdEnabled(mContext)) {
			menu_voice.setVisibility(View.GONE);
		}
	}

	final void initSendSms(String callName, String callNum) {
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("call_name", callName);
			localJSONObject.put("call_num", callNum);
			localJSONObject.put("call_type", "");
			localJSONObject.put("asr_txt", "");
			// org.json drops the key when the value is null, so an unsaved draft leaves
			// send_msg_save out.
			localJSONObject.put("send_msg_save", saveSmsContent);
			localJSONObject.put("command", "send_sms");
			sendSms(localJSONObject.toString());
			// Cleared after sending so a later pass through initVoice is not blocked by the
			// desktop reply.
			sms_disktop_reply = false;
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}

	private void initVoice() {
		if (!VoiceApplication.getInstance().getFloatingPressed()
				&& StringUtils.isNotEmpty(helpStr)
				&& !VoiceApplication.getInstance().getPlayMusic()) {
			// need_speak_other suppresses the delayed prompt once and is consumed here.
			if (need_speak_other) {
				need_speak_other = false;
			} else if (!sms_disktop_reply
					&& getCallName.trim().length() <= 0
					&& (!isAutoVoiceReco)
					&& (!TtsPlayer.isPlaying())
					&& (getIntent().getAction() == null || (!getIntent()
							.getAction().equals("WAKEUP_COMMAND") && !getIntent()
							.getAction().equals(
									"android.intent.action.VOICE_COMMAND")))) {
				// The prompt is posted 3000 ms later only when nothing else is speaking or
				// listening and the launch was not a wake-up or voice command.
				mHandler.postDelayed(new IntentFromBongRunnable(this), 3000);
			}
		}
	}


	private String judgeStr() {
		String regardsStr = CommonUtil.getMyName(mContext);
		if (StringUtils.isNotEmpty(regardsStr)) {
			// With a stored name the greeting is the name plus m_RegardsString, otherwise helpStr.
			regardsStr = regardsStr + m_RegardsString;
		} else {
			regardsStr = helpStr;
		}
		return regardsStr;
	}

	private void killProcess() {
		/* kill java虚拟机 */
		stopService(new Intent(this, DaemonService.class));
		stopService(new Intent(this, FloatService.class));
		stopService(new Intent(this, TextToSpeechService.class));
		stopService(new Intent(this, TextToSpeechServiceNet.class));
		stopService(new Intent(this, TextToSpeechServiceLocal.class));
		stopService(new Intent(this, TextToSpeechServiceIFly.class));
		stopService(new Intent(this, TextToSpeechServiceSnda.class));

		cancelNotifyIcon();

		// Services and the notification icon are cleaned up first, because nothing after the kill
		// runs.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	String saveSmsContent;
	private void kuaishuoFuncCommand(final String cmd) {
		mHandler.post(new CommandDispatchRunnable(this, cmd));
	}

	String srid = "";
	String scid = "";

	private void localSearch(String result) {
		try {
			String local_search_query_txt = "";
			String gjz = "";
			String eatFlag = "";
			// Set before parsing, so lastResult keeps even input that fails to parse.
			lastResult = result;
			JSONObject json = new JSONObject(result);

			// With query_num, the detail comes from local_name. Without it, the detail is the
			// recognized text and any earlier query_num is reset to empty.
			if (!json.isNull("query_num")) {
				local_search_query_num = json.getString("query_num");
				if (!json.isNull("local_name")) {
					local_search_where_detial = json.getString("local_name");
				}
				if (!json.isNull("asr_txt")) {
					local_search_query_txt = json.getString("asr_txt");
				}
			} else {
				if (!json.isNull("asr_txt")) {
					local_search_query_txt = json.getString("asr_txt");
					local_search_where_detial = local_search_query_txt;
				}
				local_search_query_num = "";
			}
			if (!json.isNull("serv_name")) {
				gjz = json.getString("serv_name");
			}
			if (!json.isNull("serv_phone")) {
				json.getString("serv_phone");
			}
			if (!json.isNull("serv_phone")) {
				scid = json.getString("serv_phone");
			}

			if (!json.isNull("local")) {
				srid = json.getString("local");
			}
			if (!json.isNull("local_name")) {
				local_search_where = json.getString("local_name");
			}
			if (!json.isNull("eat_flag")) {
				eatFlag = json.getString("eat_flag");
			}

			// Open input modes take the text first, in this order, so a pending SMS wins over
			// route, weibo and education. Only with none of them set does this become a new place
			// search.
			if (isSendSms) {
				appendSmsContent(local_search_query_txt);
			} else if (isRouteNavigation) {
				addRouteContent(local_search_query_txt);
			} else if (isSendWeibo) {
				appendSnsContent(local_search_query_txt);
			} else if (isEducation) {
				appendEducationContent(local_search_query_txt);
			} else {
				// callName must stay non-null because getDpCategory calls endsWith on it. gjz
				// defaults to empty when serv_name is absent.
				callName = gjz;
				eat_flag = eatFlag;
				Log.d("VoiceSearchActivity",
						"localSearch serv_name = " + gjz
								+ "==eat_flag:" + eat_flag);

				if (StringUtils.isNotEmpty(local_search_query_txt)) {
					String rersult = getString(R.string.voice_local_reco);
					addChatItem("back", local_search_query_txt);
					addChatItemVoiceNotify("local", rersult);
				}
				poiSearch("");
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}

	}

	private void localTextVoice(String cmd) {
		TtsUtils.isTtsSelected(mContext);
	}
	boolean isSendSms, isRouteNavigation, isSendWeibo;

	boolean isEducation;

	final void loginSelect(int idx) {
		boolean hasBindSina = VoiceApplication.getInstance().getIsBindSina();
		boolean hasBindQQ = VoiceApplication.getInstance().getIsBindTencent();
		boolean hasBindRenrn = VoiceApplication.getInstance()
				.getIsBindRenren();

		String content = "";
		if (mHandler != null) {
			mHandler.post(new ShareWeiboRunnable(this));
		}
		content = getString(R.string.sns_share_weibo,
				CommonUtil.getDownloadUrl(VoiceApplication
						.getInstance()));
		File f = new File(AppConstants.appDataDir, "temp.png");
		// Stays null when temp.png does not exist, and the task gets no card image.
		String card = null;
		if (f.exists()) {
			card = f.getAbsolutePath();
		}

		// Index 0 is sina, 1 is qq and 2 is renren. Any other index still posts the share runnable
		// but starts no task.
		switch (idx) {
		case 0:
			weiboContext = new SpeechTask(this, this, "sina", hasBindSina,
					content, card);
			// The pending flags are set before start2 so the task begins in the account-check
			// state.
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.start2();
			break;
		case 1:
			weiboContext = new SilentSpeechTask(this, this, "qq", hasBindQQ,
					content, card);
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.start2();
			break;
		case 2:
			weiboContext = new SilentSpeechFallbackTask(this, this, "renren",
					hasBindRenrn, content, card);
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.start2();
			break;

		default:
			break;
		}
	}
	ShareHandler weiboContext;

	final void makeShortCut() {
		// Any failure inside hasShortcut counts as no shortcut, which leads to an install.
		boolean isExist = hasShortcut(this);
		int isCreated = isExist ? 1 : 0;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		boolean isFirstBoot = prefs.getBoolean("isFirstStart", true);
		int isFirst = isFirstBoot ? 1 : 0;
		// Reads from settings, not the default preferences used for isFirstStart, so settings must
		// be set before this runs.
		int VERSION_CODE_PREFS = settings.getInt("VERSION_CODE", 0);
		int VERSION_CODE = CommonUtil.getVersionCode();
		// The stored code records the last run that passed this check. Below 140513 on both sides,
		// a shortcut is added only on first start when none exists. When an older stored code
		// meets a current code of 140513 or more, an existing shortcut is removed and then added
		// again below, and the current code is saved. With no shortcut and not first start, it
		// returns without saving, so the check repeats next launch.
		if (VERSION_CODE_PREFS < 140513) {
			if (VERSION_CODE < 140513) {
				if (isCreated != 0 || isFirst == 0) {
					return;
				}
			} else {// >=140513
				if (isCreated != 0) {
					Intent intent = new Intent(
							"com.android.launcher.action.UNINSTALL_SHORTCUT");
					intent.putExtra("android.intent.extra.shortcut.NAME",
							getString(R.string.app_name));
					Intent intent2 = new Intent(this,
							GuideViewActivity.class);
					intent2.setAction("android.intent.action.MAIN");
					intent.putExtra("android.intent.extra.shortcut.INTENT",
							intent2);
					sendBroadcast(intent);
				} else if (isFirst == 0) {
					return;
				}
				settings.edit().putInt("VERSION_CODE", VERSION_CODE).commit();
			}

		} else {
			if (isCreated != 0) {

				return;
			} else if (isFirst == 0) {
				return;
			}
		}

		Intent shortcutintent = null;
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(
				VoiceSearchActivity.this, R.drawable.ic_launcher);
		String title = getString(R.string.app_name);
		shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		Intent shortCutIntent = new Intent(VoiceSearchActivity.this,
				GuideViewActivity.class);
		shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		shortCutIntent.setAction(Intent.ACTION_MAIN);
		shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 是否允许添加相同的快捷方式
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
		sendBroadcast(shortcutintent);

		// First start is cleared only after the install broadcast is sent, so any early return
		// keeps it true.
		editor.putBoolean("isFirstStart", false);
		editor.commit();
	}

	private void musicCommand(String cmd) {
		new VoiceCommandParseThread(this, cmd).start();
	}

	final void notifyData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.getMessages() != null) {
				// An empty list gives a selection of -1.
				int sel = adapter.getMessages().size();
				if ((sel >= 0)) {
					if (chatListView != null) {
						chatListView.setSelection(sel - 1);
						chatListView
								.setTranscriptMode(ScrollListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					}

					// Always-scroll is forced only until this runnable fires after
					// delay_scroll_wait ms. mHandler must be set before this is called.
					mHandler.postDelayed(
							new SetTranscriptModeRunnable(this), delay_scroll_wait);
				}
			}
		}
	}

	/**
	 * Toggles recording. If the engine is not ready, init starts once, guarded by isInInitEngine,
	 * with dialog 6 and a 30000 ms timeout posted before init.
	 */
	private void offlineReco(boolean startReco) {
		if (m_IsStartRec) {
			Log.d("VoiceSearchActivity", "m_IsStartRec is true");
		} else {
			Log.d("VoiceSearchActivity", "m_IsStartRec is false");
		}

		boolean isReady = OfflineRecognizer.getInstance(
				VoiceSearchActivity.this).isEngineReady();
		if (!isReady) {
			if (!isInInitEngine) {
				isInInitEngine = true;

				showDialog(6);

				mHandler.postDelayed(new InitEngineTimeoutRunnable(this), 30000);

				OfflineRecognizer.getInstance(VoiceSearchActivity.this)
				.initEngine();
			}
		} else {
			// Ongoing speech and media are stopped before either starting or stopping recognition.
			stopSpeakAndMedia();

			if (m_IsStartRec) {
				m_IsStartRec = false;
				OfflineRecognizer.getInstance(VoiceSearchActivity.this)
				.stop();
				mikeStateListener.onResume();

			} else {
				// The flag is set before the delayed check so a second tap in the next 100 ms
				// takes the stop path.
				m_IsStartRec = true;
				mikeStateListener.onStart();

				mHandler.postDelayed(new BluetoothCheckRunnable(this), 100);
			}
		}
	}
	private StateListener mikeStateListener;
	String lastResult = "";
	private LinearLayout m_BtnBackReco;
	private EditText m_EditSpeechText;
	private Button m_BtnSendSpeechText;

	final void openApp(String pkg, String content, boolean isMoreMenuFloatApp) {
		mHandler.post(new OpenAppTask(this, pkg));
	}

	private void openPhoneSetting(String activityName, int arg) {
		try {
			Intent intent = new Intent("/");
			intent.setClassName("com.android.settings", activityName);// Phone
																		// setting
			intent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(intent, arg);
		} catch (Exception e) {
		}
	}
	final void openWebsite(String result) {
		if (!result.startsWith("http")) {
			result = "http://" + result;
		}
		showWebView(result, null);
	}
	private void operationCommand(String cmd) {
		
		mHandler.post(new OperatorResultRunnable(this, cmd));	
	

	}
}
