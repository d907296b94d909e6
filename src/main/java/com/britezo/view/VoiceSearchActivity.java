package com.britezo.view;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.britezo.StateListener;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.dialog.LoadingDialog;
import com.britezo.event.BluetoothConnObserver;
import com.britezo.event.SmsInboxHandler;
import com.britezo.offline.RecognizerCallback;
import com.britezo.offline.YunzhiRecognizer;
import com.britezo.share.ShareHandler;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.util.StringUtils;
import com.britezo.view.adapters.ChatAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	// edit text views
	private EditText m_EditSpeechText;
	private Button m_BtnSendSpeechText;
	private Button m_Btn_SwitchEdit;
	private Button m_Btn_SwitchHelp;
	private View m_EditFooterView;
	private LinearLayout m_bottomLayout;
	private LinearLayout scrollLayout;
	ScrollLayout m_ScrollEditLayout;

	private ScrollScreenListener m_ScrollToScreenListener;
	
	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;
	Drawable microPhoneViewDrawable;
	
	int nowBrightnessValue;

	// speech recognition views
	private Button m_BtnLeftSign;
	private Button m_BtnRightSign;
	private View m_RecFooterView;
	private Button m_Btn_StartReco;
	private LinearLayout m_BtnBackReco;
	private RecognizeState m_RecognizeState;
	private TextSizeChange m_TextSizeChange;

	int[] welcome;
	boolean isWakeUp_Command = false;

	private String grammarID = "";
	private boolean isNeedGrammar = false;
	private int isNeedParseResult = 0;
	private Cursor contactCur = null;
	private HashMap contactMaps = null;
	int jokePage = 0;
	int error_id;
	List getMediaList;

	private View chatview;
	Context mContext = null;

	private ImageView moreMenuImageView = null;
	private TextView more_menu_iv_text = null;
	private ImageView shareImageView = null;
	private LinearLayout shareImageLayout = null;
	private View popupMoreMenuView;
	private PopupWindow popupMoreMenuWindow;

	// image for open the menu from bluetooth
	ImageView m_ImgBluetooth = null;

	private boolean need_speak_other = false;

	private String moreCallStr;

	private String recoNum;
	private boolean voiceCmd = false;

	private String[] m_RegardsItems;
	private String m_RegardsString;

	private boolean isFirst;
	private boolean isJumpIntent;
	transient boolean isNeedInBth;

	// temporary views on the voice search screen
	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	ShowPlayNewsLayout play_news_layout = null;
	private ConfirmNumberLayout confirm_number_layout = null;
	AddContactLayout add_contact_layout = null;
	String local_search_where = "";
	String eat_flag = "";
	String local_search_where_detial = "";
	String local_search_query_num = "";
	SendSmsLayout sendSmsLayout = null;
	private PlayMusicLayout playMusciLayout = null;
	private LyricView mLyricView = null;
	RouteNavigationLayout routeNavigation = null;
	SendWeiBoLayout sendWeiboLayout = null;
	EducationLayout educationLayout = null;

	ScrollListView chatListView = null;

	private YunzhiRecognizer mYzxReconizer = null;
	private SpeechRecognizer mIat;

	ChatItem lastChatItem = null;

	ChatAdapter adapter = null;

	SharedPreferences settings = null;

	Handler mHandler = null;

	AudioManager localAudioManager = null;
	private int maxVol;
	private int currentVol;

	String callName = "";
	private String callMsg = "";
	String srid = "";
	String scid = "";

	SmsInboxHandler smsHandler = null;

	private String[] speakArray = null;

	boolean is_confirm_dial = false;

	boolean isNoCall = false;
	private int session_status = 0;
	String lastResult = "";
	ChatItem mHelpChatItemTop = null;
	private ChatItem mWebViewItem = null;
	private ChatItem mJokeViewItem = null;
	private ChatItem mNewsViewItem = null;
	private ChatItem mConfirmViewItem = null;
	private ChatItem mknowledgeItem = null;
	private ChatItem mSuggestListItem = null;

	// confirmPhoneNumber
	private boolean isConfirmNumber = false;
	boolean isAddContact = false;
	private boolean isSendContact = false;
	private ArrayList m_lastListContact = new ArrayList();

	private String m_lastCommand = "";

	// get the screen off time
	private static final String SCREEN_OFF_TIMEOUT = "screen_off_timeout";
	private int defaultimeout;

	// PictureJoke
	ArrayList jokeItems = null;

	private ArrayList newsLists = new ArrayList();

	private LocationListener mLocationListener = null;

	private static final String TAG = "VoiceSearchActivity";

	private final int GET_LBS_DIALOG = 1;
	private final int CHECK_SPEECH_SERV_DIALOG = 2;
	private final int SEARCH_NEAR_BYKEYWORD = 3;
	private final int CONNECT_NETWORK = 4;
	private final int INIT_SHARE_DATA = 5;
	private final int INIT_OFFLINE_ENGINE = 6;
	private boolean isInInitEngine = false;

	LoadingDialog progress_dialog_get_lbs;
	LoadingDialog progress_dialog_searchNearby;
	private ProgressDialog progress_dialog_check_speech_serv;
	LoadingDialog progress_dialog_connectNet;
	private ProgressDialog progress_dialog_initShareData;
	LoadingDialog initEngineDialog;
	private boolean isAutoVoiceReco = false;
	private boolean isLockScreen = false;

	private static final int ZERO_DELETE = 0;
	private static final int ONE_DELETE = 1;
	private static final int TWO_DELETE = 2;

	long delay = 2000;
	int show_delay = 2500;
	long delay_search = 1000;

	private long delay_wait = 0, delay_scroll_wait = 1500;

	private static final int NEED_DELETE_THREEE_ITEM = 3;

	private static final int NEED_DELETE_TWO_ITEM = 2;
	String no_type = "";

	private StateListener mikeStateListener = null;

	// prevent exit on error interval;
	private long mExitTime;
	private boolean isParseResult = true;
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;

	private PowerManager pm = null;
	private PowerManager.WakeLock wakeLock = null;

	private boolean isHelpStart = false;
	VoiceSearchScrollView voiceSearchScrollview = null;

	// sharepreference For user's information
	SharedPreferences m_Setting;
	TelephonyManager telephonyManager;

	private WindowManager.LayoutParams m_WmParams;
	private WindowManager m_WManager;
	private View m_WmView;

	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;

	private int EDIT_TEXT_LIMIT_LENGTH = 30;
	String command_type = "";
	String getCallName = "";
	String getCallNum = "";
	String phoneNumber = "";
	private boolean isMoreCallContact = false;

	boolean isSendSms = false;
	boolean isQueryContact = false;
	boolean isRouteNavigation = false;
	boolean isSendWeibo = false;
	boolean isWeatherVoice = false;
	boolean isCommodity = false;

	private boolean sms_disktop_reply = false;

	boolean isNotContinuousReco = false;

	boolean isEducation = false;

	String saveSmsContent = "";
	private String saveWeiboContent = "";

	private MainActivityReceiver mainActivityReceiver = null;

	private static final int USC_ENGINE = 2;
	private static final int KUAISHUO_ENGINE = 0;
	private static final int IFLY_ENGINE = 1;

	VoiceSearchHandler voiceSearchHandler = null;

	String call_name_first = "";
	String chatContent = "";
	private String helpStr = "";
	private String helpVoiceStr = "";

	private ImageLoader imageLoader;

	private SpeakIconChange mSpeakIconChange = null;

	private StringBuilder m_IatSBuilder = null;

	private static int[] threeTips = { 2131493550, 2131493551, 2131493552 };

	// share targets: titles and icons
	int[] snsStringIds = new int[] { 2131493641, 2131493644, 2131493642 };
	int[] snsIcoIds = new int[] { 2130838256, 2130838293, 2130838165 };
	ShareHandler weiboContext = null;

	ChatItem deleteChatItem = null;
	ChatItem getChatItem = null;
	private	ChatItem deleteItem = null;

	String getQuestionId = "";
	String m_strTmpQuestion = "";
	private String questionContent = "";
	Map answerMap = null;

	ChatItem getResultChatItem = null;
	private int ding = 1;
	private int cai = 2;

	ChatItem tempChatItem = null;

	private boolean m_IsLocalTts = true;

	ImageView microPhoneView = null;

	private ShowWebViewLayout webViewLayout = null;
	private static final int COMMON_BUTTON = 3;
	private static final int SEND_SMS = 1;
	private static final int NAVIGATION = 2;

	private final static int MENU_MUTE = 1;
	private final static int MENU_HELP = 2;
	private final static int MENU_MEMO = 3;
	private final static int MENU_SETTING = 4;
	private final static int MENU_CLEARLIST = 5;

	private final static int MENU_EXIT = 6;
	private final static int EDUCATION = 8;
	static int SHOW_BLUETOOTH_VIEW = 0;

	private static int SHOW_RECOGNIZE_VeIEW = 1;

	private boolean m_IsWmShwo = false;
	boolean m_IsStartRec = false;

	public static String mActivity_Status = null;

	public static final int MUSIC_STATUS_PLAY = 1;
	public static final int MUSIC_STATUS_STOP = 2;
	public static final int MUSIC_STATUS_PAUSE = 3;

	static VoiceSearchActivity m_ins = null;
	private static final int CONTACT_ACTION = 5;

	private int popupMoreMenuViewHight = 200;

	private LinearLayout menu_voice = null;
	private LinearLayout menu_help = null;
	private LinearLayout menu_memo = null;
	private LinearLayout menu_settings = null;
	private LinearLayout menu_clean = null;
	private LinearLayout menu_exit = null;
	private LinearLayout menu_drivemode = null;
	private LinearLayout menu_person_info = null;
	private LinearLayout menu_feedback = null;
	private LinearLayout main_title = null;

	boolean isFirstComing = false;
	ImageView maskImageView = null;
	private LexiconListener lexiconListener = new LexiconUpdateListener(this);
	public static boolean IS_BLUETOOTH_CONNECTED = false;

	private BluetoothConnObserver m_BluetoothConnObserver = null;

	private int current_musicDuration;
	private int music_duration;
	
	Runnable mRunnableEnterError = new EnterErrorStateRunnable(this);
	Runnable mRunnableWeather = new EmptyRunnable(this);
	Runnable mRunnableCall = new EmptyVoiceSearchRunnable(this);
	Runnable mRunnableMoreCall = new MoreCallRunnable(this);
	Runnable mRunnableHotlineCall = new NoopRunnable(this);
	Runnable r_checkBaiduReturn = new DismissDialogRunnable(this);
	Runnable r_dissDialog = new DismissSearchingDialogTask(this);
	Runnable callRunnable = new CallPhoneTask(this);
	
	public static boolean isRefreshFace = false;
	
	private ContentObserver mContentNotifyObserver = new VoiceSearchObserver(this, new Handler());
	
	RecognizerCallback mYxzRecognizerListener = new RecognizeEventListener(this);
	
	public static boolean isNeedShowEducation = false;

	private static final int SNS = 4;

	/**
	 * Creates and acquires the dim-screen wake lock only while none is held, so repeated calls
	 * never acquire it twice. The tag is the class's canonical name.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * Appends an item to the chat list and refreshes the adapter. It adds nothing and returns
	 * false while an SMS is being composed (isSendSms), when the item is null, or when the adapter
	 * has no list.
	 */
	final boolean addChatItem(ChatItem chatItem) {
		boolean added = false;
		if (!isSendSms && chatItem != null && adapter.getChatList() != null) {
			added = adapter.getChatList().add(chatItem);
			adapter.notifyDataSetChanged();
		}
		return added;
	}

	/**
	 * Wraps a type and text in a new text chat item. It returns false without adding when either
	 * string is empty or while isSendSms is set.
	 */
	final boolean addChatItem(String type, String content) {
		boolean added = false;
		if (!isSendSms && adapter.getChatList() != null && StringUtils.isNotEmpty(type)
				&& StringUtils.isNotEmpty(content)) {
			ChatItem chatItem = new TextChatItem(this);
			chatItem.type = type;
			chatItem.content = content;
			added = adapter.getChatList().add(chatItem);
			adapter.notifyDataSetChanged();
		}
		return added;
	}

	/**
	 * notifyData runs only when the item was actually added, so a blocked or rejected add leaves
	 * the view as it was.
	 */
	final boolean addChatItemNotify(ChatItem chatItem) {
		boolean added = addChatItem(chatItem);
		if (added) {
			notifyData();
		}
		return added;
	}

	final boolean addChatItemNotify(String type, String content) {
		boolean added = addChatItem(type, content);
		if (added) {
			notifyData();
		}
		return added;
	}

	/**
	 * Speaks the item only when it was added and asks for voice. While isSendSms is set, nothing
	 * is shown and nothing is spoken.
	 */
	final void addChatItemVoice(ChatItem chatItem) {
		if (addChatItem(chatItem)) {
			notifyData();
			if (chatItem.needVoice) {
				textVoice(chatItem);
			}
		}
	}

	/**
	 * The chat text is the item's voiceText, not its content. If voiceText is empty, nothing is
	 * added and nothing is spoken. Unlike the ChatItem overload, this one skips notifyData.
	 */
	private boolean addChatItemVoice(String type, ChatItem chatItem) {
		boolean added = addChatItem(type, chatItem.voiceText);
		if (added) {
			textVoice(chatItem);
		}
		return added;
	}

	/**
	 * Speaks the same text it adds, and only if the add succeeded.
	 */
	private boolean addChatItemVoice(String type, String content) {
		boolean added = addChatItem(type, content);
		if (added) {
			textVoice(content);
		}
		return added;
	}

	final void addChatItemVoiceNotify(ChatItem chatItem) {
		if (addChatItemNotify(chatItem) && chatItem.needVoice) {
			textVoice(chatItem);
		}
	}

	// shows the congratulation view at most once per day
	private void addCongratulationViewFirstOpenDay() {
		// Requires both the stored "show" flag and a network connection. Without a network the
		// date is not stored, so the view can still appear later that day.
		boolean needShow = settings.getBoolean("show", false);
		Log.d(TAG, "need:" + needShow);
		if (needShow && CommonUtil.isNetworkAvailable(mContext)) {
			String openDate = settings.getString("open_date", null);
			// The day is formatted in the default time zone. Writing it before the view is added
			// keeps a second call on the same day from showing it again.
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (openDate == null || !today.equals(openDate)) {
				settings.edit().putString("open_date", today).commit();
				addCongratulationView(true);
			}
		}
	}

	private void addMemo(String memo) {
		mHandler.post(new AddMemoTask(this, memo));
	}

	/**
	 * Gives the existing joke item the current jokeItems list and redraws it. If mJokeViewItem is
	 * no longer in the list, indexOf gives -1 and get throws. The catch then ends the method, so
	 * no next-joke task is scheduled.
	 */
	private void addNextJokeView() {
		try {
			int index = adapter.getChatList().indexOf(mJokeViewItem);
			((ChatItem) adapter.getChatList().get(index)).jokeList = jokeItems;
			// Cached images are cleared before the redraw, so pictures from the previous page are
			// not reused.
			imageLoader.clearCache();
			notifyData();
			mHandler.postDelayed(new NextJokeTask(this), 1000L);
		} catch (Exception e) {}
	}

	/**
	 * Same as addNextJokeView, but for news. Playback state is reset before the next-news task
	 * runs 100 ms later.
	 */
	private void addNextNewsView() {
		try {
			int index = adapter.getChatList().indexOf(mNewsViewItem);
			((ChatItem) adapter.getChatList().get(index)).newsList = newsLists;
			imageLoader.clearCache();
			notifyData();
			ShowPlayNewsLayout.resetPlay();
			mHandler.postDelayed(new NextNewsTask(this), 100L);
		} catch (Exception e) {}
	}

	/**
	 * Adds an item marked as not belonging to education, with type "back". There is no notifyData
	 * call, and like every addChatItem call it is dropped while isSendSms is set.
	 */
	private void addNoEducationItem(String content) {
		ChatItem chatItem = new NoEducationChatItem(this);
		chatItem.isEducationItem = false;
		chatItem.content = content;
		chatItem.type = "back";
		addChatItem(chatItem);
	}

	/**
	 * Fills in the route field being entered, but only when the navigation layout is active and
	 * visible. The start field is checked first, so if both report input, the text goes to the
	 * start.
	 */
	final void addRouteContent(String content) {
		if (StringUtils.isNotEmpty(content) && routeNavigation != null && isRouteNavigation
				&& routeNavigation.getVisibility() == View.VISIBLE) {
			if (routeNavigation.isInputStart()) {
				routeNavigation.setStart(content);
			} else if (routeNavigation.isInputEnd()) {
				routeNavigation.setEnd(content);
			}
		}
	}

	// the percentage grows more slowly once the score is above 200
	private void addScore(int score) {
		// Defaults for a first call are a score of 70 and a percent of 10.0. The threshold test
		// uses the score from before this call's points are added.
		int oldScore = settings.getInt(AppConstants.KEY_SCORE, 70);
		float percent = settings.getFloat(AppConstants.KEY_PERCENT, 10.0F);
		// Above 200 the step depends on the current percent. For example, 75.0 becomes 75.2 and
		// 95.0 becomes 95.1. At 50.0 or below the percent stays where it is.
		if (oldScore > 200) {
			if (percent > 90.0F) {
				percent += 0.1F;
			} else if (percent > 70.0F) {
				percent += 0.2F;
			} else if (percent > 50.0F) {
				percent += 0.5F;
			}
		} else {
			// At 200 or below every call adds a full point. For example, score 70 and percent 10.0
			// give percent 11.0.
			percent += 1.0F;
		}
		// The points are added without any cap, and the new score is committed together with the
		// new percent in one editor.
		int newScore = oldScore + score;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.KEY_SCORE, newScore);
		editor.putFloat(AppConstants.KEY_PERCENT, percent);
		editor.commit();
	}

	/**
	 * Inflates with no parent, so the layout_* attributes on the layout's root are not applied
	 * until the view is attached.
	 */
	private View addView(int layoutId) {
		return ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
	}

}
