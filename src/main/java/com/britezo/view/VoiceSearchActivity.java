/*
 * Runs the assistant's main chat screen. Recognized or typed text arrives as JSON. parseResult
 * clears short-lived rows and checks its "command", then parseCommand hands it to handlers that
 * add ChatItem rows to the ChatAdapter list, speak them, or open overlays such as SMS, route and
 * Weibo. While an overlay's flag is set, writeToBackLayout diverts later text into that overlay.
 * Most handlers post work to mHandler, created in initDatas, so it runs later on the main thread.
 * onCreate runs getViews, setListeners, initDatas, treatIntent and initVoice in order, then
 * registers MainActivityReceiver, which passes every broadcast with an action to all ten receiver
 * methods.
 */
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
import com.britezo.offline.IflyRecognizer;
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
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ContactInfo;
import com.britezo.app.Memo;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.database.MemoDao;
import com.britezo.service.FloatService;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.AsrManager;
import com.britezo.util.AudioPlayer;
import com.britezo.util.CallMgr;
import com.britezo.util.NetworkUtil;
import com.britezo.util.PinyinUtil;
import com.britezo.util.SmsUtil;
import com.britezo.util.ToastHelper;
import com.britezo.view.adapters.SearchResultAdapter;
import com.britezo.view.memo.MemoActivity;
import com.britezo.view.memo.MemoReminder;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import java.io.File;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import com.britezo.app.AppInfo2;
import com.britezo.app.MediaItem;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.parser.IntentMatcher;
import com.britezo.service.DaemonService;
import com.britezo.share.SocialShareHelper;
import com.britezo.tts.TextToSpeechService;
import com.britezo.tts.TextToSpeechServiceIFly;
import com.britezo.tts.TextToSpeechServiceLocal;
import com.britezo.tts.TextToSpeechServiceNet;
import com.britezo.tts.TextToSpeechServiceSnda;
import com.britezo.tts.TtsUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.Toast;
import com.baidu.mapapi.BMapManager;
import com.britezo.MapPermissionListener;
import com.britezo.dialog.MiuiGuideManager;
import com.britezo.util.PermissionState;
import org.json.JSONException;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.britezo.app.ContactGroup;
import com.britezo.app.StringTriple;
import com.britezo.event.BluetoothReceiver;
import com.britezo.util.ToastHelper;
import org.json.JSONArray;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.Window;
import com.britezo.app.PromotionInfo;
import android.bluetooth.BluetoothAdapter;
import android.media.RingtoneManager;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.britezo.app.LabelSet;
import com.britezo.app.TimedEntries;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import com.britezo.app.RecommendEntity;
import com.britezo.database.MessageProvider;
import com.britezo.util.NotificationHelper;
import java.util.Arrays;
import android.app.Dialog;
import android.view.KeyEvent;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.PromptDialogBuilder;
import com.britezo.service.DaemonStarter;
import com.britezo.util.DateUtils;
import com.umeng.socialize.controller.UMSsoHandler;
import android.view.MotionEvent;
import com.britezo.app.CardType;
import com.britezo.dialog.RecoDialogFactory;
import com.britezo.util.BrightnessUtil;
import java.net.URLEncoder;
import android.graphics.drawable.AnimationDrawable;
import com.britezo.app.HelpItems;
import com.britezo.tts.TtsConstants;
import java.util.Set;
import android.content.BroadcastReceiver;

/**
 * 主交互模块
 *
 * Voice chat screen: a chat list plus overlay layouts for SMS, Weibo, education and picture jokes,
 * which take the list's place while they are in use.
 *
 * Main voice screen. Each excelReceiver/execReceiver method checks the action itself and ignores
 * anything else, so any broadcast can be passed to all of them.
 *
 * Chat screen for voice commands. The flags isSendSms, isRouteNavigation, isSendWeibo,
 * isEducation, isConfirmNumber, isAddContact and isSendContact decide where writeToBackLayout
 * sends recognized text.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	// edit text views
	// 输入文字编辑框
	private EditText m_EditSpeechText;
	private Button m_BtnSendSpeechText;
	private Button m_Btn_SwitchEdit;
	private Button m_Btn_SwitchHelp;
	private View m_EditFooterView;
	private LinearLayout m_bottomLayout;
	private LinearLayout scrollLayout;
	/** 底部滚动栏 的scrolllayout**/
	// 底部切换布局
	ScrollLayout m_ScrollEditLayout;

	/**
	 * Set in getFooterView to a FooterSignCallback and handed to m_ScrollEditLayout as its
	 * scroll-to-screen listener.
	 */
	private ScrollScreenListener m_ScrollToScreenListener;
	
	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;
	Drawable microPhoneViewDrawable;
	
	/**
	 * Brightness on the 0 to 255 scale. parseBrightnessCommand reloads it from the system, moves
	 * it by 15 and clamps it before writing it back.
	 */
	int nowBrightnessValue;

	// speech recognition views
	private Button m_BtnLeftSign;
	private Button m_BtnRightSign;
	private View m_RecFooterView;
	private Button m_Btn_StartReco;
	private LinearLayout m_BtnBackReco;
	/**
	 * Created by reconizeState during initDatas.
	 */
	private RecognizeState m_RecognizeState;
	private TextSizeChangeListener m_TextSizeChange;

	// 设置listview背景
	// 问候语
	int[] welcome;
	/**
	 * Set by treatIntent when the intent action is WAKEUP_COMMAND, then passed to startVoice.
	 * treatIntent clears it at the start of every call.
	 */
	boolean isWakeUp_Command = false;

	private String grammarID = "";
	private boolean isNeedGrammar = false;
	/**
	 * Contact-command kind for the current result. parseCommand sets it from
	 * CommonUtil.getMissingContactCommandType. offlineRecognizeParse sets 1 for a call phrase and
	 * 2 for an SMS phrase, and resets it to 0 afterwards.
	 */
	private int isNeedParseResult = 0;
	private Cursor contactCur = null;
	/**
	 * Maps a contact name to an Integer index. parseResultPhoneIt looks a name up in it, and
	 * parseStringGetGrammar joins its keys.
	 */
	private HashMap contactMaps = null;
	int jokePage = 0;
	int error_id;
	/**
	 * MediaItem list behind the music player. addMusicList appends each new page to it, and
	 * showMusicListView does nothing while it is null or empty.
	 */
	List getMediaList;

	private View chatview;
	Context mContext = null;

	/** 右上角按钮 **/
	private ImageView moreMenuImageView = null;
	/** MORE字样图 **/
	private TextView more_menu_iv_text = null;
	/** 分享按钮**/
	private ImageView shareImageView = null;
	private LinearLayout shareImageLayout = null;
	private View popupMoreMenuView;
	// 更多菜单
	private PopupWindow popupMoreMenuWindow;

	// image for open the menu from bluetooth
	/** 蓝牙状态按钮**/
	ImageView m_ImgBluetooth = null;

	/**
	 * Set by treatIntent for the balance and weather actions. initVoice then clears it instead of
	 * scheduling the usual greeting.
	 */
	private boolean need_speak_other = false;

	private String moreCallStr;

	private String recoNum;
	/**
	 * 是否语音指令
	 */
	private boolean voiceCmd = false;

	/**
	 * Greeting fragments from the regards array. initDatas picks one at random into
	 * m_RegardsString, which judgeStr appends to the user's name.
	 */
	private String[] m_RegardsItems;
	private String m_RegardsString;

	private boolean isFirst;
	private boolean isJumpIntent;
	transient boolean isNeedInBth;

	// temporary views on the voice search screen
	/** 图片、笑话等listview **/
	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	/** 收听新闻页面 **/
	ShowPlayNewsLayout play_news_layout = null;
	/**发短信确认框布局**/
	private ConfirmNumberLayout confirm_number_layout = null;
	/**添加联系人确认框布局**/
	AddContactLayout add_contact_layout = null;
	/**
	 * Filled by localSearch. local_search_where holds the "local_name" value,
	 * local_search_where_detial the place detail, and local_search_query_num the "query_num" value
	 * or empty.
	 */
	String local_search_where = "";
	String eat_flag = "";
	String local_search_where_detial = "";
	String local_search_query_num = "";
	SendSmsLayout sendSmsLayout = null;
	private PlayMusicLayout playMusciLayout = null;
	private LyricView mLyricView = null;
	// 路线导航布局
	RouteNavigationLayout routeNavigation = null;
	SendWeiBoLayout sendWeiboLayout = null;
	EducationLayout educationLayout = null;

	/** 中间对话listview **/
	ScrollListView chatListView = null;

	private IflyRecognizer mYzxReconizer = null;
	/**讯飞语音识别*/
	private SpeechRecognizer mIat;

	/**
	 * The two-button cancel-call row added by showCancelCall. callPhone and calcelCall remove it
	 * from the list and null this field.
	 */
	ChatItem lastChatItem = null;

	ChatAdapter adapter = null;

	/**
	 * Preferences opened in onCreate with PREFS_NAME; initDatas reopens the same file. If the
	 * field is still null, mikeRecPressed falls back to PREFS_NAME while showWwView falls back to
	 * settingsName.
	 */
	SharedPreferences settings = null;

	/**
	 * Main-thread Handler created in initDatas. Every post-based helper in this class uses it, so
	 * none of them may run before initDatas.
	 */
	Handler mHandler = null;

	/**
	 * 声音管理器
	 */
	AudioManager localAudioManager = null;
	/**
	 * Music stream volume levels, read by parseVolumeCommand before it adjusts currentVol.
	 */
	private int maxVol;
	private int currentVol;

	/**
	 * Service keyword ("serv_name") saved by localSearch. getDpCategory derives a category from
	 * it.
	 */
	String callName = "";
	private String callMsg = "";
	/**
	 * srid holds the "local" value and scid the "serv_phone" value from localSearch. poiSearch
	 * opens dialog 1 when scid is empty and dialog 3 otherwise.
	 */
	String srid = "";
	String scid = "";

	SmsInboxHandler smsHandler = null;

	private String[] speakArray = null;

	boolean is_confirm_dial = false;

	boolean isNoCall = false;
	/** 会话状态 */
	private int session_status = 0;
	/**
	 * Last result JSON kept by localSearch, or the small call_name/call_num object written by
	 * sendSmsContent.
	 */
	String lastResult = "";
	/**
	 * These fields point at the rows currently shown for help, web page, jokes, news, number
	 * confirmation, knowledge and suggestions, so the delete methods can find those rows in the
	 * adapter list.
	 */
	ChatItem mHelpChatItemTop = null;
	private ChatItem mWebViewItem = null;
	private ChatItem mJokeViewItem = null;
	private ChatItem mNewsViewItem = null;
	private ChatItem mConfirmViewItem = null;
	private ChatItem mknowledgeItem = null;
	private ChatItem mSuggestListItem = null;

	// confirmPhoneNumber
	private boolean isConfirmNumber = false;
	/**
	 * Set while the add-contact or send-contact row waits for input. contact_action_Ok and
	 * contact_action_cancel clear them, and writeToBackLayout sends text to the contact layout
	 * while either is set.
	 */
	boolean isAddContact = false;
	private boolean isSendContact = false;
	/**
	 * ContactGroup list from the last multi-contact reply. parseSelectCommand picks from it with
	 * the number the user speaks.
	 */
	private ArrayList m_lastListContact = new ArrayList();

	/**
	 * The command showMoreContactExpandList last read, normally "call" or "send_sms". It decides
	 * whether a picked contact is dialed or gets an SMS.
	 */
	private String m_lastCommand = "";

	// get the screen off time
	private static final String SCREEN_OFF_TIMEOUT = "screen_off_timeout";
	/**
	 * Screen-off timeout that restoreScreen writes back to the system settings.
	 */
	private int defaultimeout;

	// PictureJoke
	// Joke view list bean
	// 笑话列表
	// 笑话数据
	ArrayList jokeItems = null;

	// News view list bean
	private ArrayList newsLists = new ArrayList();

	private LocationListener mLocationListener = null;

	private static final String TAG = "VoiceSearchActivity";

	/**
	 * Dialog ids for showDialog. onCreateDialog and onPrepareDialog switch on the same numbers, 1
	 * to 6, as literals.
	 */
	private final int GET_LBS_DIALOG = 1;
	private final int CHECK_SPEECH_SERV_DIALOG = 2;
	private final int SEARCH_NEAR_BYKEYWORD = 3;
	private final int CONNECT_NETWORK = 4;
	private final int INIT_SHARE_DATA = 5;
	private final int INIT_OFFLINE_ENGINE = 6;
	/**
	 * Stops offlineReco from starting a second engine initialisation while dialog 6 is up.
	 * dismissLoadingDialog clears it.
	 */
	private boolean isInInitEngine = false;

	LoadingDialog progress_dialog_get_lbs;
	LoadingDialog progress_dialog_searchNearby;
	// 等待进度框
	private ProgressDialog progress_dialog_check_speech_serv;
	LoadingDialog progress_dialog_connectNet;
	private ProgressDialog progress_dialog_initShareData;
	// 加载提示对话框
	LoadingDialog initEngineDialog;
	/**
	 * Set by the VOICE_COMMAND and HEADSET_COMMAND intents. initVoice skips the greeting while it
	 * is true, and onStart clears it after unlocking the screen.
	 */
	private boolean isAutoVoiceReco = false;
	/**
	 * When true, onPause calls restoreScreen.
	 */
	private boolean isLockScreen = false;

	private static final int ZERO_DELETE = 0;
	private static final int ONE_DELETE = 1;
	private static final int TWO_DELETE = 2;

	/**
	 * Delay in milliseconds before callRunnable dials. showCancelCall sets it to 3000.
	 */
	long delay = 2000;
	int show_delay = 2500;
	long delay_search = 1000;

	/**
	 * delay_scroll_wait is the 1500 ms wait before notifyData's SetTranscriptModeRunnable runs.
	 * autoConnectNetWork sets delay_wait to 100 and waits delay_wait times 150, which is 15000 ms.
	 */
	private long delay_wait = 0, delay_scroll_wait = 1500;

	private static final int NEED_DELETE_THREEE_ITEM = 3;

	private static final int NEED_DELETE_TWO_ITEM = 2;
	String no_type = "";

	private StateListener mikeStateListener = null;

	// prevent exit on error interval;
	// 上次按返回键的时间
	private long mExitTime;
	/**
	 * When false, the next parseResult call sets it back to true and ignores that result.
	 */
	private boolean isParseResult = true;
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;

	/** 电源管理 */
	private PowerManager pm = null;
	private PowerManager.WakeLock wakeLock = null;

	private boolean isHelpStart = false;
	/**
	 * Scroll view shown in the chat list's place while an overlay layout is open.
	 */
	VoiceSearchScrollView voiceSearchScrollview = null;

	// sharepreference For user's information
	SharedPreferences m_Setting;
	// 电话相关
	TelephonyManager telephonyManager;

	private WindowManager.LayoutParams m_WmParams;
	private WindowManager m_WManager;
	private View m_WmView;

	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;

	/**
	 * Maximum number of characters btnSend takes from the edit box.
	 */
	private int EDIT_TEXT_LIMIT_LENGTH = 30;
	/**
	 * "call" or "send_sms" while such a command is pending, else empty. parseCommand reads it to
	 * route "ok" and "cancel".
	 */
	String command_type = "";
	/**
	 * Contact name and number of the pending call or SMS. resetCallInfo clears both.
	 */
	String getCallName = "";
	String getCallNum = "";
	String phoneNumber = "";
	/**
	 * When true, a "NOTHING" result speaks a different message once and clears the flag.
	 */
	private boolean isMoreCallContact = false;

	/**
	 * isSendSms is true while the SMS composer is open. addChatItem drops every row while it is
	 * set, and writeToBackLayout appends recognized text to the draft instead.
	 */
	boolean isSendSms = false;
	boolean isQueryContact = false;
	boolean isRouteNavigation = false;
	boolean isSendWeibo = false;
	boolean isWeatherVoice = false;
	boolean isCommodity = false;

	/**
	 * True when the intent asks for an SMS reply from the desktop. getDatas sets it and
	 * initSendSms clears it.
	 */
	private boolean sms_disktop_reply = false;

	boolean isNotContinuousReco = false;

	boolean isEducation = false;

	/**
	 * SMS draft passed to sendSmsContent and initSendSms. confirmSendSms and cancelSendSms empty
	 * it.
	 */
	String saveSmsContent = "";
	private String saveWeiboContent = "";

	private MainActivityReceiver mainActivityReceiver = null;

	private static final int USC_ENGINE = 2;
	private static final int KUAISHUO_ENGINE = 0;
	private static final int IFLY_ENGINE = 1;

	VoiceSearchHandler voiceSearchHandler = null;

	/**
	 * Cleared by queryContactResult before a single-contact SMS.
	 */
	String call_name_first = "";
	/**
	 * Text passed to sendWeiboLayout.initContent when the share overlay opens.
	 */
	String chatContent = "";
	/** 帮助文字 **/
	private String helpStr = "";
	/** 帮助语音文字 */
	private String helpVoiceStr = "";

	private ImageLoader imageLoader;

	private RefreshCallback mSpeakIconChange = null;

	private StringBuilder m_IatSBuilder = null;

	private static int[] threeTips = { 2131493550, 2131493551, 2131493552 };

	// share targets: titles and icons
	int[] snsStringIds = new int[] { 2131493641, 2131493644, 2131493642 };
	int[] snsIcoIds = new int[] { 2130838256, 2130838293, 2130838165 };
	/**
	 * Share task built by loginSelect for the chosen service.
	 */
	ShareHandler weiboContext = null;

	/**
	 * treatIntent removes deleteChatItem from the list after a successful login and tempChatItem
	 * after a share result.
	 */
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

	/** 一次录音间隔内容 的 动画显示图片 */
	ImageView microPhoneView = null;

	/** 网页显示布局 **/
	private ShowWebViewLayout webViewLayout = null;
	/**
	 * Codes given to VoiceActionHandler to say which panel it serves. The find*View methods,
	 * showCancelCall and getViewFromList pass the same numbers as literals: 1 SMS, 2 navigation, 3
	 * call buttons, 4 share, 5 contacts, 8 education.
	 */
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
	/**
	 * Status value for the Bluetooth tip in showWwView and wmViewVisiable. Any other status shows
	 * the recognition tip.
	 */
	static int SHOW_BLUETOOTH_VIEW = 0;

	private static int SHOW_RECOGNIZE_VeIEW = 1;

	/**
	 * True while m_WmView is attached to the window manager. showWwView adds the view when this is
	 * false and updates its layout when it is true.
	 */
	private boolean m_IsWmShwo = false;
	/**
	 * Recording toggle used by offlineReco. hideWwView leaves the tip window up while it is true.
	 */
	boolean m_IsStartRec = false;

	// 保存当前Activity一些状态。
	public static String mActivity_Status = null;

	/**
	 * excelReceiverMusicStatusAction matches the literal statuses 1 and 3, the same values as the
	 * play and pause constants here.
	 */
	public static final int MUSIC_STATUS_PLAY = 1;
	public static final int MUSIC_STATUS_STOP = 2;
	public static final int MUSIC_STATUS_PAUSE = 3;

	/**
	 * Static instance used as the Context in doPhoneSetting.
	 */
	// 当前VoiceSearchActivity实例
	static VoiceSearchActivity m_ins = null;
	/**
	 * Code 5 for the add-contact and send-contact layouts.
	 */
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
	/** 顶部标题布局 **/
	private LinearLayout main_title = null;

	boolean isFirstComing = false;
	/**
	 * Full-screen mask added by showMask. While it is non-null, showMask adds no second one.
	 */
	ImageView maskImageView = null;
	private LexiconListener lexiconListener = new LexiconUpdateListener(this);
	/**	蓝牙状态是否连接	*/
	public static boolean IS_BLUETOOTH_CONNECTED = false;

	private BluetoothConnObserver m_BluetoothConnObserver = null;

	private int current_musicDuration;
	private int music_duration;
	
	/**
	 * Each runnable receives this activity. callRunnable is what showCancelCall schedules, and
	 * r_checkBaiduReturn runs on its own thread in searchNearBy.
	 */
	Runnable mRunnableEnterError = new EnterErrorStateRunnable(this);
	Runnable mRunnableWeather = new EmptyRunnable(this);
	Runnable mRunnableCall = new EmptyVoiceSearchRunnable(this);
	Runnable mRunnableMoreCall = new MoreCallRunnable(this);
	Runnable mRunnableHotlineCall = new NoopRunnable(this);
	Runnable r_checkBaiduReturn = new DismissDialogRunnable(this);
	Runnable r_dissDialog = new DismissSearchingDialogTask(this);
	Runnable callRunnable = new CallPhoneTask(this);
	
	// 回到界面时是否需要刷新聊天数据
	public static boolean isRefreshFace = false;
	
	/**
	 * Registered for MessageProvider.CONTENT_URI and its descendants in initDatas, and
	 * unregistered in onDestroy.
	 */
	private ContentObserver mContentNotifyObserver = new ContentNotifyObserver(this, new Handler());
	
	RecognizerCallback mYxzRecognizerListener = new RecognizeEventListener(this);
	
	/**
	 * When a login completes, onResume and treatIntent open the education panel if this is set.
	 */
	public static boolean isNeedShowEducation = false;

	private static final int SNS = 4;

	/**
	 * Creates and acquires a SCREEN_DIM_WAKE_LOCK, which keeps the screen on but dimmed, only
	 * while the field is null. releaseWakeLock sets the field back to null so a later call can
	 * acquire a new lock.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * Appends the row and refreshes the adapter without scrolling; callers that want the list to
	 * jump use addChatItemNotify. The row is dropped while isSendSms is true, and the list is then
	 * hidden behind the composer anyway. The return value tells callers whether to speak or
	 * scroll.
	 */
	final boolean addChatItem(ChatItem chatItem) {
		boolean added = false;
		if (!isSendSms && chatItem != null && adapter.getMessages() != null) {
			added = adapter.getMessages().add(chatItem);
			adapter.notifyDataSetChanged();
		}
		return added;
	}

	/**
	 * Wraps the text in a TextChatItem of the given type: "back" for the user's words and "local"
	 * for replies in this class. An empty type or content adds nothing and returns false, and the
	 * voice variants rely on that to stay silent.
	 */
	final boolean addChatItem(String type, String content) {
		boolean added = false;
		if (!isSendSms && adapter.getMessages() != null && StringUtils.isNotEmpty(type)
				&& StringUtils.isNotEmpty(content)) {
			ChatItem chatItem = new TextChatItem(this);
			chatItem.type = type;
			chatItem.content = content;
			added = adapter.getMessages().add(chatItem);
			adapter.notifyDataSetChanged();
		}
		return added;
	}

	/**
	 * notifyData, which scrolls to the last row, runs only when the row was really added.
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
	 * Adds the row and scrolls, then speaks only when needVoice is set. textVoice also skips an
	 * item whose speakText has no text.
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
	 * The chat text is the item's speakText, not its content. If speakText is empty, nothing is
	 * added and nothing is spoken. Unlike the ChatItem overload, this one skips notifyData.
	 */
	private boolean addChatItemVoice(String type, ChatItem chatItem) {
		boolean added = addChatItem(type, chatItem.speakText);
		if (added) {
			textVoice(chatItem);
		}
		return added;
	}

	/**
	 * Speaks the content itself rather than a speakText, and does not scroll.
	 */
	final boolean addChatItemVoice(String type, String content) {
		boolean added = addChatItem(type, content);
		if (added) {
			textVoice(content);
		}
		return added;
	}

	/**
	 * Same steps as addChatItemVoice(ChatItem): add, scroll, then speak when needVoice is set.
	 */
	final void addChatItemVoiceNotify(ChatItem chatItem) {
		if (addChatItemNotify(chatItem) && chatItem.needVoice) {
			textVoice(chatItem);
		}
	}

	// shows the congratulation view at most once per day
	private void addCongratulationViewFirstOpenDay() {
		// Needs the "show" preference and a network connection; otherwise nothing is stored. The
		// date is compared as a yyyy-MM-dd string, so a second launch on the same calendar day
		// finds open_date equal to today and adds nothing.
		boolean needShow = settings.getBoolean("show", false);
		Log.d(TAG, "need:" + needShow);
		if (needShow && CommonUtil.isNetworkConnected(mContext)) {
			String openDate = settings.getString("open_date", null);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (openDate == null || !today.equals(openDate)) {
				settings.edit().putString("open_date", today).commit();
				addCongratulationView(true);
			}
		}
	}

	/**
	 * The whole result JSON goes to MemoTask, which is posted to run after the current message.
	 */
	private void addMemo(String memo) {
		mHandler.post(new MemoTask(this, memo));
	}

	/**
	 * Gives the joke row already shown the accumulated jokeItems, drops cached images so new
	 * pictures load, refreshes, and runs PictureJokeRunnable a second later. If the joke row is no
	 * longer in the list, indexOf gives -1, get throws, and the catch ends the method silently.
	 */
	private void addNextJokeView() {
		try {
			int index = adapter.getMessages().indexOf(mJokeViewItem);
			adapter.getMessages().get(index).jokeItems = jokeItems;
			imageLoader.clearCache();
			notifyData();
			mHandler.postDelayed(new PictureJokeRunnable(this), 1000L);
		} catch (Exception e) {}
	}

	/**
	 * Same as addNextJokeView, but for news. The row gets newsLists, ShowPlayNewsLayout's static
	 * state is cleared, and PlayNewsRunnable follows after 100 ms.
	 */
	private void addNextNewsView() {
		try {
			int index = adapter.getMessages().indexOf(mNewsViewItem);
			adapter.getMessages().get(index).newsEntries = newsLists;
			imageLoader.clearCache();
			notifyData();
			ShowPlayNewsLayout.clearState();
			mHandler.postDelayed(new PlayNewsRunnable(this), 100L);
		} catch (Exception e) {}
	}

	/**
	 * Echo row of type "back" marked as not an education item. It goes through addChatItem, so it
	 * neither scrolls nor speaks.
	 */
	private void addNoEducationItem(String content) {
		ChatItem chatItem = new NoEducationChatItem(this);
		chatItem.isEducationItem = false;
		chatItem.content = content;
		chatItem.type = "back";
		addChatItem(chatItem);
	}

	/**
	 * Fills the route start or end field, whichever has focus. Text that arrives while neither
	 * field has focus, or while the route overlay is hidden, is dropped.
	 */
	final void addRouteContent(String content) {
		if (StringUtils.isNotEmpty(content) && routeNavigation != null && isRouteNavigation
				&& routeNavigation.getVisibility() == View.VISIBLE) {
			if (routeNavigation.isStartFocused()) {
				routeNavigation.setStartPoint(content);
			} else if (routeNavigation.isEndFocused()) {
				routeNavigation.setEndPoint(content);
			}
		}
	}

	// the percentage grows more slowly once the score is above 200
	private void addScore(int score) {
		// Starting values are score 70 and percent 10 when nothing is stored. At 200 or below,
		// percent rises by 1.0, so 10 becomes 11. Above 200 it rises by 0.5, 0.2 or 0.1 once
		// percent passes 50, 70 or 90, and it stays put at 50 or below. The new score is the old
		// one plus the argument.
		int oldScore = settings.getInt(AppConstants.KEY_SCORE, 70);
		float percent = settings.getFloat(AppConstants.KEY_PERCENT, 10.0F);
		if (oldScore > 200) {
			if (percent > 90.0F) {
				percent += 0.1F;
			} else if (percent > 70.0F) {
				percent += 0.2F;
			} else if (percent > 50.0F) {
				percent += 0.5F;
			}
		} else {
			percent += 1.0F;
		}
		int newScore = oldScore + score;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.KEY_SCORE, newScore);
		editor.putFloat(AppConstants.KEY_PERCENT, percent);
		editor.commit();
	}

	/**
	 * Inflates with a null parent, so the view comes back detached and the caller must add it to a
	 * container, as getViews does.
	 */
	private View addView(int layoutId) {
		return ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
	}

	/**
	 * Syncs feedback, then starts analytics in release builds. Debug builds instead run a root
	 * shell command that writes logcat to kuaishuo.log in the storage path. The update check,
	 * analytics flush and ad provider creation follow in both cases.
	 */
	private void analytics() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		if (!CommonUtil.isDebugBuild())
			AnalyticsFactory.getAnalytics().init(this);
		else {
			// 产生logcat日志
			CommonUtil
					.execRootCommand("logcat -f "
							+ StringUtils.getStoragePath() + File.separator
							+ "kuaishuo.log" + " &");
		}

		
		UmengUpdateAgent.update(this);

		AnalyticsFactory.getAnalytics().flush(this);
		AdProviderFactory.createProvider();
	}

	
	/**
	 * The text goes to the add-contact or send-contact layout. It is dropped until getViewFromList
	 * has delivered that layout.
	 */
	private void appendAddContactContent(String name) {
		if (null != add_contact_layout) {
			add_contact_layout.fillFields(name);
		}
	}

	/**
	 * The confirm row's content is replaced by the new text, not appended, and the list is
	 * refreshed and scrolled.
	 */
	private void appendConfirmContent(String name) {

		if (null != mConfirmViewItem) {
			mConfirmViewItem.content = name;
			notifyData();
		}
	}

	/**
	 * Appends the text to a visible education panel, then plays the tts_action raw sound. A hidden
	 * or missing panel drops the text.
	 */
	final void appendEducationContent(String educationName) {
		if (StringUtils.hasText(educationName)
				&& null != educationLayout
				&& educationLayout.getVisibility() == android.view.View.VISIBLE) {
			educationLayout.appendSecondText(educationName);
			AudioPlayer.playRawResource(this, R.raw.tts_action);
		}
	}

	/**
	 * After appending, speaks the reminder from getSmsRemindStr with the current receiver and the
	 * full content. textToNeedContinueVoice speaks it without adding a row, so it is heard even
	 * though addChatItem is blocked while isSendSms is set.
	 */
	final void appendSmsContent(String name) {
		if (StringUtils.hasText(name) && null != sendSmsLayout
				&& sendSmsLayout.getVisibility() == android.view.View.VISIBLE) {
			sendSmsLayout.appendContent(name);
			textToNeedContinueVoice(getSmsRemindStr(sendSmsLayout.getReceiver(),
					sendSmsLayout.getContent()));
		}
	}

	/**
	 * Appends to the share text and plays tts_action. The text is ignored unless the share overlay
	 * is visible.
	 */
	final void appendSnsContent(String name) {
		if (StringUtils.hasText(name) && null != sendWeiboLayout
				&& sendWeiboLayout.getVisibility() == android.view.View.VISIBLE) {
			sendWeiboLayout.appendContent(name);
			AudioPlayer.playRawResource(this, R.raw.tts_action);
		}
	}

	/**
	 * The recognized text is echoed first. For op "close", zero stored memos gives the not-found
	 * reply. Exactly one memo is deleted, its MemoReminder cancelled and success spoken. Two or
	 * more open MemoActivity. Any other op opens MemoActivity with the list reply.
	 */
	final void appnameMemo(String op, String result) {

		int findNumber = 0;
		addChatItem("back", result);

		if ("close".equals(op)) {
			MemoDao dao = new MemoDao(m_ins);
			List memoList = dao.queryAll();
			if (null != memoList) {
				findNumber = memoList.size();
			}

			if (findNumber == 0) {
				String reminder = this.getString(R.string.memo_cannot_find);
				addChatItemVoiceNotify("local", reminder);
			} else if (1 == findNumber && null != memoList) {
				int id = ((Memo) memoList.get(0)).id;
				boolean result2 = dao.delete(id);
				if (result2) {
					memoList.remove(0);
				}
				SearchResultAdapter adapter = new SearchResultAdapter(this,
						memoList);
				adapter.notifyDataSetChanged();

				MemoReminder memoReminder = new MemoReminder(this, id);
				memoReminder.cancel();
				String reminder = this.getString(R.string.memo_close_success);
				addChatItemVoiceNotify("local", reminder);
			} else if (findNumber > 1) {
				result = CommonUtil.getStringWithSuffix(
						R.string.open_memo_and_list_app, result, m_ins);
				addChatItemVoiceNotify("local", result);
				VoiceApplication.getInstance().setExitApp(false);
				Intent intent = new Intent();
				intent.setClass(this, MemoActivity.class);
				startActivity(intent);
			}
		} else {
			result = CommonUtil.getStringWithSuffix(R.string.open_memo_and_list_app,
					result, m_ins);
			addChatItemVoiceNotify("local", result);
			VoiceApplication.getInstance().setExitApp(false);
			Intent intent = new Intent();
			intent.setClass(this, MemoActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Posts BrowserSearchTask with the raw result.
	 */
	private void browserSearch(String keyword) {

		Runnable r = new BrowserSearchTask(this, keyword);
		mHandler.post(r);
	}

	/**
	 * Cancels a pending call: removes the cancel-call row, clears the stored name, number and
	 * command_type, then speaks the failure message.
	 */
	final void calcelCall() {

		// delete the prompt item firstly;

		if (null != lastChatItem) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}
		resetCallInfo();
		command_type = "";
		String failedMessage = getString(R.string.call_failed_message);
		addChatItemVoiceNotify("local", failedMessage);
	}

	/**
	 * Removes the cancel-call row, clears command_type and dials through CallMgr. The method is
	 * synchronized on the activity.
	 */
	final synchronized void callPhone(final String number) {

		// delete the prompt item firstly;
		if (null != lastChatItem) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}
		command_type = "";
		CallMgr.getInstance().makeCall(this, number);
	}

	/**
	 * Cancels the notification with id 2.
	 */
	private void cancelNotifyIcon() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(2);
	}

	/**
	 * Posts EducationCancelRunnable.
	 */
	final void cancelSendEdcuationContent() {
		mHandler.post(new EducationCancelRunnable(this));
	}

	/**
	 * Runs only in SMS mode. colseSendSms must come first: it clears isSendSms, and until then
	 * addChatItem would drop the echo and reminder rows added afterwards.
	 */
	final void cancelSendSms() {
		if (isSendSms) {
			saveSmsContent = "";
			colseSendSms();
			String cancelText = getString(R.string.cancle);
			String reminder = getString(2131493202);
			addNoEducationItem(cancelText);
			addChatItemVoiceNotify("local", reminder);
		}
	}

	/**
	 * Closes a visible share overlay, shows the chat list again and speaks a string resource, then
	 * clears isSendWeibo.
	 */
	final void cancelSendWeibo() {
		if (sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.close();
			if (voiceSearchScrollview != null) {
				voiceSearchScrollview.setVisibility(View.GONE);
			}
			setChatListViewVisibility();
			addChatItemVoiceNotify("local", getString(2131493054));
			isSendWeibo = false;
		}
	}

	/**
	 * Polls the application's city name up to six times (count 0 through 5), sleeping one second
	 * between tries. It can block the calling thread for about six seconds, and an interrupt ends
	 * the wait.
	 */
	final void checkLocation() {
		int count = 0;
		try {
			while (!StringUtils.hasText(VoiceApplication.getInstance()
					.getCityName()) && count <= 5) {
				new VoiceApplication();

				Thread.sleep(1000);
				count++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only while the hasContactKey preference is empty. Without an active network it shows a
	 * dialog that cannot be cancelled, offering wireless settings or closing the activity. With a
	 * network it asks whether to reset data through ResetDataClickListener.
	 */
	final void checkNetWork() {

		boolean isKeyEmpty = settings.getString(AppConstants.hasContactKey,
				"").equals("");
		if (isKeyEmpty) {
			if (!NetworkUtil.isActiveNetworkConnected(VoiceSearchActivity.this)) {
				AlertDialog.Builder delDialogInfo = new AlertDialog.Builder(
						this);
				delDialogInfo.setMessage(getString(R.string.open_mobile_network));
				delDialogInfo.setTitle(getString(R.string.app_name));
				delDialogInfo.setPositiveButton(getString(R.string.set_wireless),
						new WirelessSettingsClickListener(
								VoiceSearchActivity.this));
				delDialogInfo.setNegativeButton(getString(R.string.cancle),
						new FinishActivityClickListener(VoiceSearchActivity.this));
				delDialogInfo.setCancelable(false);
				delDialogInfo.create().show();
			} else {
				AlertDialog.Builder delDialogInfo = new AlertDialog.Builder(
						this);
				delDialogInfo
						.setMessage(getString(R.string.denglu_add_contact_string));
				delDialogInfo.setTitle(getString(R.string.app_name));
				delDialogInfo.setPositiveButton(getString(R.string.ok),
						new ResetDataClickListener(VoiceSearchActivity.this));
				delDialogInfo.setNegativeButton(getString(R.string.cancle),
						new DismissDialogClickListener(VoiceSearchActivity.this));
				delDialogInfo.create().show();
			}
		}
	}

	/**
	 * Shows the paused state when the player is visible but the application says no music is
	 * playing, so the screen matches the player after the user returns.
	 */
	private void checkPlayMusicStatus() {
		if (null != playMusciLayout
				&& playMusciLayout.getVisibility() == android.view.View.VISIBLE
				&& !VoiceApplication.getInstance().getPlayMusic()) {
			playMusciLayout.showPausedState();
		}
	}

	
	/**
	 * Closes a visible SMS composer, hides the scroll view, shows the chat list and clears
	 * isSendSms. If the composer is hidden, the flag is left as it is.
	 */
	private void colseSendSms() {
		if (sendSmsLayout != null && sendSmsLayout.getVisibility() == View.VISIBLE) {
			sendSmsLayout.close();
			if (voiceSearchScrollview != null) {
				voiceSearchScrollview.setVisibility(View.GONE);
			}
			setChatListViewVisibility();
			isSendSms = false;
		}
	}

	/**
	 * Sends nothing itself. sendSms(contact, number) sends first and then calls this to close the
	 * composer and announce the result; colseSendSms clears isSendSms so the two rows can be
	 * added.
	 */
	private void confirmSendSms() {
		if (isSendSms) {
			saveSmsContent = "";
			colseSendSms();
			String confirmText = getString(2131493363);
			String reminder = getString(2131493058);
			addNoEducationItem(confirmText);
			addChatItemVoiceNotify("local", reminder);
		}
	}

	/**
	 * Turns Wi-Fi on when CommonUtil.isAlarmEnabled holds and Wi-Fi is not connected.
	 */
	private void connWifi() {
		if (CommonUtil.isAlarmEnabled()
				&& !NetworkUtil.isWifiConnected(VoiceSearchActivity.this)) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wm.setWifiEnabled(true);
		}
	}

	/** 确定用户说的联系人姓名是否存进联系人 */
	final void contact_action_Ok() {

		TtsPlayer.stop();

		if (null != add_contact_layout) {
			add_contact_layout.reset();
		}

		if (isAddContact) {

			// In add mode the contact is saved only when the number or the name has text. With
			// both empty a toast is shown and isAddContact stays set, so the row stays open for
			// another try.
			String mobile = add_contact_layout.getNumber();
			String name = add_contact_layout.getName();
			if (mobile.length() == 0 && name.length() == 0) {
				ToastHelper.getInstance(mContext).show(
						mContext.getString(R.string.contact_null_notice));
				return;
			}

			deleteView("new_contact", true, 0);
			isAddContact = false;

			boolean isAddSuccess = AsrManager.getInstance().addContact(mContext,
					mobile, name);
			String reminder;
			if (isAddSuccess) {
				reminder = mContext
						.getString(R.string.asked_to_add_contact_success_message);
				addChatItemVoiceNotify("local", reminder);
			} else {
				reminder = mContext
						.getString(R.string.asked_to_add_contact_failure_message);
				addChatItemVoiceNotify("local", reminder);
			}
		}

		// In send mode the number field names the contact whose card is sent and the name field
		// names the receiver. Each is matched by pinyin and the first match is used. A missing
		// match on either side gets its own reply; otherwise the card text is sent by SMS to the
		// receiver's number.
		if (isSendContact) {
			String contactText = add_contact_layout.getNumber();
			String targetText = add_contact_layout.getName();
			if (contactText.length() != 0 && targetText.length() != 0) {
				deleteView("trans_contact", true, 0);
				isSendContact = false;

				AsrManager instance = AsrManager.getInstance();
				String string = PinyinUtil.toPinyin(contactText, false);
				ContactInfo contact1 = AsrManager.getFirstContact(
						instance.matchPinyin(string, -1, false, contactText));

				AsrManager instance2 = AsrManager.getInstance();

				String string2 = PinyinUtil.toPinyin(targetText, false);
				ContactInfo contact2 = AsrManager.getFirstContact(
						instance2.matchPinyin(string2, -1, false, targetText));

				String replayText;
				if (contact1 == null) {
					replayText = mContext
							.getString(R.string.asked_to_bad_contact_number);
					addChatItemVoiceNotify("local", replayText);
				} else if (contact2 == null) {
					replayText = mContext
							.getString(R.string.asked_to_bad_contact_name);
					addChatItemVoiceNotify("local", replayText);
				} else {
					SmsUtil instance1 = SmsUtil.getInstance();
					String contactCard = instance1.buildContactText(contact1, mContext);
					SmsUtil instance5 = SmsUtil.getInstance();
					boolean isSendSuccess = instance5.sendSms(mContext, contactCard,
							contact2.getPhoneNumber(), true);
					if (isSendSuccess) {
						String replayText2 = mContext
								.getString(R.string.asked_to_send_contact_success_message);

						addChatItemVoiceNotify("local", replayText2);
					} else {
						String replayText2 = mContext
								.getString(R.string.asked_to_send_contact_failure_message);

						addChatItemVoiceNotify("local", replayText2);
					}
				}
			} else {
				// With either field empty, only a toast is shown and isSendContact stays set.
				ToastHelper.getInstance(mContext).show(
						mContext.getString(2131493296));
			}
		}
	}

	/**
	 * Stops speech, removes whichever contact row is open and clears its flag. With neither flag
	 * set the reminder stays empty, addChatItem rejects it, and nothing is added or spoken.
	 */
	final void contact_action_cancel() {
		TtsPlayer.stop();
		if (null != add_contact_layout) {
			add_contact_layout.reset();
		}

		String reminder = "";
		if (isAddContact) {
			deleteView("new_contact", true, 0);
			isAddContact = false;
			reminder = mContext
					.getString(R.string.asked_to_add_contact_cancel_message);
		}
		if (isSendContact) {
			deleteView("trans_contact", true, 0);
			isSendContact = false;
			reminder = mContext
					.getString(R.string.asked_to_send_contact_cancel_message);
		}
		addChatItemVoiceNotify("local", reminder);
	}

	/** 创建WindowManager和Layout */
	private void createWindowView() {
		// Builds the floating tip window: a TYPE_SYSTEM_ALERT overlay that does not take focus,
		// lets touches outside it pass through, and sizes to its content. showWwView attaches it
		// later. It uses m_ins, so onCreate must set m_ins before getViews calls this.
		m_WManager = (WindowManager) m_ins.getApplicationContext()
				.getSystemService("window");
		m_WmParams = new WindowManager.LayoutParams();
		m_WmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		m_WmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		m_WmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		m_WmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		m_WmParams.format = PixelFormat.RGBA_8888;
		m_WmView = LayoutInflater.from(m_ins).inflate(
				R.layout.window_bluetooth, null);

		m_WmLayoutBluetooth = (LinearLayout) m_WmView
				.findViewById(R.id.WM_LAYOUT_BLUETOOTH);
		m_WmLayoutRecognize = (LinearLayout) m_WmView
				.findViewById(R.id.WM_LAYOUT_RECOGNIZE);
		m_WmTextBluetooth = (TextView) m_WmView.findViewById(R.id.WM_TEXT_01);
		m_WmTextRecognize = (TextView) m_WmView.findViewById(R.id.WM_TEXT_02);
	}

	// 删除新闻view
	private boolean deleteAddContactViewItem(boolean animationFlag) {

		deleteView(mNewsViewItem, animationFlag, 0);

		return true;
	}

	/**
	 * Removes the row by equality, refreshes without scrolling, and returns whether a row was
	 * removed.
	 */
	private boolean deleteChatItem(ChatItem item) {
		boolean result = false;
		if (adapter.getMessages() != null && null != item) {
			result = adapter.getMessages().remove(item);
			adapter.notifyDataSetChanged();
		}
		return result;
	}

	/**
	 * Scrolls with notifyData only when a row was actually removed.
	 */
	final void deleteChatItemNotify(ChatItem item) {

		if (null != item) {
			if (deleteChatItem(item)) {
				notifyData();
			}
		}

	}

	/**
	 * Removes the confirm row and the two rows before it, highest index first so lower indices
	 * stay valid; a confirm row at index 5 removes rows 5, 4 and 3. A row at index 2 or lower is
	 * left in place, yet true is returned whenever the list and mConfirmViewItem exist. The
	 * recognizer is reset and isConfirmNumber cleared only after a removal.
	 */
	final boolean deleteConfirmViewItem() {
		boolean result = false;
		if (adapter.getMessages() != null && null != mConfirmViewItem) {

			int index = adapter.getMessages().indexOf(mConfirmViewItem);

			if (index > 2) {

				adapter.getMessages().remove(index);
				adapter.getMessages().remove(index - 1);
				adapter.getMessages().remove(index - 2);
				adapter.notifyDataSetChanged();
				VoiceApplication.getInstance().resetAsr();
				isConfirmNumber = false;

			}
			result = true;
		}
		return result;
	}

	/**
	 * Cuts the joke row, the row before it (beforeDelAnnounce 1) and every row after it. On
	 * success jokeItems starts as a fresh empty list, so the next joke page begins empty. Returns
	 * true in every case.
	 */
	final boolean deleteJokeViewItem(boolean animationFlag) {

		if (deleteView(mJokeViewItem, animationFlag, 1)) {
			if (null != jokeItems) {
				jokeItems.clear();
				jokeItems = null;
			}
			jokeItems = new ArrayList();
		}

		return true;
	}

	/**
	 * Stops speech and pauses media when deleteView reports success.
	 */
	final boolean deleteKnowledgeItem() {

		if (deleteView(mknowledgeItem, true, 0)) {
			stopSpeakAndMedia();
		}
		return true;
	}

	// 删除标记为需要删除的view
	private boolean deleteNeedDeleteViewItem() {
		// deleteView also removes every row after a flagged one, so later flagged rows may already
		// be gone when their turn comes. Looking up a row that is gone gives index -1, and nothing
		// is removed for it.
		boolean result = false;
		// deleteView removes entries from the list, so iterate over a copy
		List<ChatItem> messages = new ArrayList<ChatItem>(adapter.getMessages());
		for (ChatItem item : messages) {
			if (item.needDelete) {
				deleteView(item, true, 0);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same as deleteJokeViewItem, but for news: on success the page list is replaced by an empty
	 * one.
	 */
	final boolean deleteNewsViewItem(boolean animationFlag) {

		if (deleteView(mNewsViewItem, animationFlag, 1)) {
			newsLists.clear();
			newsLists = null;
			newsLists = new ArrayList();
		}
		return true;
	}

	/**
	 * Removes the address suggestion row and every row after it.
	 */
	final boolean deleteSuggestListViewItem(boolean animationFlag) {

		deleteView(mSuggestListItem, animationFlag, 0);

		return true;
	}

	/**
	 * Cuts the list at the given row. Every row after it goes, last first, then the row itself and
	 * beforeDelAnnounce rows before it. Example: with 8 rows, an item at index 5 and
	 * beforeDelAnnounce 1, rows 7, 6, 5 and 4 are removed, leaving 4. Nothing is removed when the
	 * item sits at index 2 or lower or is absent. Returns false only when animationFlag is false
	 * or the list or item is null.
	 */
	private boolean deleteView(Object item, boolean animationFlag,
			int beforeDelAnnounce) {
		boolean result = false;
		if (adapter.getMessages() != null && item != null && animationFlag) {

			int webViewIndex = adapter.getMessages().indexOf(item);
			int size = adapter.getMessages().size() - webViewIndex - 1;

			if (webViewIndex > 2) {
				if (size > 0) {
					int i = size;
					while (i > 0) {
						adapter.getMessages().remove(webViewIndex + i);
						i--;
					}
				}

				if (beforeDelAnnounce >= 0) {
					int j = 0;
					while (j <= beforeDelAnnounce) {
						adapter.getMessages().remove(webViewIndex - j);
						j++;
					}
				}

				// A web-page row clears the highlight one position earlier than other rows.
				if (item.equals(mWebViewItem))
					adapter.clearHighlight(webViewIndex - 1);
				else
					adapter.clearHighlight(webViewIndex);
				adapter.notifyDataSetChanged();
			}

			result = true;
		}

		return result;
	}

	/**
	 * Finds the last row whose type equals the tag, because the loop keeps overwriting findItem.
	 * It cuts the list there exactly as deleteView(Object) does, and "url" rows clear the
	 * highlight one position earlier. Returns true whenever the tag is non-null and animationFlag
	 * is set, even when no row matched.
	 */
	final boolean deleteView(String removeViewtag,
			boolean animationFlag, int beforeDelAnnounce) {
		boolean result = false;
		if (adapter.getMessages() != null && removeViewtag != null) {
			if (animationFlag) {
				ChatItem findItem = null;
				int size = 0;
				List<ChatItem> items = adapter.getMessages();
				for (ChatItem item : items) {
					if (item.type.equals(removeViewtag)) {
						findItem = item;
					}
				}

				if (null != findItem) {

					int webViewIndex = adapter.getMessages().indexOf(findItem);
					size = adapter.getMessages().size() - webViewIndex - 1;

					if (webViewIndex > 2) {
						if (size > 0) {
							int i = size;
							while (i > 0) {
								adapter.getMessages().remove(webViewIndex + i);
								i--;
							}
						}

						if (beforeDelAnnounce >= 0) {
							int j = 0;
							while (j <= beforeDelAnnounce) {
								adapter.getMessages()
										.remove(webViewIndex - j);
								j++;
							}
						}

						if (removeViewtag.equals("url"))
							adapter.clearHighlight(webViewIndex - 1);
						else
							adapter.clearHighlight(webViewIndex);
						adapter.notifyDataSetChanged();
					}
				}
				result = true;
			}
		}

		return result;
	}

	/**
	 * Clears the web view only when the web row was cut. Any failure is reported to analytics, and
	 * true is returned in both outcomes.
	 */
	final boolean deleteWebViewItem() {

		try {
			if (deleteView(mWebViewItem, true, 0)) {
				webViewLayout.clearWebView();
			}

			return true;
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}

		return true;
	}

	/**
	 * Clears isInInitEngine together with the dialog, so offlineReco may start another
	 * initialisation.
	 */
	final void dismissLoadingDialog() {
		if (null != initEngineDialog && initEngineDialog.isShowing()) {
			initEngineDialog.dismiss();
			isInInitEngine = false;
		}
	}

	/**
	 * Adds the error text as a reply row without speaking it, and resets session_status to 0.
	 */
	final void enterStateError(int errorRes) {
		String errorMessage = getString(errorRes);
		addChatItemNotify("local", errorMessage);
		this.session_status = 0;
	}

	
	// 启动浮动窗口
	private void exitMainActivity() {
		// Sends FloatService the operation "exit_main_activity" when floating windows are enabled
		// and the floating setting is on.
		if (CommonUtil.isFloatingWindowEnabled()
				&& VoiceApplication.getInstance().getFloating()) {
			Intent intent = new Intent();
			intent.setClass(this, FloatService.class);
			intent.putExtra("operating", "exit_main_activity");
			startService(intent);
		}
	}

	/**
	 * The overlay panels live inside chatview. Each one gets a VoiceActionHandler whose code
	 * matches the constants above (8 for education here) and starts hidden.
	 */
	private void findEducatioView() {
		educationLayout = (EducationLayout) chatview
				.findViewById(R.id.EducationLayout02);
		educationLayout.setActionListener(new VoiceActionHandler(this, 8));
		educationLayout.setVisibility(android.view.View.GONE);
	}

	/**
	 * Loads the face image before the panel is first shown. onResume reloads it after returning
	 * from route navigation.
	 */
	private void findNavigationView() {
		routeNavigation = (RouteNavigationLayout) chatview
				.findViewById(R.id.navigationLayout);
		routeNavigation.loadFaceImage();
		routeNavigation.setRouteListener(new VoiceActionHandler(this, 2));
		routeNavigation.setVisibility(android.view.View.GONE);
	}

	/**
	 * The music layout belongs to the activity layout, not chatview. Its lyric view is kept for
	 * the music-position broadcasts.
	 */
	private void findPlayMusicView() {

		this.playMusciLayout = ((PlayMusicLayout) findViewById(R.id.view_music_information));
		this.mLyricView = this.playMusciLayout.getLyricView();

		if (null != playMusciLayout) {
			playMusciLayout.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Code 1 matches SEND_SMS.
	 */
	private void findSmsView() {
		sendSmsLayout = (SendSmsLayout) chatview
				.findViewById(R.id.sendSmsLayout);
		this.sendSmsLayout.setActionListener(new VoiceActionHandler(this, 1));
		sendSmsLayout.setVisibility(android.view.View.GONE);
	}

	/**
	 * Code 4 matches SNS.
	 */
	private void findWeiboView() {
		sendWeiboLayout = (SendWeiBoLayout) chatview
				.findViewById(R.id.sendWeiBoLayout);

		this.sendWeiboLayout.setActionListener(new VoiceActionHandler(this, 4));
		sendWeiboLayout.setVisibility(android.view.View.GONE);
	}

	/**
	 * Even screen numbers light the left dot and odd ones the right. Screen 0, the voice footer,
	 * lights the left dot; screen 1, the edit footer, lights the right.
	 */
	final void footerSign(int curView) {
		if (curView % 2 == 0) {
			m_BtnLeftSign.setBackgroundResource(R.drawable.focus);
			m_BtnRightSign.setBackgroundResource(R.drawable.unfocus);
		} else {
			m_BtnLeftSign.setBackgroundResource(R.drawable.unfocus);
			m_BtnRightSign.setBackgroundResource(R.drawable.focus);
		}
	}

	/**
	 * Posts DelayedRecommendRunnable with the command text.
	 */
	private void gameCommand(final String command) {

		Runnable r = new DelayedRecommendRunnable(this, command);
		mHandler.post(r);
	}

	/**
	 * getFooterView reads m_EditFooterView and m_ScrollEditLayout, so getViews must inflate and
	 * find both before calling this.
	 */
	private void getChatView() {
		chatListView = (ScrollListView) chatview
				.findViewById(R.id.chatListview);
		voiceSearchScrollview = (VoiceSearchScrollView)chatview.findViewById(R.id.voiceSearchScrollview);
		getFooterView();
		findSmsView();
		findNavigationView();
		findWeiboView();
		findEducatioView();
	}

	/**
	 * A null intent, or one without extras, clears sms_disktop_reply. With the desktop-reply extra
	 * set, the name and number are read and the SMS composer is opened through initSendSms, which
	 * clears the flag again.
	 */
	private void getDatas(Intent intent) {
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
	 * Turns the spoken place word into a category. "餐馆" becomes "美食". Otherwise a trailing 馆, 厅 or
	 * 店 is dropped, so "西餐厅" gives "西餐", while "茶馆" and "茶餐厅" stay whole. callName must be
	 * non-null.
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

	/**
	 * Fetches and decodes the image on the calling thread. An I/O failure prints the stack trace
	 * and returns null.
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

	/**
	 * The edit footer's back and send buttons are wired to onClick, and the scroll listener lets
	 * the page dots follow swipes.
	 */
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
	 * Returns the most recently created instance, or null before any onCreate.
	 */
	public static VoiceSearchActivity getInstance() {
		return m_ins;
	}

	/**
	 * Handles a result passed on by the floating window. With more_app_code set, the text is
	 * treated as an app to open; otherwise it is parsed as a normal result. Both paths clear the
	 * floating-pressed flag first.
	 */
	private void getIntentResult() {
		Intent preData = getIntent();
		if (preData != null) {
			String result = preData.getStringExtra("float_result");
			if (StringUtils.isNotEmpty(result)) {
				boolean isMoreMenuFloatApp = preData.getBooleanExtra(
						"more_app_code", false);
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

	/**
	 * Layout animation in which each child fades in over 300 ms while sliding up from one own
	 * height over 500 ms. Each next child starts half an animation later.
	 */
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
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns a "music" row with one unchecked
	 * entry per position, labelled by song title with the artist as subtitle.
	 */
	final ChatItem getMusicList(List list) {
		if (list == null || list.size() <= 0) {
			return null;
		}

		int count = list.size();
		ChatItem item = new ActivityChatItem(this);
		item.type = "music";
		item.title = (getResources()
				.getString(R.string.music_name));
		item.listItems = new ArrayList<AppInfo2>();
		for (int i = 0; i < count; i++) {
			MediaItem media = (MediaItem) getMediaList.get(i);
			String name = media.title;
			AppInfo2 app = new AppInfo2();
			app.icon = getResources().getDrawable(
					R.drawable.ic_launcher_music);
			app.checked = false;
			app.label = name;
			app.subtitle = media.artist;
			item.listItems.add(app);
		}
		return item;
	}

	private void getNextJokeMessages() {
	}

	/**
	 * Runs WeatherSearchTask on CommonUtil.executor instead of mHandler.
	 */
	private void getWeather(String weatherCity) {

		CommonUtil.executor
				.execute(new WeatherSearchTask(this, weatherCity));
	}

	/**
	 * Looks for a favorites entry titled with the app label in the launcher provider: "launcher"
	 * below API 8, "launcher2" otherwise. Any exception, including a missing provider, yields
	 * false.
	 */
	public static boolean hasShortcut(Context context) {
		boolean result = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			String title = packageManager.getApplicationLabel(
					packageManager.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA)).toString();

			String uriStr;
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
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Removes the tip window only when it is showing and no recording is running.
	 */
	final void hideWwView() {
		if (m_WManager != null && m_WmView != null && m_IsWmShwo
				&& !m_IsStartRec) {
			m_WManager.removeView(m_WmView);
			m_IsWmShwo = false;
		}
	}

	/**
	 * Posts HotlineServiceRunnable with the result.
	 */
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

	/**
	 * The voice-setting entry is hidden when ads are disabled.
	 */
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
		view.findViewById(R.id.notification_menu).setOnClickListener(this);

		menu_voice.findViewById(2131427577);
		menu_voice.findViewById(2131427575);

		if (!CommonUtil.isAdEnabled(mContext)) {
			menu_voice.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a send_sms command JSON with the name, number and saved draft, in the shape the
	 * recognizer returns, and passes it to sendSms(String), which posts SendSmsCommandRunnable.
	 * Failures go to analytics.
	 */
	final void initSendSms(String callName, String callNum) {
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("call_name", callName);
			localJSONObject.put("call_num", callNum);
			localJSONObject.put("call_type", "");
			localJSONObject.put("asr_txt", "");
			localJSONObject.put("send_msg_save", saveSmsContent);
			localJSONObject.put("command", "send_sms");
			sendSms(localJSONObject.toString());
			sms_disktop_reply = false;
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Schedules IntentFromBongRunnable after 3 s only when all of the following hold: no floating
	 * press, a help text exists, no music playing, no pending balance or weather reply
	 * (need_speak_other is consumed here instead), no desktop SMS reply or pending call name, no
	 * automatic recognition, no speech playing, and an action other than WAKEUP_COMMAND or
	 * VOICE_COMMAND.
	 */
	private void initVoice() {
		if (!VoiceApplication.getInstance().getFloatingPressed()
				&& StringUtils.isNotEmpty(helpStr)
				&& !VoiceApplication.getInstance().getPlayMusic()) {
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
				mHandler.postDelayed(new IntentFromBongRunnable(this), 3000);
			}
		}
	}

	/**
	 * Prefers the user's name followed by the random greeting. With no name, it falls back to
	 * helpStr.
	 */
	private String judgeStr() {
		String regardsStr = CommonUtil.getMyName(mContext);
		if (StringUtils.isNotEmpty(regardsStr)) {
			regardsStr = regardsStr + m_RegardsString;
		} else {
			regardsStr = helpStr;
		}
		return regardsStr;
	}

	/**
	 * Stops seven services: the daemon, the floating window and five speech services. It then
	 * clears notification 2 and kills the process.
	 */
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

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Posts CommandDispatchRunnable with the command JSON.
	 */
	private void kuaishuoFuncCommand(final String cmd) {
		mHandler.post(new CommandDispatchRunnable(this, cmd));
	}

	/**
	 * When "query_num" is present, "local_name" is the place detail; otherwise the recognized text
	 * itself becomes the detail and the query number is cleared. While an overlay is open the text
	 * goes into it and no search runs. Otherwise the keyword and eat flag are stored, the text is
	 * echoed with a spoken prompt, and poiSearch starts the lookup. Failures go to analytics.
	 */
	private void localSearch(String result) {
		try {
			String local_search_query_txt = "";
			String gjz = "";
			String eatFlag = "";
			lastResult = result;
			JSONObject json = new JSONObject(result);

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

			if (isSendSms) {
				appendSmsContent(local_search_query_txt);
			} else if (isRouteNavigation) {
				addRouteContent(local_search_query_txt);
			} else if (isSendWeibo) {
				appendSnsContent(local_search_query_txt);
			} else if (isEducation) {
				appendEducationContent(local_search_query_txt);
			} else {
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
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}

	}

	private void localTextVoice(String cmd) {
		TtsUtils.isTtsSelected(mContext);
	}

	/**
	 * Posts ShareWeiboRunnable, builds the share text with the download address, and attaches
	 * temp.png when it exists. idx picks the service key: 0 "sina", 1 "qq", 2 "renren". Other
	 * values start no task.
	 */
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
		String card = null;
		if (f.exists()) {
			card = f.getAbsolutePath();
		}

		switch (idx) {
		case 0:
			weiboContext = new SpeechTask(this, this, "sina", hasBindSina,
					content, card);
			// The pending flags are set before startBinding so the task begins in the account-check
			// state.
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.startBinding();
			break;
		case 1:
			weiboContext = new SilentSpeechTask(this, this, "qq", hasBindQQ,
					content, card);
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.startBinding();
			break;
		case 2:
			weiboContext = new SilentSpeechFallbackTask(this, this, "renren",
					hasBindRenrn, content, card);
			SocialShareHelper.isFriendsFetchPending = false;
			SocialShareHelper.isKsBindPending = false;
			SocialShareHelper.isAccountCheckPending = true;
			weiboContext.startBinding();
			break;

		default:
			break;
		}
	}

	/**
	 * In the upgrade case (stored code below 140513, running code at or above it), an existing
	 * shortcut is first removed and then reinstalled, and a missing one is installed only on first
	 * start; in those two paths the new code is stored. In other cases an existing shortcut, or a
	 * cleared isFirstStart, ends the method. isFirstStart lives in the default preferences,
	 * VERSION_CODE in settings, and isFirstStart is cleared after each install broadcast.
	 */
	final void makeShortCut() {
		boolean isExist = hasShortcut(this);
		int isCreated = isExist ? 1 : 0;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		boolean isFirstBoot = prefs.getBoolean("isFirstStart", true);
		int isFirst = isFirstBoot ? 1 : 0;
		int VERSION_CODE_PREFS = settings.getInt("VERSION_CODE", 0);
		int VERSION_CODE = CommonUtil.getVersionCode();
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

		editor.putBoolean("isFirstStart", false);
		editor.commit();
	}

	/**
	 * Parses the music command on a new VoiceCommandParseThread, off the main thread.
	 */
	private void musicCommand(String cmd) {
		new VoiceCommandParseThread(this, cmd).start();
	}

	/**
	 * Refreshes the adapter and selects the last row with forced transcript scrolling; the index
	 * is -1 for an empty list. SetTranscriptModeRunnable is posted after delay_scroll_wait. Does
	 * nothing before the adapter exists.
	 */
	final void notifyData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.getMessages() != null) {
				int sel = adapter.getMessages().size();
				if ((sel >= 0)) {
					if (chatListView != null) {
						chatListView.setSelection(sel - 1);
						chatListView
								.setTranscriptMode(ScrollListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					}

					mHandler.postDelayed(
							new SetTranscriptModeRunnable(this), delay_scroll_wait);
				}
			}
		}
	}

	/**
	 * If the offline engine is not ready, starts its initialisation only once: dialog 6, a 30 s
	 * InitEngineTimeoutRunnable, and initEngine. Further calls wait on isInInitEngine. Once the
	 * engine is ready, each call stops speech and toggles recording. A running recording is
	 * stopped and the listener gets onResume; otherwise recording starts, the listener gets
	 * onStart, and BluetoothCheckRunnable follows after 100 ms.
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
			stopSpeakAndMedia();

			if (m_IsStartRec) {
				m_IsStartRec = false;
				OfflineRecognizer.getInstance(VoiceSearchActivity.this)
				.stop();
				mikeStateListener.onResume();

			} else {
				m_IsStartRec = true;
				mikeStateListener.onStart();

				mHandler.postDelayed(new BluetoothCheckRunnable(this), 100);
			}
		}
	}

	/**
	 * Posts OpenAppTask with the package text.
	 */
	final void openApp(String pkg, String content, boolean isMoreMenuFloatApp) {
		mHandler.post(new OpenAppTask(this, pkg));
	}

	/**
	 * Opens a settings activity by class name; the result comes back to onActivityResult with the
	 * given request code. A missing activity or any other failure is ignored.
	 */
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

	/**
	 * Posts OperatorResultRunnable with the calculation command.
	 */
	private void operationCommand(String cmd) {
		
		mHandler.post(new OperatorResultRunnable(this, cmd));	
	

	}

	/**
	 * Opens the share overlay when the intent carries "sns" true and a type with text. The
	 * floating-pressed flag is cleared first.
	 */
	private void parseSnsMsg(){
		Intent localIntent = getIntent();
		if(localIntent != null){
			boolean isSns = localIntent.getBooleanExtra("sns",false);
			if(isSns){
				String type = localIntent.getStringExtra("type");
				if(StringUtils.hasText(type)){
					VoiceApplication.getInstance().setFloatingPressed(false);
					showSendWeibo(type);
				}
			}
		}
	}

	/**
	 * Hides a visible song list and shows the paused state if the application says music is
	 * playing. It then asks a system music service to pause as well.
	 */
	private void pauseMusic(){
		if(playMusciLayout != null){
			if(playMusciLayout.getVisibility() == View.VISIBLE){
				playMusciLayout.hideMusicList();
			}
			boolean ifPlayMusic = VoiceApplication.getInstance().getPlayMusic();
			if(ifPlayMusic){
				playMusciLayout.showPausedState();
			}
		}
		pauseSystemMusic();
	}

	
	/**
	 * Sends the pause broadcast only while a music stream is active.
	 */
	private void pauseSystemMusic(){
		AudioManager localAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		boolean ifMusicActive = localAudioManager.isMusicActive();
		if(ifMusicActive){
			Intent pauseIntent = new Intent();
			pauseIntent.setAction("com.android.music.musicservicecommand.pause");  
			pauseIntent.putExtra("command", "pause");  
			sendBroadcast(pauseIntent);
		}
	}

	/**
	 * Posts PhoneCommandTask with the call result.
	 */
	final void phone(String msg) {
		mHandler.post(new PhoneCommandTask(this, msg));
	}

	/**
	 * Posts PhoneSettingRunnable, which leads to doPhoneSetting.
	 */
	private void phoneSettingCommand(String msg) {
		mHandler.post(new PhoneSettingRunnable(this, msg));
	}

	/**
	 * Posts AppCommandRunnable with the phone-function command.
	 */
	final void phonefuncCommand(String msg) {
		mHandler.post(new AppCommandRunnable(this, msg));
	}

	/**
	 * Resumes in-app playback only when the player is visible and not already playing.
	 */
	private void playMusic(){
		if(playMusciLayout != null){
			int visisble = playMusciLayout.getVisibility();
			if(visisble == View.VISIBLE){
				boolean ifPlayMusic = VoiceApplication.getInstance().getPlayMusic();
				if(!ifPlayMusic){
					playMusciLayout.play();
				}
			}
		}		
	}

	/**
	 * Central dispatcher for a result JSON with "command" and an optional "asr_txt". In a debug
	 * build one test phrase opens TestActivity instead. "ok" and "cancel" go to whatever is
	 * pending. Other commands first pass writeToBackLayout, which takes the text while an overlay
	 * is open, and then go to the handler named by the command. Unknown names do nothing, and any
	 * exception is reported to analytics.
	 */
	final void parseCommand(String strResult){		
		Log.d("mjh----->", "Result:  " + strResult);
		try {	
			String asr_txt = "";
			JSONObject jsonObj = new JSONObject(strResult);
			if(!jsonObj.isNull("asr_txt")){
				asr_txt = jsonObj.getString("asr_txt");
				if(asr_txt.equals("测试测试")){
					if(CommonUtil.isDebugBuild()){
						Intent testIntent = new Intent(this,TestActivity.class);
						startActivity(testIntent);
						return;
					}
				}
			}
			String command = jsonObj.getString("command");						
			// "ok" goes to the first match of: a pending call, SMS composing, sharing, education,
			// number confirmation, contact actions. With none of these, the words are echoed only
			// when they equal the ok string.
			if("ok".equals(command)){
				String ok = getString(2131493731);
				if ("call".equals(command_type)) {
					phone(strResult);
				}else if(isSendSms){
					sendSms(strResult);
				}else if(isSendWeibo){
					snsCommand(strResult);
				}else if(isEducation){//教育机器人
					sendEdcuationContent();
				}
				else if(isConfirmNumber){
					if(confirm_number_layout != null){
						confirm_number_layout.confirmNumber();
					}
				}else if(isAddContact || isSendContact){
					VoiceActionHandler handler = new VoiceActionHandler(this, 5);
					handler.confirm();
				}else if(asr_txt.equals(ok)){
					addChatItemNotify("back", asr_txt);
				}
			}else if("cancel".equals(command)){
				// "cancel" checks in the same order, except that SMS is matched by command_type
				// "send_sms" rather than by isSendSms.
				String cancel = getString(2131493732);
				
				if ("call".equals(command_type)) {
					phone(strResult);
				}else if ("send_sms".equals(command_type)) {					
					sendSms(strResult);
				}else if(isSendWeibo){
					snsCommand(strResult);
				}else if(isEducation){//教育机器人
					cancelSendEdcuationContent();
				}
				else if(isConfirmNumber){
					if(confirm_number_layout != null){
						ConfirmNumberLayout.dismiss();
					}
				}else if(isAddContact || isSendContact){
					VoiceActionHandler handler = new VoiceActionHandler(this, 5);
					handler.cancel();
				}else if(asr_txt.equals(cancel)){
					addChatItemNotify("back", asr_txt);
					if(confirm_number_layout != null){
						ConfirmNumberLayout.dismiss();
					}					
				}					
			}else{//如果不是确认或取消，先写入聊天内容
				// isNeedParseResult is refreshed only for text that reached the dispatcher.
				if(writeToBackLayout(asr_txt)){
					isNeedParseResult = CommonUtil.getMissingContactCommandType(strResult);
					if ("talk".equals(command)) {							
						VoiceApplication.getInstance().setShouldSpeak(true);
						talk(strResult);
					}else if("servicetel".equals(command)){
						parseCallNumber(strResult);
					}else if(isSendSms){
						if(!"talk".equals(command)){
							VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
						}						
					}else if ("call".equals(command)) {
						if(localAudioManager.isBluetoothScoOn()){
							Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn()");
						}else{
							Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff()");
						}							
						m_lastCommand = "call";
						queryContactResult(strResult);
					}else if("resay".equals(command)){
						phone(strResult);
					} else if ("call_infodesk".equals(command)) {
						hotlineCall(strResult);
					} else if ("infodesk".equals(command)) {
						// nothing to do for infodesk
					} else if("send_sms".equals(command)){
						m_lastCommand = "send_sms";
						queryContactResult(strResult);
					} else if("smsback".equals(command)) {
						replySms(strResult);
					} else if ("resms".equals(command)){
						resSms(strResult);
					} else if ("show".equals(command)){
						show(strResult);
					} else if ("weather".equals(command)) {
						getWeather(strResult);
					}  else if ("local_search".equals(command)) {
						localSearch(strResult);
					} else if ("hotel".equals(command)) {
						searchHotel(strResult);
					} else if ("fly".equals(command)) {
						searchFlyInfo(strResult);
					} else if ("download".equals(command)) {
						searchDownloadInfo(strResult);
					} else if ("run_app".equals(command)) {
						openApp(strResult,"",false);
					} else if ("uninstall".equals(command)) {
						uninstallApp(strResult,"",false);
					} else if ("callback".equals(command)) {
						redialAndCallBack(strResult);
					}else if ("redial".equals(command)) {
						redialAndCallBack(strResult);
					} else if ("select".equals(command)) {
						parseSelectCommand(strResult);
					} else if ("memo".equals(command)) {
						addMemo(strResult);
					} else if ("navigation".equals(command)) {
						routeNavigation(strResult);
					} else if ("shop".equals(command)) {
						if(!jsonObj.isNull("more_good")){
							searchCommodity(strResult);
						}else{
							searchCommodityPrompt(strResult);
						}
					} else if ("search".equals(command)) {
						browserSearch(strResult);
					} else if ("print_message".equals(command)) {
						printMessage(strResult);
					} else if ("when".equals(command)) {
						whenCommand(strResult);
					} else if ("where".equals(command)) {
						whereCommand(strResult);
					} else if ("music".equals(command)) {
						String musicName = "";
						String singer = "";
						if (!jsonObj.isNull("music_name")) {
							musicName = jsonObj.getString("music_name");
						}
						if (!jsonObj.isNull("singer")) {
							singer = jsonObj.getString("singer");
						}
						// When the player's playState is 2 and no song or singer was named, the
						// current player resumes instead of starting a new search.
						if (2 == playMusciLayout.playState
								&& musicName.equals("") && singer.equals("")) {							
							playMusciLayout.play();
							addChatItemNotify("back", asr_txt);
						} else {
							musicCommand(strResult);
						}
					} else if ("sns".equals(command)) {
						snsCommand(strResult);
					} else if ("news".equals(command)) {
						excelParseNews(strResult);
					} else if ("joke".equals(command)) {
						// first_row gives the page number. Page 0 echoes the words, and
						// showJokeView creates a new joke row for it. A title equal to one string
						// resource opens a fixed web page instead of jokes.
						try {
							// next_row is only validated as a number
							Long.parseLong(jsonObj.getString("next_row"));
							long page = Long.parseLong(jsonObj.getString("first_row"));
							String title = jsonObj.getString(AppConstants.titleKey);
							if(!jsonObj.isNull("asr_txt") && page == 0){
								addChatItem("back", jsonObj.getString("asr_txt"));
							}
							if(title != null && title.equals(getString(2131492982))){
								addChatItemVoice("local", getString(2131492948));
								showWebView("http://www.budejie.com",null);
							}else{
								showJokeView(strResult, page);
							}
						} catch (Exception e) {
							AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
						}
					}else if("open_weburl".equals(command)){
						webOpenCommand(strResult);
					}else if ("kuaishuo_func".equals(command)) {
						kuaishuoFuncCommand(strResult);
					}else if("phone_func".equals(command)){
						phonefuncCommand(strResult);
					}else if("phone_setting".equals(command)){//手机设置
						phoneSettingCommand(strResult);
					}else if("calculate".equals(command)){//计算命令
						operationCommand(strResult);
					}else if("stock".equals(command)){//股票
						parseResultGetUrl(strResult);
					}else if("novels".equals(command)){//小说
						parseResultGetUrl(strResult);
					}else if("pic".equals(command)){
						parseResultGetUrl(strResult);
					}else if("tvs".equals(command)){//剧集
						parseResultGetUrl(strResult);
					}else if("Knowledge".equals(command)){//百科
						parseKnowledgeResult(strResult);
					}else if(AppConstants.querySmsKey.equals(command)){
						parseResultGetBalance(strResult);
					}else if(AppConstants.exitKey.equals(command)){
						finish();
					}else if("unknown".equals(command)) {
						parseResultGetResultToUnKnow(strResult);							
					}else if("translate".equals(command)){
						parseResultAndTranslate(strResult);
					}else if("music_next".equals(command)){
						parseMusicCommand(strResult);
					}else if("add_balance".equals(command)){
						parseResultGoToWebviewPage(strResult);
					}else if ("game".equals(command)){
						gameCommand(strResult);
					}else if ("query_contact".equals(command)){//查询联系人
						queryContact(strResult);
					}else if ("new_contact".equals(command)){//添加新的联系人
						addContact(strResult);
					}else if ("trans_contact".equals(command)){//传送联系人
						sendContact(strResult);
					}else if ("pic_mm".equals(command)){//美图搜索
						excelPicMMCommand(strResult);
					}else if ("change_volume".equals(command)){//音量设置
						// -1 makes the volume and brightness parsers read cmd_type. The vm_* and
						// light_* commands pass 0 to 3 to fix the action.
						parseVolumeCommand(strResult, -1);
					}else if ("change_brightness".equals(command)){//亮度设置
						parseBrightnessCommand(strResult, -1);
					}else if("vm_add".equals(command)){
						parseVolumeCommand(strResult, 0);
					}else if("vm_minus".equals(command)){
						parseVolumeCommand(strResult, 1);
					}else if("vm_none".equals(command)){
						parseVolumeCommand(strResult, 2);
					}else if("vm_reset".equals(command)){
						parseVolumeCommand(strResult, 3);
					}else if("light_add".equals(command)){
						parseBrightnessCommand(strResult, 0);
					}else if("light_minus".equals(command)){
						parseBrightnessCommand(strResult, 1);
					}
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Every call first removes the web, news, joke, knowledge and music rows, animating news and
	 * jokes according to isFlag, even when the result is then rejected. Empty text gets one
	 * failure message, and a missing, blank or "fail" command gets another. "NOTHING" gets a
	 * spoken reply, with a special one once after a multi-contact search. "N/A" is ignored, and
	 * anything else goes to parseCommand.
	 */
	final void parseResult(String str,boolean isFlag){
		deleteWebViewItem();
		deleteNewsViewItem(isFlag);
		deleteJokeViewItem(isFlag);
		deleteKnowledgeItem();
		deleteView("music", true, 0);
		try {			
			// the first call only arms the parser
			if(!isParseResult){				
				isParseResult = true;
			}else if(!StringUtils.hasText(str)){
				String content = getString(2131493241);
				addChatItemNotify("local", content);
			}else{
				JSONObject jsonObj = new JSONObject(str);
				if(jsonObj.isNull("command")){
					String content = getString(2131493244); 
					addChatItemNotify("local", content);
				}else{
					String command = jsonObj.getString("command");
					if(!StringUtils.hasText(command)){
						String content = getString(2131493244); 
						addChatItemNotify("local", content);
					}else if("fail".equals(command)){
						String content = getString(2131493244); 
						addChatItemNotify("local", content);
					}else if("NOTHING".equals(command)){
						if(isMoreCallContact){
							String content = this.getString(2131493045);
							addChatItemVoiceNotify("local", content);
							isMoreCallContact = false;
						}else{
							String content = getString(2131492988); 
							addChatItemVoiceNotify("local", content);
						}					
					}else if("N/A".equals(command)){
						return;
					}else{
						parseCommand(str);
					}
				}	
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		}		
	}

	/**
	 * Runs DingCaiThread with the code, one of the ding and cai values above, when there is a
	 * result item.
	 */
	final void parseQAResult(int code,ChatItem searchResult){
		if (searchResult != null) {
			DingCaiThread thread = new DingCaiThread(this, searchResult, code);
			thread.start();
		}
	}

	/**
	 * Needs contact permission; without it the reason is added, spoken and toasted, and
	 * MiuiGuideManager's guide is shown. The locals isSendSms and command_type shadow the fields
	 * of the same names, which stay untouched. If any of the number, name, num or more_call fields
	 * has text, a call goes to the contact list or to phone, and an SMS goes to the list when
	 * "more_call" exists or else to sendSms. Otherwise showAllContact searches.
	 */
	private void queryContactResult(String strResult){
		try {
			 boolean isCall = false;
	    	 boolean isSendSms = false;
	    	 String asrs = "";
			 String command_type_about = "";
	    	 String command_type = "";
		     String command_type_number = "";
			 String more_contact = "";
			 PermissionState.getInstance();
			 if(PermissionState.hasContactPermission(mContext))
			 {
				    JSONObject json = new JSONObject(strResult);				    
				    command_type_about = json.getString("command"); 
				    if("call".equals(command_type_about)){
				    	isCall = true;
				    }else if("send_sms".equals(command_type_about)){
				    	isSendSms = true;
				    }
				    if(!json.isNull("call_number"))
				    	command_type_number = json.getString("call_number"); 
				    if(!json.isNull("call_name"))
				    	command_type = json.getString("call_name"); 
				    if(!json.isNull("call_num"))
				    	asrs = json.getString("call_num"); 
				    if(!json.isNull("call_type"))
				    	command_type_about = json.getString("call_type");
				    if(!json.isNull("more_call"))
				    	more_contact = json.getString("more_call");
				    if((StringUtils.hasText(command_type_number)) || (StringUtils.hasText(command_type)) 
				    		|| ( StringUtils.hasText(asrs)) || ( StringUtils.hasText(more_contact))){
					  if(isCall){
						  if(StringUtils.hasText(more_contact)){
							  showMoreContactList(strResult);
						  }else{
							  phone(strResult);
						  }
					  }else if(isSendSms){
						   if(!json.isNull("more_call")){						   
							   	showMoreContactList(strResult);			
						   }else{
							    call_name_first = "";
								sendSms(strResult);
						   }
					  }
				  }else{
					  	showAllContact(strResult);
				  }
			}else{
				addChatItemNotify("local", getString(2131493087));
				MiuiGuideManager.getInstance().showGuide(mContext);
				// Toast duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, 2131493087, 0).show();
				TtsPlayer.speak(mContext, mContext.getString(2131493087));
				
			}
		} catch (JSONException e) {
			Log.d("VoiceSearchActivity",e.toString());
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
			voiceSearchScrollview.fullScroll(View.FOCUS_DOWN);
		}
	}

	/**
	 * Creates the map manager lazily, asks the application for the detailed address with
	 * NearbyBaiduCallback, and starts r_checkBaiduReturn on a separate thread.
	 */
	final void searchNearBy(boolean isDelay){	
		VoiceApplication app = (VoiceApplication)getApplication();
		if(app.mBMapMan == null){
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new MapPermissionListener());
		}
		NearbyBaiduCallback callback = new NearbyBaiduCallback(this,app,isDelay);
		VoiceApplication.getInstance().getDetailsAddress(callback);
		new Thread(r_checkBaiduReturn).start();
	}

	
	/**
	 * Sends the question and answer on a new SendEducationThread.
	 */
	final void sendEduation(String ask,String answer){
		SendEducationThread thread = new SendEducationThread(this,ask,answer);
		thread.start();
	}

	
	/**
	 * Posts RouteNavigationTask with the navigation result.
	 */
	private void routeNavigation(String strResult) {
		mHandler.post(new RouteNavigationTask(this, strResult));
	}

	/**
	 * Posts SmsContentSendRunnable with the reply command.
	 */
	private void replySms(String result){		
		mHandler.post(new SmsContentSendRunnable(this, result));
	}

	/**
	 * Posts CallbackRedialRunnable, which is used for both "callback" and "redial".
	 */
	private void redialAndCallBack(String result){		
		mHandler.post(new CallbackRedialRunnable(this, result));
	}

	private void resetCallInfo(){
		getCallName = "";
		getCallNum = "";
	}

	private void reconizeState(){
		m_RecognizeState = new VoiceRecognizeState(this);
	}

	/**
	 * Registers the callback statically on SettingsActivity.
	 */
	private void refreshSpeakIcon(){
		SettingsActivity.setRefreshCallback(new SpeakIconRefresher(this));
	}

	/**
	 * Registers the text-size listener statically on SettingsAdvanceActivity.
	 */
	private void refreshTextSize(){
		m_TextSizeChange = new TextSizeRefresher(this);
		SettingsAdvanceActivity.setActionListener(m_TextSizeChange);
	}

	/**
	 * The filter combines system actions with app actions and takes the highest priority. The
	 * update action keeps its commas ("android.intent,action,...") and must stay
	 * character-identical to the string sent by the connectivity handler and by mikeRecPressed.
	 * unRegisterMainActivityReceiver clears the application flag again.
	 */
	private void registerMainActivityReceiver(){
		mainActivityReceiver = new MainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.sendSms");
		filter.addAction("android.intent.action.smsStatus");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("com.britezo.balance_detail_action");
		filter.addAction("com.britezo.music_play_change");
		filter.addAction(AppConstants.customBroadcastAction);
		filter.addAction("android.intent.action.music_current");
		filter.addAction("android.intent.action.music_duration");
		filter.addAction("android.intent.action.music_next");
		filter.addAction("android.intent.action.music_update");
		filter.addAction("android.intent.action.music_pause");
		filter.addAction("Now_Time");
		filter.addAction("android.intent,action,update_main_activity_action");
		filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
		filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mainActivityReceiver, filter);
		VoiceApplication.getInstance().setMianReceiver(true);
	}

	/**
	 * Sends the message written in sendSmsLayout. Both the contact's name and number must be
	 * text. The number is the receiver typed in the layout when it names one, else the given
	 * number. Nothing happens while the layout is null.
	 */
	final void sendSms(String contact,String number){
		if(StringUtils.hasText(contact) && StringUtils.hasText(number)){
			try {
				
				if(sendSmsLayout != null){
					String phoneNumber = sendSmsLayout.getPhoneNumber();
					if(!StringUtils.hasText(phoneNumber)){
						phoneNumber = number;
					}
					if(!StringUtils.hasText(phoneNumber)){
						command_type = "send_sms";
						Toast.makeText(this, 2131492973, 0).show();
					}else{
						// SmsUtil is initialised before each send. confirmSendSms then closes the
						// composer and announces the result. The local phoneNumber shadows the
						// field of the same name.
						SmsUtil.getInstance().init(mContext);
						SmsUtil.getInstance().sendSms(mContext, sendSmsLayout.getContent(), phoneNumber, true);
						confirmSendSms();
					}					
				}
				
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
			}
		}			
	}

	/**
	 * Posts SendSmsCommandRunnable with the command JSON.
	 */
	final void sendSms(String msg) {
		mHandler.post(new SendSmsCommandRunnable(this, msg));
	}

	/**
	 * Posts TypeValueSearchTask with the download result.
	 */
	private void searchDownloadInfo(String result) {		
		mHandler.post(new TypeValueSearchTask(this, result));
	}

	/**
	 * Posts HotelSearchTask with the hotel result.
	 */
	private void searchHotel(String result) {
		mHandler.post(new HotelSearchTask(this, result));
	}

	/**
	 * Posts FlightSearchTask with the flight result.
	 */
	private void searchFlyInfo(String result) {
		mHandler.post(new FlightSearchTask(this, result));
	}

	/**
	 * Posts CommodityResultTask when the shop result carries "more_good".
	 */
	private void searchCommodity(String result) {
		mHandler.post(new CommodityResultTask(this, result));
	}

	/**
	 * Posts TalkResponseTask for a shop result without "more_good".
	 */
	private void searchCommodityPrompt(String result) {
		mHandler.post(new TalkResponseTask(this, result));
	}

	/**
	 * Asks the application for the detailed address with NearbySearchCallback.
	 */
	final void searchFood() {
		NearbySearchCallback callback = new NearbySearchCallback(this);
		VoiceApplication.getInstance().getDetailsAddress(callback);
	}

	/**
	 * Posts SmsHandlerNotifyRunnable; the result text is not passed on.
	 */
	private void resSms(String result){
		mHandler.post(new SmsHandlerNotifyRunnable(this));
	}

	
	/**
	 * Posts EducationCloseRunnable, which parseCommand uses for "ok" in education mode.
	 */
	final void sendEdcuationContent(){
		mHandler.post(new EducationCloseRunnable(this));	
	}

	
	
	/**
	 * Releases the lock only while it is held, then clears the field so acquireWakeLock can create
	 * a new one.
	 */
	private void releaseWakeLock(){
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}		
	}

	
	/**
	 * Writes the saved timeout back to Settings.System, which needs the system-settings write
	 * permission, and clears isLockScreen.
	 */
	private void restoreScreen(){
		Settings.System.putInt(VoiceSearchActivity.this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, defaultimeout);  
		isLockScreen =false;
	}

	 /**
	  * Broadcasts the play command to the music service, the counterpart of pauseSystemMusic.
	  */
	 private void resumeSystemMusic(){
		Intent pauseIntent = new Intent();  
		pauseIntent.setAction("com.android.music.musicservicecommand.play");  
		pauseIntent.putExtra("command", "play");  
		sendBroadcast(pauseIntent); 
	}

	/**
	 * <br>功能简述:发送短信
	 * @param name
	 * @param number
	 * @param content
	 */
	final void sendSmsContent(String name, String number, String content) {
		//联系人姓名和号码都不为空时才处理
		if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(number))
		{
			//设置收信人为联系人姓名
			if (StringUtils.isNotEmpty(name))
			{
				if (sendSmsLayout != null)
					sendSmsLayout.setReceiver(name);
			}
			
			//否则设置收信人为联系人号码
			else
			{
				if (sendSmsLayout != null)
					sendSmsLayout.setReceiver(number);
			}
			try
			{
				//判断视图布局是否存在
				if (sendSmsLayout != null)
				{
					//隐藏列表视图
					setChatListViewGone();
					
					//设置空白视图可见
					if (voiceSearchScrollview != null)
					{
						voiceSearchScrollview.setVisibility(0);
						
					}
					
					//是发送短信
					isSendSms = true;
					// The name and number become the pending contact. isSendSms was set just
					// above, so later recognized text is appended to the draft and addChatItem
					// adds no rows, which is why the reminder is only spoken.
					getCallName = name;
					getCallNum = number;
		
					String str = getString(R.string.send_sms_hint) + name;
					
					//添加视图开始编辑短信信息
					sendSmsLayout.showSms(str, name, content);
					
					mHandler.post(new ScrollToBottomRunnable(this));
					textToNeedContinueVoice(getSmsRemindStr(name, content));
					//语音发送短信
					VoiceApplication.getInstance().setSmsAsr();
					// lastResult keeps a minimal call_name/call_num JSON, and command_type marks
					// the pending SMS so a "cancel" reaches sendSms.
					JSONObject localJSONObject = new JSONObject();
					localJSONObject.put("call_name", name);
					localJSONObject.put("call_num", number);
					lastResult = localJSONObject.toString();
					command_type = "send_sms";
				}
			}
			catch (JSONException e)
			{
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
			}
		}
	}

	/**
	 * <br>功能简述:发送文本命令
	 * @param text
	 * @param mode
	 */
	final void sendTextCommand(String text, String mode) {
		
		//判断文本内容是否为空
		if (text == null)
		{
			//提示重说并重新唤醒
			addChatItemVoiceNotify("local", getString(R.string.words_please_say_again));
			
			// After asking the user to repeat, wake-up listening restarts and disConnectMobile
			// runs with mHandler.
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}
		
		//文本内容不为空
		else
		{
			// Blank text gets the same repeat request. Otherwise the text is saved to command
			// history and sent on a SocketPlainRequestThread, which receives the non-cancelable
			// loading dialog.
			if (!text.equals("") && !text.trim().equals(""))
			{
				CommonUtil.saveCommandHistory(mContext, text);
				
				LoadingDialog dialog = LoadingDialog.show(this);
				LoadingDialog.setText(getString(R.string.sending));
				dialog.setCancelable(false);
				
				dialog.show();
				new SocketPlainRequestThread(this, mode, text, dialog).start();
			}
			else
			{
				addChatItemVoiceNotify("local", getString(R.string.words_please_say_again));
				VoiceApplication.getInstance().startWakeup();
				VoiceApplication.getInstance().disConnectMobile(mHandler);
			}
		}
	}

	
	//发送文本命令,附带额外的开关参数
	final void sendTextCommand(String text, String mode, boolean diyJokeController) {
		
		//判断文本内容是否为空
		if( text==null ){   
			//提示重说并重新唤醒
			addChatItemVoiceNotify("local", getString(R.string.words_please_say_again));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}
		//文本内容不为空
		else{
			// Unlike the two-argument version, the text is not saved to history, and
			// SocketRequestThread also gets diyJokeController.
			if( !text.equals("") && !text.trim().equals("") ){
				LoadingDialog dialog = LoadingDialog.show(this);
				LoadingDialog.setText(getString(R.string.sending));
				dialog.setCancelable(false);
				dialog.show();
				new SocketRequestThread(this, mode, text,dialog,diyJokeController).start();	
			}
			else{
				addChatItemVoiceNotify("local",getString(R.string.words_please_say_again));
				VoiceApplication.getInstance().startWakeup();
				VoiceApplication.getInstance().disConnectMobile(mHandler);
			}
		}
	}

	/**
	 * <br>功能简述:发送微博
	 */
	final void sendWeibo(){
		// Runs only when the overlay is visible, its content is ready, and both type and text are
		// present. The overlay is closed and isSendWeibo cleared first. The picture path is read
		// before the layout's clear() call. The send is posted 100 ms later with the download text
		// and, when it exists, temp.png as the icon.
		if (sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE && sendWeiboLayout.isContentReady()) {
			String type = sendWeiboLayout.getType();
			String getContent = sendWeiboLayout.getContent();
			
			Log.d("msg", "type:" + type + "==" + "getContent:" + getContent);
			
			if (StringUtils.isNotEmpty(type) && StringUtils.isNotEmpty(getContent)) {
			
				sendWeiboLayout.setVisibility(View.GONE);
				if (voiceSearchScrollview != null) {
					voiceSearchScrollview.setVisibility(View.GONE);
				}
				setChatListViewVisibility();
				isSendWeibo = false;
				
				String picPath = sendWeiboLayout.getPicPath();
				Log.d("msg","==path:" + picPath);
				sendWeiboLayout.clear();
				
				if (mHandler != null) {
					mHandler.post(new OpenWeiboLayoutTask(this));
				}
				
				String appUrl = getString(R.string.share_download_url,
						CommonUtil.getDownloadUrl(VoiceApplication.getInstance()));
				
				File appicFile = new File(AppConstants.appDataDir, "temp.png");
				String strIconpath = null;
				if (appicFile.exists()) {
					strIconpath = appicFile.getAbsolutePath();
				}
				mHandler.postDelayed(new SinaWeiboSendTask(this, type, getContent, picPath, appUrl, strIconpath), (long)100);
			}
		}
	}

	/**
	 * <br>功能简述:设置蓝牙连接状态
	 */
	private void setBluetoothConnState() {
		// Shows the Bluetooth icon according to the application's state and registers an observer
		// for later changes. onDestroy removes the observer.
		Log.i("VoiceSearchActivity", "getBtState : " + VoiceApplication.getInstance().getBtState());
		
		if (VoiceApplication.getInstance().getBtState()) {
			m_ImgBluetooth.setVisibility(View.VISIBLE);
		}
		
		else {
			m_ImgBluetooth.setVisibility(View.GONE);
		}
		
		m_BluetoothConnObserver = new BluetoothStateListener(this);
		BluetoothReceiver.addObserver(m_BluetoothConnObserver);
		
	}

	/**
	 * <br>功能简述:设置相机微博图片
	 */
	private void setCameraWeiboImage(){
		// Reads camear_temp2.png, the camera result for request 107, and posts
		// AttachCameraPhotoTask when the file exists.
		String picPath = new File(AppConstants.appDataDir, "camear_temp2.png").getAbsolutePath();
		if(StringUtils.fileExists(picPath)){
			
			Log.d("msg", "====picPath:"  + picPath);
			mHandler.post(new AttachCameraPhotoTask(this, picPath));
		}
	}

	/**
	 * <br>功能简述:隐藏聊天ListView
	 */
	final void setChatListViewGone() {
		if( chatListView!=null ){
			chatListView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * <br>功能简述:显示聊天ListView
	 */
	final void setChatListViewVisibility(){
		if( chatListView!=null ){
			chatListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *  * 情景模式切换
	 * @param ringerMode    铃声模式
	 * @param vibrateSetting		振动模式
	 * @param mode        切换模式名称
	 */
	private void setContextualMode(int ringerMode, int vibrateSetting, String mode) {
		// "close" changes nothing. Otherwise sets the ringer mode and applies the same vibrate
		// setting to ringer and notification. Callers pass 0 or 1, the values of
		// VIBRATE_SETTING_OFF and VIBRATE_SETTING_ON.
		if(!"close".equals(mode)) {
			if(localAudioManager == null){
				localAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}	
			localAudioManager.setRingerMode(ringerMode);
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrateSetting);
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrateSetting);
		}
	}

	/**
	 * <br>功能简述:设置背景
	 */
	private void setMainBackground() {
		// The "bg" preference holds either an index into AppConstants.ringIconResIds or an image
		// path. For example, "2" loads entry 2 when the array has at least three entries. An index
		// outside the array, an empty value or an undecodable file falls back to entry 0, and "0"
		// is written back.
		Drawable localDrawable = null;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.things_view_chat_page);
		String path = settings.getString("bg", null);
		Log.d("VoiceSearchActivity", "path:" + path);
		if(StringUtils.isNotEmpty(path)){
			try{ 
				int k = Integer.parseInt(path);
				if(k >= 0 && k < AppConstants.ringIconResIds.length){
					localDrawable = getResources().getDrawable(AppConstants.ringIconResIds[k]);
				}
			}
			catch(NumberFormatException localNumberFormatException) {
				//不是内置背景序号时按图片路径加载
				Bitmap localBitmap = android.graphics.BitmapFactory.decodeFile(path);
				// Text that is not an integer is decoded as an image file (the background stretches
				// it to the screen); a failed decode also falls back.
				if (localBitmap != null) {
					localDrawable = new BitmapDrawable(localBitmap);
				}
			}
		}
		
		if (localDrawable == null) {
			localDrawable = getResources().getDrawable(AppConstants.ringIconResIds[0]);
			settings.edit().putString("bg", "0").commit();
		}
		linearLayout.setBackgroundDrawable(localDrawable);
	}

	/**
	 * <br>功能简述:设置微博图片
	 */
	private void setWeiboImage() {
		// Attaches camear_temp.png to the share overlay only when the file exists and the overlay
		// is visible.
		String pictruePath = new File(AppConstants.appDataDir, "camear_temp.png").getAbsolutePath();
		if (StringUtils.fileExists(pictruePath) &&
				sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.attachImage(pictruePath);
		}
	}

	
	
	/**
	 * <br>功能简述:分享
	 * @param ctx
	 * @param title
	 * @param emailSubjectTxt
	 * @param emailBodyTxt
	 * @param iconPath
	 */
	public static void shareMsg(Context ctx, String title,
			String emailSubjectTxt, String emailBodyTxt,
			String iconPath) {

		// With an existing icon file, the intent carries it as a PNG stream; with no path, it is
		// plain text. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the
		// chooser.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		if (iconPath != null && !iconPath.equals("")) {
			File file = new File(iconPath);
			if (file.exists() && file.isFile()) {
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			}
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubjectTxt);
		intent.putExtra(Intent.EXTRA_TEXT, emailBodyTxt);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * @param name
	 */
	private void show(String name) {
		// Posts OpenContactRunnable with the result JSON.
		mHandler.post(new OpenContactRunnable(this, name));
	}

	/**
	 * @param data
	 */
	private void showAlbumImage(Intent data) {
		// Album pick result for request 108. Null data is ignored.
		if (data != null) {
			mHandler.post(new PickedImageResultTask(this, data));
		}
	}

	/**
	 * <br>功能简述:显示所有联系人
	 * @param name
	 */
	private void showAllContact(String name) {
		// Posts ContactQueryTask when the result names no contact field.
		mHandler.post(new ContactQueryTask(this,name));

	}

	
	/**
	 * <br>功能简述:显示取消呼叫
	 * @param name
	 * @param number
	 */
	final void showCancelCall(String name, String number) {
		// Stores the contact and adds a two-button row handled by VoiceActionHandler code 3
		// (COMMON_BUTTON). The row is remembered as lastChatItem so that calling or cancelling
		// removes it. With Bluetooth connected, SCO is switched on first. callRunnable is then
		// posted to dial after 3000 ms.
		if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(number))
		{
			//记录待拨打的联系人,延时后拨打
			this.getCallName = name;
			this.getCallNum = number;
			
			adapter.setListener(new VoiceActionHandler(this, 3));
			SuggestChatItem suggestChatItem = new SuggestChatItem(this);
			suggestChatItem.type = "two_cmmon_button";
			
			lastChatItem = suggestChatItem;
			addChatItemNotify(suggestChatItem);
			
			//连接蓝牙
			if (VoiceApplication.getInstance().getBtState())
			{
				AudioManager localAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				localAudioManager.setBluetoothScoOn(true);
				localAudioManager.setMode(6);
			}
			
			delay = 3000;
			mHandler.postDelayed(callRunnable,delay);
		}
		
	}

	
	//显示教育视图
	final void showEducation() {
		// Needs getChatItem and the panel. Shows the panel in the chat list's place, sets
		// isEducation so later text is appended to it, and seeds it with the item and its
		// knowledge text.
		if (getChatItem != null && educationLayout != null)
		{
			//判断教育视图是否存在
			if (educationLayout.getVisibility() != View.VISIBLE)
			{
				//列表消失,空白视图显示
				setChatListViewGone();
				if (voiceSearchScrollview != null)
				{
					voiceSearchScrollview.setVisibility(View.VISIBLE);
				}
				
				educationLayout.setVisibility(View.VISIBLE);
			}
			
			isEducation = true;
			educationLayout.setCallback(getChatItem);
			educationLayout.setFirstText(getChatItem.knowledge);
			
			mHandler.post(new ScrollToBottomRunnable2(this));
		}
	}

	
	/**
	 * Posts ShowPromptRunnable with the string id.
	 */
	private void showError(int errorId) {
		mHandler.post(new ShowPromptRunnable(this, errorId));
	}

	/**
	 * <br>功能简述:显示热线电话
	 * @param command
	 * @param result
	 */
	final void showHotlineCallList(String command, String result) {
		
		// The result must be a JSON array. The element count replaces "[]" in the announcement
		// template, so three entries make it read "3". A "hotline_call" row gets one entry per
		// element that has both a name and a phone value. Parse failures go to analytics.
		try {
			JSONArray localJSONArray = new JSONArray(result);
			int len = localJSONArray.length();
			if (len > 0)
			{
				String text = getString(R.string.notice_announce_text_before) + command;
				String a = getString(R.string.notice_announce_text_after).replace("[]", len + "");
				
				addChatItem("back", text);
				addChatItemVoiceNotify("local", a);
				
				ChatItem localChatItem = new ErrorChatTask(this);
				localChatItem.type = "hotline_call";
				localChatItem.title = getResources().getString(R.string.hotline_call_tip);
				localChatItem.listItems = new ArrayList<AppInfo2>();
				
				String servName = "";
				String servPhone = "";
				
				for (int i = 0; i < len; ++i)
				{
					AppInfo2 localAppInfo = new AppInfo2();
					JSONObject localJSONObject = localJSONArray.getJSONObject(i);
					
					if (!localJSONObject.isNull("serv_name")) {
						servName = localJSONObject.getString("serv_name");
					}
					if (!localJSONObject.isNull("serv_phone")) {
						servPhone = localJSONObject.getString("serv_phone");
					}
					
					if (!"".equals(servName) && !"".equals(servPhone)) {
						localAppInfo.icon = getResources().getDrawable(R.drawable.hotline_call_icon);
						localAppInfo.iconVisible = true;
						localAppInfo.name = servName;
						localAppInfo.number = servPhone;
						localAppInfo.phone = servPhone;
						
						localChatItem.listItems.add(localAppInfo);
					}
				}
				
				addChatItemNotify(localChatItem);
			}
		}
		catch (Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * <br>功能简述:显示笑话图片
	 * @param returnValue
	 * @param msg_id
	 */
	private void showJokeView(String returnValue,long msg_id)
	{
		
		// msg_id is the page's first row, and 0 means the first page. A failure speaks a reply on
		// the first page and only toasts on later pages. Jokes are appended to jokeItems, so pages
		// accumulate until deleteJokeViewItem resets the list. The first page builds a new joke
		// row that speaks the first joke. A later page refreshes the existing row, or re-adds it
		// with a toast when it is gone.
		String title = "";
		JSONObject object = null;
		
		try
		{
			object = new JSONObject(returnValue);
			if (!object.has("joke_msgs"))
			{
				if (msg_id == 0)
					addChatItemVoice("local", getString(R.string.get_jokeview_failed));
				else
					ToastHelper.getInstance(mContext).show(getString(R.string.get_jokeview_failed));
				
				return;
			}
			
			JSONArray jokeMsgs = object.getJSONArray("joke_msgs");
			if (object.has(AppConstants.titleKey))
			{
				title = object.getString(AppConstants.titleKey);
			}
			
			if (jokeMsgs.length() != 0)
			{
				for (int i = 0; i < jokeMsgs.length(); ++i)
				{
					StringTriple item = new StringTriple();
					JSONObject jsonObject = jokeMsgs.getJSONObject(i);
					
					String joke_msg = null;
					String img_url = null;
					
					if (jsonObject.has("joke_msg")) {
						joke_msg = jsonObject.getString("joke_msg");
					}
					if (joke_msg != null) {
						item.setSecond(joke_msg);
					}
					
					if (jsonObject.has("img_url")) {
						img_url = jsonObject.getString("img_url");
					}
					if (img_url != null) {
						item.setThird(img_url);
					}
					
					if (title != null) {
						item.setFirst(title);
					}
					
					jokeItems.add(item);
				}
			}
			else {
				//如果msg_id为0,则在聊天窗口所给出的提示为get_jokeview_failed
				if (msg_id == 0) {
					addChatItemVoice("local", getString(R.string.get_jokeview_failed));
				}
				else {
					ToastHelper.getInstance(mContext).show(getString(R.string.get_jokeview_failed));
				}
				
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		// The recommended apps come from the "prds" array of the same response.
		List mRecommendList = getmRecommendEntitys(object);
		
		if (msg_id == 0)
		{
			//设置笑话显示布局,并将请求成功的数据显示在界面上
			mJokeViewItem = new MuteChatItem(this);
			
			//设置被加载的数据
			if (picture_jokeview_layout != null)
				picture_jokeview_layout.rebuildAdapter();
			
			mJokeViewItem.type = "joke";
			mJokeViewItem.jokeItems = jokeItems;
			mJokeViewItem.speakText = ((StringTriple)jokeItems.get(0)).getSecond();
			mJokeViewItem.needVoice = true;
			mJokeViewItem.needSpeak = true;
			
			mJokeViewItem.recommendApps = mRecommendList;
			mJokeViewItem.content = getString(R.string.tip_joke);
			
			addChatItemVoiceNotify(mJokeViewItem);
		}
		
		else
		{
			if (adapter.getMessages().contains(mJokeViewItem))
			{
				addNextJokeView();
			}
			else
			{
				if (!object.isNull("asr_txt"))
				{
					String asr_txt = "";
					try
					{
						asr_txt = object.getString("asr_txt");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					addChatItem("back", asr_txt);
				}
				
				//提醒笑话视图
				Toast.makeText(this, R.string.get_jokeview_agin, Toast.LENGTH_SHORT).show();
				mJokeViewItem.type = "joke";
				mJokeViewItem.jokeItems = jokeItems;
				mJokeViewItem.speakText = ((StringTriple)jokeItems.get(0)).getSecond();
				mJokeViewItem.needSpeak = true;
				mJokeViewItem.needVoice = true;
				mJokeViewItem.recommendApps = mRecommendList;
				
				mJokeViewItem.content = getString(R.string.tip_joke);
				addChatItemVoiceNotify(mJokeViewItem);
			}
		}
	}

	
    /**
     * <br>功能简述:jokeview添加遮罩
     * <br>功能详细描述:jokeview添加遮罩
     */
	final void showMask(int resId){
		// Adds a full-screen image from resId over root_framelayout. While maskImageView is set,
		// later calls do nothing, and a tap on the mask runs RemoveMaskClickListener.
		FrameLayout rootFrameLayout = (FrameLayout)findViewById(R.id.root_framelayout);
		if(maskImageView == null){
			maskImageView = new ImageView(mContext);
			maskImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			Drawable alphaDrawable = getResources().getDrawable(resId);
			alphaDrawable.setAlpha(255);
			maskImageView.setBackgroundDrawable(alphaDrawable);
			maskImageView.setOnClickListener(new RemoveMaskClickListener(this,rootFrameLayout));
			rootFrameLayout.addView(maskImageView);
			Log.i("msg", "add");
		}
	}

	
	/**
	 * 展示多个联系人号码的返回结果
	 * @param data
	 */
	final void showMoreContactExpandList(String data){
		try{			
			JSONObject returnObject = new JSONObject(data);
			m_lastCommand = returnObject.getString("command");
			if (!returnObject.isNull("asr_txt")){
				addChatItemNotify("back",returnObject.getString("asr_txt"));
			}

			// With is_match_contact true, the reply already names each contact. Entries are
			// grouped by call_name, and a number joins a group only when no pair with the same
			// number is there yet.
			boolean isMatchContact = false;
			if(!returnObject.isNull("is_match_contact")){
				isMatchContact = returnObject.getBoolean("is_match_contact");
			}
			JSONArray moreCall = returnObject.getJSONArray("more_call");

			ArrayList<ContactGroup> listContact = new ArrayList<ContactGroup>();
			for (int i = 0; i < moreCall.length(); ++i){
				JSONObject tmp = moreCall.getJSONObject(i);

				if(isMatchContact){					
					String callName = "";
					if(!tmp.isNull("call_name")){
						callName = tmp.getString("call_name");
					}
					String callNum = "";
					if(!tmp.isNull("call_num")){
						callNum = tmp.getString("call_num");
					}
					String phoneType = "";
					if(!tmp.isNull("phone_type")){
						phoneType = tmp.getString("phone_type");
					}

					boolean isFind = false;
					for (ContactGroup contactGroup : listContact) {
						String groupName = contactGroup.getName();
						if(groupName.equals(callName)){
							isFind = true;
							boolean contain = false;
							for (Pair<String,String> p : contactGroup.getNumbers()) {
								if(p.first.equals(callNum)){
									contain = true;
									break;
								}
							}
							if(!contain){
								Pair<String,String> pair = new Pair<String, String>(callNum,phoneType);
								contactGroup.getNumbers().add(pair);
							}
							break;
						}
					}
					if(!isFind){						
						ArrayList<Pair<String,String>> listPhone = new ArrayList<Pair<String,String>>();
						
						Pair<String,String> tmpPair = new Pair<String, String>(callNum,phoneType);
						listPhone.add(tmpPair);
						
						ContactGroup contacGroup = new ContactGroup();
						contacGroup.setName(callName);
						contacGroup.setNumbers(listPhone);
						
						listContact.add(contacGroup);
					}
					
					continue;
				}
					
				// Otherwise call_num carries a key whose first three characters are dropped before
				// the lookup, so "num12", the form parseResultPhoneIt builds, becomes "12". An
				// optional numeric call_type narrows the lookup.
				String num = "";
				String[] numType = {"",""};

				if(!tmp.isNull("call_num")){
					num = tmp.getString("call_num");
				}

				if (num != null && !num.equals("")){
					num = num.substring(3);
				}
				
				Log.d("Raphael.liu", "recoIndex:"+num);
				int callType = -1;
				if(!tmp.isNull("call_type")){
					String strCallType = tmp.getString("call_type");
					if(!"".equals(strCallType)){
						try{        
				              callType = new Integer(strCallType);
				         }
				         catch(Exception e){}      
					}
					VoiceApplication.parseIntType(callType);
				}
				
				ContactGroup contactGroup;
				if(callType == -1){
					contactGroup = AsrManager.findContact(num, -1);
				}else{
					contactGroup = AsrManager.findContact(num, callType);
				}
				
				Log.d("Raphael.liu", contactGroup.getName() +",Size:"+contactGroup.getNumbers().size());
				//合并同名联系人的号码
				boolean isHasMerge = false;
				for(ContactGroup temp : listContact){
					if(temp.getName().equals(contactGroup.getName()))
					{
						isHasMerge = true;
						for (Pair<String,String> pair : contactGroup.getNumbers()) {
							// Pairs are compared by equality of both number and type, so the same
							// number with a different type label is added again.
							if(!temp.getNumbers().contains(pair)){
								temp.getNumbers().add(pair);
							}
						}
					}
				}
				if(!isHasMerge) listContact.add(contactGroup);
			}

			// dealWithListPhoneRecord then chooses between a spoken list, a direct call and the
			// SMS composer.
			dealWithListPhoneRecord(listContact);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Posts ContactListCommandRunnable with the result.
	 */
	final void showMoreContactList(String itemId) {
        Runnable moreContactsRun = new ContactListCommandRunnable(this, itemId);
        mHandler.post(moreContactsRun);
    }

	
	/**
	 * Posts ShowMoreMusicTask with the title and the list flag.
	 */
	final void showMoreMusic(String title, boolean isShowMusicListView) {
		Runnable showMusicRun = new ShowMoreMusicTask(this, title, isShowMusicListView);
		mHandler.post(showMusicRun);
	}

	/**
	 * Needs a non-empty song list. Makes the player visible and marks it as displayed in the
	 * application, gives it the handler and list, and plays the chosen position.
	 */
	final void showMusicListView(int itemPosition) {
		if (getMediaList != null && getMediaList.size() > 0) {
			if (playMusciLayout != null) {
				if (playMusciLayout.getVisibility() != View.VISIBLE) {
					VoiceApplication.getInstance().setDisPlayMusic(true);
					playMusciLayout.setVisibility(View.VISIBLE);
				}

				playMusciLayout.setHandler(voiceSearchHandler);
				playMusciLayout.setMusicList(getMediaList);
				playMusciLayout.playAt(itemPosition);
			}
		}
	}

	private void showMusicView(int itemPosition) {
	    if (playMusciLayout != null) {
	        if (playMusciLayout.getVisibility() != View.VISIBLE) {
	            playMusciLayout.setVisibility(View.VISIBLE);
	        }
	        playMusciLayout.setMusicList(getMediaList);
	        playMusciLayout.playAt(itemPosition);
	    }
	}

	/**
	 * Same as showMusicListView for a single item, which the player receives through setMusic.
	 */
	final void showPlayMusicView(MediaItem item) {
		if (playMusciLayout != null) {
			if (playMusciLayout.getVisibility() != View.VISIBLE) {
				VoiceApplication.getInstance().setDisPlayMusic(true);
				playMusciLayout.setVisibility(View.VISIBLE);
			}

			playMusciLayout.setHandler(voiceSearchHandler);
			playMusciLayout.setMusic(item);
		}
	}

	/**
	 * Shows the share overlay in the chat list's place, sets isSendWeibo so later text is
	 * appended, and resets the overlay with chatContent and the chosen index. It also switches the
	 * recognizer with setSmsAsr, as the SMS composer does. Failures go to analytics.
	 */
	final void showSendWeibo(int index) {
	    try {
	        if (sendWeiboLayout != null) {
	            if (sendWeiboLayout.getVisibility() != View.VISIBLE) {
	                setChatListViewGone();
	                if (voiceSearchScrollview != null) {
	                    voiceSearchScrollview.setVisibility(View.VISIBLE);
	                }
	                sendWeiboLayout.setVisibility(View.VISIBLE);
	            }
	            isSendWeibo = true;
	            sendWeiboLayout.setHandler(voiceSearchHandler);
	            sendWeiboLayout.setShareText("");
	            sendWeiboLayout.resetView();
	            sendWeiboLayout.initContent(chatContent, index);
	            VoiceApplication.getInstance().setSmsAsr();
	            Runnable refreshSendWeibo = new ScrollBottomToastRunnable(this);
	            mHandler.post(refreshSendWeibo);
	        }
	    } catch (Exception e) {
	        AnalyticsFactory.getAnalytics().trackPage(
	                VoiceApplication.getInstance(), "VoiceSearchActivity",
	                CommonUtil.stackTraceToString(e));
	    }

	}

	/**
	 * Posts SendWeiboRunnable with the share type.
	 */
	private void showSendWeibo(String content) {
		Runnable sendWeiboRun = new SendWeiboRunnable(this, content);
		mHandler.post(sendWeiboRun);
	}

	
	/**
	 * Posts SnsListRunnable.
	 */
	final void showSnsList() {
        Runnable showSnsListRun = new SnsListRunnable(this);
        mHandler.post(showSnsListRun);
    }

	
	/**
	 * Shows the failure toast only while voiceTipOpenKey is 0, and returns whether it did.
	 */
	final boolean showSpeakFailToast() {
        if (settings.getInt(AppConstants.voiceTipOpenKey, 0) == 0) {
        	Toast.makeText(this, getString(R.string.fail_voice_speak_tips), Toast.LENGTH_SHORT).show();
			return true;
        }
        return false;
	}

	
	/**
	 * The shorter overloads pass null for the list and title and an empty adType.
	 */
	final void showWebView(String url, PromotionInfo promotion) {
		showWebView(url, promotion, null);
	}

	
	final void showWebView(String url, PromotionInfo promotion, List adList) {
		showWebView(url, promotion, adList, null);
	}

	private void showWebView(String url, PromotionInfo promotion, List adList,
			String title) {
		Log.d("VoiceSearchActivity", "showWebView URL = " + url);
		showWebView(url, promotion, adList, title, "");
	}

	/**
	 * adType goes into both content and knowledge, and title into extendTypes. The address passes
	 * through ensureHttpPrefix. The row is added and scrolled but not spoken.
	 */
	private void showWebView(String url, PromotionInfo promotion, List adList,
			String title, String adType) {
		mWebViewItem = new WebPageChatItem(this);
		mWebViewItem.type = "url";
		mWebViewItem.url = CommonUtil.ensureHttpPrefix(url);
		mWebViewItem.adItems = promotion;
		mWebViewItem.content = adType;
		mWebViewItem.knowledge = adType;
		mWebViewItem.extendTypes = title;
		addChatItemNotify(mWebViewItem);
	}

	/**
	 * The popup and its menu views are built on the first call and reused. A non-null background
	 * drawable is set so that outside touches dismiss the popup, which drops 5 dp below the
	 * anchor.
	 */
	private void showWindow(View parent) {

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (popupMoreMenuWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupMoreMenuView = layoutInflater.inflate(
					R.layout.more_menu_popupwindow, null);

			popupMoreMenuWindow = new PopupWindow(popupMoreMenuView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			initMoreMenuView(popupMoreMenuView);
			LinearLayout layout = (LinearLayout) popupMoreMenuView
					.findViewById(R.id.layPopupMenuSub);
			layout.getBackground().setAlpha(160);
		}
		popupMoreMenuWindow.setFocusable(true);
		popupMoreMenuWindow.setOutsideTouchable(true);
		popupMoreMenuWindow.setBackgroundDrawable(new BitmapDrawable());
		popupMoreMenuWindow.showAsDropDown(parent, 0, CommonUtil.dpToPx(mContext, 5));
		initMoreMenuListener();
	}

	
    /**
     * Each tip kind is shown at most five times. The stored count must be 4 or less and is raised
     * before showing, so after five shows it reads 5 and the method returns early.
     */
    final void showWwView(int status) {
    	
    	if (settings == null) {
    		settings = getSharedPreferences(AppConstants.settingsName, MODE_PRIVATE);
    	}
    	
        if(SHOW_BLUETOOTH_VIEW == status) {
        	int m_WmViewCount = settings.getInt(AppConstants.btTipCountKey, 0);
            if(m_WmViewCount > 4) return;
            m_WmViewCount++; 
            settings.edit().putInt(AppConstants.btTipCountKey, m_WmViewCount).commit();
        } else {
        	int m_WmViewCount = settings.getInt(AppConstants.recoTipCountKey, 0);
            if(m_WmViewCount > 4) return;
            m_WmViewCount++;
            settings.edit().putInt(AppConstants.recoTipCountKey, m_WmViewCount).commit();
        }
        
        if(m_WManager == null) createWindowView();
        
        wmViewVisiable(status);
        
        // 新建窗口的参数
        int defaultDW = m_WManager.getDefaultDisplay().getWidth(); // 获取屏幕宽度
        int defaultDH = m_WManager.getDefaultDisplay().getHeight(); // 获取屏幕高度
        		
        // 定义新窗口距屏幕左侧和顶部的距离
        m_WmParams.x = 0; 
        m_WmParams.y = 0; // 顶部
        
        // Offsets come from the screen size. On a 1080 by 1920 screen the Bluetooth tip lands at x
        // 303, y -650, and the recognition tip at x 0, y 570.
        if(SHOW_BLUETOOTH_VIEW == status) {
        	m_WmParams.x = defaultDW / 4 + 33;
        	m_WmParams.y = -defaultDH * 5 / 16 - 50;
        }else {
        	m_WmParams.x = 0;
        	m_WmParams.y = defaultDH * 5 / 16 - 30;
        }
        
        // 添加新窗口的view
        if (!m_IsWmShwo) {
            // An attached view is moved with updateViewLayout instead of being added twice.
            m_WManager.addView(m_WmView, m_WmParams);
            m_IsWmShwo = true;
        } else if(m_IsWmShwo) {
        	//更新新窗口的位置
            m_WManager.updateViewLayout(m_WmView, m_WmParams); 
        }
    }

	/**
	 * Posts SnsCommandRunnable with the share command.
	 */
	private void snsCommand(String content) {
        Runnable snsCommandRun = new SnsCommandRunnable(this, content);
        mHandler.post(snsCommandRun);
    }

	
	/**
	 * Acts only when the player is visible: clears the application's playing flag, hides the list
	 * and stops playback.
	 */
	private void stopMusic() {
	    if ( playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE ) {
	        VoiceApplication.getInstance().setPlayMusic(false);
	        playMusciLayout.hideMusicList();
	        playMusciLayout.stop();
	    }
	}

	
	/**
	 * Stops speech only.
	 */
	final void resetVoiceState() {
		TtsPlayer.stop();
	}

    
    /**
     * Stops sound effects and speech, then pauses in-app and system music.
     */
    final void stopSpeakAndMedia() {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stopPlayback();
        }
        TtsPlayer.stop();
        pauseMusic();
    }

    /**
     * Same as stopSpeakAndMedia, but leaves music alone.
     */
    private void stopSpeakAndMediaAndDontPauseMusic() {
    	if (AudioPlayer.isPlaying()) {
            AudioPlayer.stopPlayback();
        }
        TtsPlayer.stop();
    }

	/**
	 * Posts TalkTask with the chat result.
	 */
	private void talk(String text) {
		Runnable talkRun = new TalkTask(this, text);
		mHandler.post(talkRun);
	}

	/**
	 * An Integer is treated as a string resource id; anything else is used through its toString.
	 * The prompt item is spoken with needTalk set but is never added to the list.
	 */
	private void textToNeedContinueVoice(Object text) {
	    if (text != null) {
            String prompt_string = null;
            if (text instanceof Integer) {
                prompt_string = getString((Integer) text);
            }else {
                prompt_string = text.toString();
            }

            PromptChatItem item = new PromptChatItem(this);
            item.needVoice = true;
            item.needTalk = true;
            item.speakText = prompt_string;
            textVoice(item);
        }
	}

   	final void textToSpeech(ChatItem item) {
   		// Nothing is posted unless StringUtils.hasText accepts the text. The application speak
   		// flag is cleared before posting.
   		if (StringUtils.hasText(item.speakText)) {
   			VoiceApplication.getInstance().setShouldSpeak(false);
   			Runnable speakRun = new TtsSpeakItemRunnable(this, item);
   			mHandler.post(speakRun);
   		}
    }

	/**
	 * Same as the ChatItem version, for plain text, using TtsSpeakMessageRunnable.
	 */
	private void textToSpeech(final String text) {
		if (StringUtils.hasText(text)) {
		    VoiceApplication.getInstance().setShouldSpeak(false);
			Runnable speakRun = new TtsSpeakMessageRunnable(this, text);
			mHandler.post(speakRun);
		}
	}

	
	/**
	 * Both arguments must have text, and only the first one reaches TtsCallRunnable.
	 */
	final void textToSpeech(final String text, final String bubbleTitle) {
	    if (StringUtils.hasText(text) && StringUtils.hasText(bubbleTitle)) {
            Runnable speakRun = new TtsCallRunnable(this, text);
            mHandler.post(speakRun);
        }
	}

	/**
	 * Posts SendNamesRunnable with the whole array when it is not empty.
	 */
	private void textToSpeech(final String[] text, final String bubbleTitle) {
		if (text != null && text.length > 0) {
			Runnable speakRun = new SendNamesRunnable(this, text);
			mHandler.post(speakRun);
		}
	}

	final void textVoice(ChatItem item) {
		if (StringUtils.hasText(item.speakText)) {
			textToSpeech(item);
		}
	}

	final void textVoice(String text) {
		if (StringUtils.hasText(text)) {
			textToSpeech(text);
		}
	}

	/**
	 * Handles the current intent after onCreate or onNewIntent. getDatas runs first, so a desktop
	 * SMS reply opens the composer before the action is examined. mActivity_Status is already set
	 * here, because onCreate sets it before calling this.
	 */
	private void treatIntent() {
        if (VoiceApplication.getInstance() == null) return;
        Intent intent = getIntent();
        Log.d("VoiceSearchActivity", "The treatIntent intent is " + intent);
        if (intent == null) return;
        getDatas(getIntent());
        String action = intent.getAction();
        isWakeUp_Command = false;
        Log.d("VoiceSearchActivity", "The treatIntent getAction is " + action);
        // The voice and headset actions start the microphone 2000 ms later on a fresh start and at
        // once otherwise.
        if ("WAKEUP_COMMAND".equals(action)) {
            isWakeUp_Command = true;
            VoiceApplication.getInstance().unlockScreen();
        } else if ("android.intent.action.VOICE_COMMAND".equals(action)) {
            isAutoVoiceReco = true;
            VoiceApplication.getInstance().unlockScreen();
            long startVoiceDelayed = 0;
            if(mActivity_Status.equals("onCreate")){
            	startVoiceDelayed = 2000;
            }
            mHandler.postDelayed(new StopMikeRunnable(this), startVoiceDelayed);
        } else if ("HEADSET_COMMAND".equals(action)) {
            // 耳机按钮开启语音识别
            isAutoVoiceReco = true;
            VoiceApplication.getInstance().unlockScreen();
            long startVoiceDelayed = 0;
            if(mActivity_Status.equals("onCreate")){
            	startVoiceDelayed = 2000;
            }
            mHandler.postDelayed(new MikeRecOffRunnable(this), startVoiceDelayed);
        } else if ("android.intent.action.send_weibo".equals(action)) {
            if (VoiceApplication.getInstance().getIsWeiboIntent() == true) {
                parseSnsMsg();
            }
        } else if ("com.britezo.balance_layout_action".equals(action)) {
            // need_speak_other stops initVoice from scheduling the greeting over this reply.
            need_speak_other = true;
            showBalanceLayout(intent);
        } else if ("com.britezo.add_balance_action".equals(action)) {
            String command = "充话费";
            sendTextCommand(command, AppConstants.textCommandType);
        } else if ("com.britezo.get_weather_action".equals(action)) {
            need_speak_other = true;
            String command = getString(R.string.a_url_tianqi);
            sendTextCommand(command, AppConstants.textCommandType);
        } else {
            // Any other action handles pending share and login results. A share status message
            // chosen by the "auth_status_id" extra is added, and spoken when the share overlay is
            // hidden. A successful login removes the waiting row and may open the education panel;
            // when getIsBindSina is true, the method returns before startVoice.
            if (VoiceApplication.getInstance().getIsParseSendWeibo() == true) {
                if (VoiceApplication.getInstance().getSendWeiboStatus() == true) {
                    deleteChatItem(tempChatItem);
                    int textResId = intent.getIntExtra(
                            "auth_status_id", R.string.consume_voice_reco);
                    if (SocialShareHelper.isMainThreadShare) {
                        if (sendWeiboLayout.getVisibility() == View.VISIBLE) {
                            addChatItemNotify("local",
                                    getString(textResId));
                        } else {
                            addChatItemVoiceNotify("local",
                                    getString(textResId));
                        }
                    }
                } else {
                    deleteChatItem(tempChatItem);
                    int textResId = intent.getIntExtra(
                            "auth_status_id", R.string.consume_not_voice_reco);
                    if (sendWeiboLayout.getVisibility() == View.VISIBLE) {
                        addChatItemNotify("local",
                                getString(textResId));
                    } else {
                        addChatItemVoiceNotify("local",
                                getString(textResId));
                    }
                }
                VoiceApplication.getInstance().setIsParseSendWeibo(false);
                VoiceApplication.getInstance().setsendWeiboStatus(false);
            }
            if (VoiceApplication.getInstance().getIsLoginSuccess() == true) {
                VoiceApplication.getInstance().setIsLoginSuccess(false);
                if (VoiceApplication.getInstance().getIsBindSina() == true) {
                    VoiceApplication.getInstance().setIsBindSina(false);
                    return;
                }
                int result = intent.getIntExtra("auth_status_id", 0);
                if (result < 0) {
                    addChatItemVoiceNotify("local",
                            getString(2131493705));
                } else {
                    if (deleteChatItem != null) {
                        adapter.getMessages().remove(deleteChatItem);
                        adapter.notifyDataSetChanged();
                    }
                    if (isNeedShowEducation) {
                        showEducation();
                    }
                }
            }
        }
        // Every path that reaches this line starts the voice flow, passing the wake-up flag.
        startVoice(isWakeUp_Command);
	}

	
	/**
	 * Unregistering a receiver that was never registered throws, and that is ignored. The
	 * application flag is cleared in every outcome.
	 */
	private void unRegisterMainActivityReceiver() {
		try {
			if (mainActivityReceiver != null) {
				unregisterReceiver(mainActivityReceiver);
			}
		} catch (Exception e) {

		} finally {
			VoiceApplication.getInstance().setMianReceiver(false);
		}
	}

	/**
	 * 卸载某个应用程序
	 */
	private void uninstallApp(String p_name, String app_name,
			boolean isAlertDialog) {
		// Posts OpenAppTask2 with the package, the app name and the dialog flag.
		Runnable runUninstall = new OpenAppTask2(this, p_name,
				isAlertDialog, app_name);
		mHandler.post(runUninstall);
	}

	/**
	 * Reads "isRefreshName" from the settingsName preferences. When it is true, it is cleared and
	 * the list refreshed, so rows pick up a changed name.
	 */
	private void updateName() {
        SharedPreferences shares = mContext.getSharedPreferences(AppConstants.settingsName, 0);
        SharedPreferences.Editor editor = shares.edit();
        boolean isRefreshName = shares.getBoolean("isRefreshName", false);
        if (isRefreshName) {
            editor.putBoolean("isRefreshName", false);
            editor.commit();
            notifyData();
        }
    }

	/**
	 * Posts WebOrAppRunnable with the open_weburl command.
	 */
	private void webOpenCommand(String content) {
        Runnable openUrlCommandRun = new WebOrAppRunnable(this, content);
        mHandler.post(openUrlCommandRun);
    }

	/**
	 * Posts DateTimeReplyTask for a "when" question.
	 */
	private void whenCommand(String content) {
		Runnable whenCommandRun = new DateTimeReplyTask(this, content);
		mHandler.post(whenCommandRun);
	}

	/**
	 * Posts NavigationQueryRunnable for a "where" question.
	 */
	private void whereCommand(String content) {
		Runnable whereCommand = new NavigationQueryRunnable(this, content);
		mHandler.post(whereCommand);
	}

	/**
	 * Hides both layouts and both texts, then shows the pair for the status.
	 */
	private void wmViewVisiable(int status) {
        m_WmLayoutBluetooth.setVisibility(View.GONE);
        m_WmLayoutRecognize.setVisibility(View.GONE);
        
        m_WmTextBluetooth.setVisibility(View.GONE);
        m_WmTextRecognize.setVisibility(View.GONE);
        
        if(SHOW_BLUETOOTH_VIEW == status) {
        	m_WmLayoutBluetooth.setVisibility(View.VISIBLE);
        	m_WmTextBluetooth.setVisibility(View.VISIBLE);
        }else {
        	m_WmLayoutRecognize.setVisibility(View.VISIBLE);
        	m_WmTextRecognize.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Starts the activity in a new LocalActivityManager under the id "TagName". Returns the
	 * window's decor view, made visible and focusable after its children, or null when no window
	 * was created.
	 */
	public View activityToView(Activity activity, Intent intent) {
        LocalActivityManager localActivityManager = new LocalActivityManager(activity, true);
        Window window = localActivityManager.startActivity("TagName", intent);

        // 获得子Activity的顶层父容器
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }

        // 设置容器的属性
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return view;
    }

	
	/**
	 * Uses the item's speakText as the row text under the given type, and scrolls only when the
	 * row was added.
	 */
	public void addChatItemVoiceNotify(String sender, final ChatItem item) {
        boolean isNew = addChatItemVoice(sender, item);
        if (isNew) {
            notifyData();
        }
    }

    /**
     * Adds the row, speaks the same text, and scrolls when the row was added.
     */
    public void addChatItemVoiceNotify(String sender, String text) {
        boolean isNew = addChatItemVoice(sender, text);
        if (isNew) {
            notifyData();
        }
    }

    
    /**
     * Starts NewDayThread only when ks_acct_code has text; ksAcctId may be null.
     */
    public void addCongratulationView(boolean needVoice) {
        String ks_acct_code = settings.getString("ks_acct_code", null);
        String ksAcctId = settings.getString("ksAcctId", null);
        if(StringUtils.hasText(ks_acct_code)){
            NewDayThread congratulationThread = new NewDayThread(
                    this, ks_acct_code, ksAcctId, needVoice);
            congratulationThread.start();
        }
    }

    /**
     * Echoes the words, then adds a spoken "new_contact" row carrying the name and number from the
     * reply. Setting isAddContact makes later text fill the contact layout, and "ok" or "cancel"
     * reach contact_action_Ok or contact_action_cancel through VoiceActionHandler code 5.
     * deleteView("new_contact") later removes the row.
     */
    public void addContact(String content) {
        String asr_txt = "";
        String command = "";
        String person_name = "";
        String phoneNum = "";
        try {
            JSONObject data = new JSONObject(content);
            if (!data.isNull("asr_txt")) {
                asr_txt = data.getString("asr_txt");
            }
            if (!data.isNull("command")) {
                command = data.getString("command");
            }
            if (!data.isNull("person_name")) {
                person_name = data.getString("person_name");
            }
            if (!data.isNull(AppConstants.phoneNumKey)) {
                phoneNum = data.getString(AppConstants.phoneNumKey);
            }
            ChatItem backItem2 = new BackChatItem2(this);
            backItem2.content = asr_txt;
            backItem2.type = "back";
            addChatItem(backItem2);
            ChatItem item = new NewContactChatItem(this);
            item.type = "new_contact";
            item.contact = new ContactInfo(person_name, phoneNum);
            item.content = mContext.getString(R.string.add_contact_to);
            item.speakText = mContext.getString(R.string.add_contact_to);
            item.needVoice = true;
            addChatItemVoiceNotify(item);
            isAddContact = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
        }
    }

    
    public void addMusicList(String musicListJSONContent) {
        try {
            JSONObject musicListJSON = new JSONObject(musicListJSONContent);
            JSONArray jArray = musicListJSON.getJSONArray("more_music");
            int size = jArray.length();
            List list = new ArrayList();
            MediaItem item = null;
            if (size > 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < size; i++) {
                    jsonObject = jArray.getJSONObject(i);
                    if (jsonObject != null
                            && !jsonObject.toString().equals("{}")) {
                        String songName = "";
                        String artist = "";
                        String url = "";
                        String file_duration = "";
                        String lrcUrl = "";
                        if (!jsonObject.isNull("name")) {
                            songName = jsonObject.getString("name");
                        }

                        if (!jsonObject.isNull("singer")) {
                            artist = jsonObject.getString("singer");
                        }

                        if (!jsonObject.isNull("mp3")) {
                            url = jsonObject.getString("mp3");
                            if (StringUtils.hasText(url)) {
                                int index = url.indexOf("http");
                                if (index != 0) {
                                    url = "http://" + url;
                                }
                            }
                        }

                        if (!jsonObject.isNull("duration")) {
                            file_duration = jsonObject.getString("duration");
                        }

                        if (!jsonObject.isNull("lrcUrl")) {
                            lrcUrl = jsonObject.getString("lrcUrl");
                        }

                        if (StringUtils.hasText(songName)
                                && StringUtils.hasText(url)) {
                            item = new MediaItem();
                            item.title = songName;
                            item.artist = artist;
                            item.isOnline = true;
                            item.url = url;
                            item.duration = StringUtils.isNotEmpty(file_duration) ? Integer.parseInt(file_duration) : 0;
                            item.lrcUrl = lrcUrl;
                            list.add(item);
                        }
                    }

                }
                if (list.size() > 0) {
                    int index = VoiceApplication.getInstance()
                            .getCurrent_music_page();
                    int music_page = index + 1;
    	            VoiceApplication.getInstance().setCurrent_music_page(music_page);
                    getMediaList.addAll(list);
                }
                if (playMusciLayout != null) {
                    playMusciLayout.updateMusicList(getMediaList);
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
        }
    }

	/**
	 * Shows dialog 4, stores the auto-connect preference, and dismisses the dialog 15000 ms later
	 * (100 times 150). A connectivity broadcast that arrives first dismisses it and starts the
	 * microphone.
	 */
	public void autoConnectNetWork() {
		delay_wait = 100;
		showDialog(4);

		
		settings.edit().putBoolean("aoto_connect_mobile", true).commit();
		mHandler.postDelayed(new DismissConnectDialogRunnable(this), delay_wait * 150);
	}

	public void browserSearchByKeyToInlay(String keyword, String searchType) {
		String url = CommonUtil.buildSearchUrl(keyword, searchType);
		// Prefix a scheme when the built address has none
		showWebView(StringUtils.hasText(url) && !url.startsWith("http") ? "http://" + url : url, null);
	}

	/**
	 * "open" enables and any other cmd disables; chatBack is echoed first. Toggle tags change the
	 * state only when it differs from the request, and then reply "done". A request that matches
	 * the current state gets the unsupported reply; for example, "open" for WIFI with Wi-Fi
	 * already on. Unknown tags also get that reply.
	 */
	protected void doPhoneSetting(String cmd, String tag,String chatBack) {// 手机设置
		boolean bType = false;
		int resultFlag = 0;
		if ("open".equals(cmd)) {
			bType = true;
		}
		String tip = "";
		addChatItem("back",chatBack);

		if ("GPRS".equals(tag))// GPRS网络
		{
			// Decides by whether mobile data is switched on, whatever network is active.
			boolean bEnable = NetworkUtil.isMobileDataEnabled(m_ins);
			if (bType && !bEnable) {
				NetworkUtil.setMobileDataState(
						bType, m_ins);
				resultFlag = 1;
			} else if (!bType && bEnable) {
				NetworkUtil.setMobileDataState(
						bType, m_ins);
				resultFlag = 1;
			}
			// resultFlag is set only when the current state differed and a change was requested.
			// Otherwise tip keeps its earlier value, and the unsupported message is shown when tip
			// fails StringUtils.hasText.
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.hasText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("BLUETOOTH".equals(tag))// 蓝牙
		{
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			if (ba != null) {
				boolean bEnable = ba.isEnabled();
				if (!bEnable && bType) {
					ba.enable();
					resultFlag = 1;
				} else if (bEnable && !bType) {
					ba.disable();
					resultFlag = 1;
				}
			}
			
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.hasText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("WIFI".equals(tag))// WIFI网络
		{
			WifiManager wm=(WifiManager) m_ins.getSystemService(Context.WIFI_SERVICE);
			boolean bEnable = wm.isWifiEnabled();
			if (bType && !bEnable) {
				wm.setWifiEnabled(true);
				resultFlag = 1;
			} else if (!bType && bEnable) {
				wm.setWifiEnabled(false);
				resultFlag = 1;
			}
			
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.hasText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("FLY_MODE".equals(tag))// 飞行模式
		{
			boolean bEnable = CommonUtil.isAirplaneModeOn(m_ins);
			if (bType && !bEnable) {
				Settings.System.putInt(getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 1);
				Intent intent = new Intent(
						"android.intent.action.AIRPLANE_MODE");
				sendBroadcast(intent);
				resultFlag = 1;
			} else if (!bType && bEnable) {
				Settings.System.putInt(getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0);
				Intent intent = new Intent(
						"android.intent.action.AIRPLANE_MODE");
				sendBroadcast(intent);
				resultFlag = 1;
			}	
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.hasText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("STD_MODE".equals(tag))// 标准模式
		{
			// The profile tags support only "open". Standard uses the normal ringer without
			// vibration, meeting the vibrate ringer with vibration, mute the silent ringer, and
			// outdoor the normal ringer with vibration.
			if (bType) {
				setContextualMode(AudioManager.RINGER_MODE_NORMAL, 0, cmd);
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unsupport));
			}

		} else if ("METTING_MODE".equals(tag))// 会议模式
		{
			if (bType) {
				setContextualMode(AudioManager.RINGER_MODE_VIBRATE, 1, cmd);
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unsupport));
			}

		} else if ("MUTE_MODE".equals(tag))// 静音模式
		{
			if (bType) {
				setContextualMode(AudioManager.RINGER_MODE_SILENT, 0, cmd);
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unsupport));
			}

		} else if ("OUT_MODE".equals(tag))// 户外模式
		{
			if (bType) {
				setContextualMode(AudioManager.RINGER_MODE_NORMAL, 1, cmd);
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unsupport));
			}

		} else if ("NET".equals(tag))// 上网
		{
			// NET tests for any active connection but switches mobile data.
			boolean bEnable = NetworkUtil.isActiveNetworkConnected(m_ins);
			if (bType && !bEnable) {
				NetworkUtil.setMobileDataState(
						bType, m_ins);
				resultFlag = 1;
			} else if (!bType && bEnable) {
				NetworkUtil.setMobileDataState(
						bType, m_ins);
				resultFlag = 1;
			}
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.hasText(tip) ? getString(R.string.unsupport) : tip);
		}
		else if ("VOLUME".equals(tag))// 音量调节
		{
			
			// Volume and brightness reply first, then open the system screen with request codes
			// 202 and 203. GPS opens the location settings with 205 and no reply, and CLOSE does
			// nothing.
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			
			openPhoneSetting("com.android.settings.SoundSettings",
					202);
		} else if ("BRIGHTNESS".equals(tag))// 屏幕亮度
		{
		
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			openPhoneSetting("com.android.settings.DisplaySettings",
					203);
		} else if ("GPS".equals(tag))// GPS设置
		{
	
			startActivityForResult(new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS"),
			205);
		} else if ("CLOSE".equals(tag))// 关闭
		{

		} else if ("RING".equals(tag))// 铃声
		{
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true); // 显示系统默认声音
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false); // 不显示"静音"选项
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)); // 设置当前选项
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			startActivityForResult(intent, 206);

		} else if ("SHOCK".equals(tag))// 震动
		{

			if (localAudioManager == null) {
				localAudioManager = (AudioManager) this.getApplicationContext()
						.getSystemService(Context.AUDIO_SERVICE);
			}
			
			// SHOCK saves the ringer mode before switching to vibrate, so turning vibration off
			// can restore it. A saved mode that was already vibrate is restored as normal.
			int ringMode = localAudioManager.getRingerMode();
				
			Log.d("VoiceSearchActivity", "ringMode  " + ringMode + "  bType " + bType);
				
			if (bType && ringMode != AudioManager.RINGER_MODE_VIBRATE) {
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
			
				localAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				localAudioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ON);
				localAudioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_ON);
				
				VoiceApplication.getInstance().setRingMode(ringMode);
		
			} else if (!bType
					&& ringMode == AudioManager.RINGER_MODE_VIBRATE) {
				
				
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
		
				int tempMode = VoiceApplication.getInstance().getRingMode();
				if (tempMode == AudioManager.RINGER_MODE_VIBRATE)
					localAudioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				else
					localAudioManager.setRingerMode(tempMode);
		

				localAudioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_OFF);
				localAudioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_OFF);
			}

		}
		else
			addChatItemVoiceNotify("local", getString(R.string.unsupport));
		
	}

	/**
	 * True when the telephony manager reports a device id or an IMEI was saved earlier.
	 */
	public boolean checkIMEI() {
		boolean b = true;
		final TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String imei_saved = settings.getString(AppConstants.imeiKey, "");

		b = (tm.getDeviceId() != null) || !imei_saved.equals("");

		return b;
	}

	/**
	 * With several groups, it speaks a header, reads the first three names with ordinal tips only
	 * while Bluetooth is connected, and asks for a choice. With one group and one number, an SMS
	 * command opens the composer and returns "", and any other command returns a
	 * call_name/call_num JSON. With one group and several numbers, it speaks the name and count.
	 * An empty list speaks the busy reply.
	 */
	@SuppressWarnings("unchecked")
	public String dealWithListPhoneRecord(final ArrayList type) {

		String strOneContact = "";
		ChatItem chatItem = new PhoneRecordItem(this);
		try {

			this.m_lastListContact = new ArrayList();
			m_lastListContact = type;

			StringBuffer sb = new StringBuffer();

			// With several groups the reply waits for the user to choose, so needTalk is set on
			// the summary.
			if (m_lastListContact.size() > 1) {

				sb.append(this.getString(R.string.strListPhoneBook));
				final int TIP[] = { R.string.no_first_name,
						R.string.no_second_name, R.string.no_third_name };

			
			
				boolean connected = VoiceApplication.getInstance().getBtState();
				if (connected) {
					for (int i = 0; i < m_lastListContact.size()
							&& i < TIP.length; i++) {
						String n = ((ContactGroup) m_lastListContact.get(i))
								.getName();

						sb.append(this.getString(TIP[i])).append(n);
					}

				}

				sb.append(this.getString(R.string.strTapSpeakMobile));

				chatItem.needTalk = true;
				
			}
			else if (m_lastListContact.size() == 1) {
				
				
				if(((ContactGroup) m_lastListContact.get(0)).getNumbers().size()==1)
				{
					final Pair pair = (Pair) ((ContactGroup) m_lastListContact.get(0))
							.getNumbers().get(0);// 名称号码列表
					final String phoneNum = (String) pair.first;
					final String phoneName = ((ContactGroup) m_lastListContact.get(0)).getName();
					
					if(m_lastCommand.equals("send_sms"))
					{
						
						sendSmsContent(phoneName, phoneNum,saveSmsContent);
						
						return "";
						
					}else
					{
						JSONObject jsonObj = new JSONObject();
						
						jsonObj.put("call_name", phoneName);
						jsonObj.put("call_num", phoneNum);
						strOneContact = jsonObj.toString();
						return strOneContact;
					}
					
				}else
				{
					sb.append(((ContactGroup) m_lastListContact.get(0)).getName())
							.append(
									this.getString(
											R.string.strListWithoutPhoneNum,
											((ContactGroup) m_lastListContact
													.get(0)).getNumbers().size()));
					final int TIP[] = { R.string.no_first_name,
							R.string.no_second_name, R.string.no_third_name };
					if (((ContactGroup) m_lastListContact.get(0)).getNumbers()
							.size() <= TIP.length) {
						if (VoiceApplication.getInstance().getBtState()) {
							for (int i = 0; i < ((ContactGroup) m_lastListContact
									.get(0)).getNumbers().size(); i++) {
								String n = (String) ((Pair) ((ContactGroup) m_lastListContact
										.get(0)).getNumbers().get(i)).first;
								// Only the last four digits are read out
								if (n.length() > 4)
									n = n.substring(n.length() - 4);
								sb.append(this.getString(TIP[i])).append(
										this.getString(2131493549))
										.append(n);
							}

						}

					}

					sb.append(this
							.getString(R.string.strListPhoneBookPressKey));
					
					chatItem.needTalk = true;
					

				}
				

				
			}
			else{
				
				addChatItemVoice("local",
						this.getString(
								R.string.datas_busy_or_wait_and_retry));
				return "";
				
			}
			

			// The summary is spoken as its own row. Then an "expand_morecall" row lists the
			// groups, with the last command as its action.
			chatItem.speakText = sb.toString();
			addChatItemVoice("local", chatItem);
			
			ChatItem msg = new MoreCallItem(VoiceSearchActivity.this);
			msg.type = "expand_morecall";
			msg.action = m_lastCommand;
			msg.title = getResources().getString(R.string.morecall);
			if (msg.groups == null) {
				msg.groups = new ArrayList();
			} else {
				msg.groups.clear();
			}
			msg.groups.addAll(m_lastListContact);
			addChatItemNotify(msg);
		


		} catch (Exception e) {
		} finally {
			// Runs after every return above. When the single-contact JSON was built, the contact
			// is announced and a call scheduled through showCancelCall. The list is scrolled down
			// in every case, and exceptions are swallowed.
			try {
				
				// A single contact with a single number is announced and offered for calling
				if(StringUtils.hasText(strOneContact))
				{
					JSONObject jsonObj = new JSONObject(strOneContact);
					String callName=null;
						if(!jsonObj.isNull("call_name")) 
						{
							callName = jsonObj.getString("call_name");
						}
					String callNum=null;
						if(!jsonObj.isNull("call_num")) 
						{
							callNum = jsonObj.getString("call_num");
						}	
									
				
					if(callNum!=null)
					{
						addChatItemVoiceNotify("local",
								getString(R.string.strFindOneContact)
										+ callName);

						showCancelCall(callName, callNum);
					}
				}

			} catch (Exception e) {
			}
			scrollDown();
			
		}

		
		return strOneContact;
	}

	/**
	 * "first_row" gives the position of the page. Its "joke_msgs" entries supply message, link,
	 * digest and image. Each page becomes a TimedEntries appended to newsLists, and a missing or
	 * empty list only toasts.
	 */
	public void excelParseNews(String response) {

		String chatBack="";
		long firstRow = 0;
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(response);
			firstRow = Long.parseLong(jsonObj.getString("first_row"));
			String lb_showexcept = jsonObj.getString(AppConstants.newsTitleKey);

			if (!jsonObj.isNull("asr_txt")&&firstRow == 0) {
				chatBack = jsonObj.getString("asr_txt");
				addChatItem("back", chatBack);

			}

			if (!jsonObj.has("joke_msgs")) {

				ToastHelper.getInstance(mContext)
						.show(this.getString(R.string.chat_error_try));

				return;
			}

			JSONArray joke_msgs = jsonObj.getJSONArray("joke_msgs");
			final String show24ShiTitle = jsonObj.has(AppConstants.newsTitleKey) ? jsonObj
					.getString(AppConstants.newsTitleKey) : lb_showexcept;

			final int jokeSize = joke_msgs.length();
			if (jokeSize == 0) {

				ToastHelper.getInstance(mContext)
						.show(this.getString(R.string.chat_error_try));

				return;
			}

			// Ten rows per page
			final long INDEX = firstRow / 10;
			ArrayList labelLists = new ArrayList();
			for (int i = 0; i < joke_msgs.length(); i++) {
				LabelSet ls = new LabelSet();
				JSONObject js = joke_msgs.getJSONObject(i);
				String asr_txt = null;
				if (js.has("joke_msg"))
					asr_txt = js.getString("joke_msg");
				if (asr_txt != null)
					ls.message = asr_txt;
				String resUrl = null;
				if (js.has("res_url"))
					resUrl = js.getString("res_url");
				if (resUrl != null)
					ls.resUrl = resUrl;
				String asr_digest = null;
				if (js.has("msg_digest"))
					asr_digest = js.getString("msg_digest");
				if (asr_digest != null)
					ls.digest = asr_digest;
				String imgUrl = null;
				if (js.has("img_url"))
					imgUrl = js.getString("img_url");
				if (imgUrl != null)
					ls.imgUrl = imgUrl;

				labelLists.add(ls);

			}
			TimedEntries tg = new TimedEntries();
			tg.index = INDEX;
			tg.entries = labelLists;
			tg.name = show24ShiTitle;
			newsLists.add(tg);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The first page (first_row 0), or a later page when only one page is stored, builds a new
		// spoken news row from the first entry's message and digest. Otherwise the existing row is
		// refreshed, or re-added with a toast when it has left the list.
		long newsItemSize = 0;
		if (0 != firstRow)
			newsItemSize = newsLists.size();
		if (newsItemSize == 1 || newsItemSize == 0) {
			mNewsViewItem = new NewsViewItem(this);

			if (play_news_layout != null)
				play_news_layout.resetAdapter();
			mNewsViewItem.type = "news";

			mNewsViewItem.newsEntries = newsLists;

			mNewsViewItem.speakText = ((LabelSet) ((TimedEntries) newsLists.get(0)).entries
					.get(0)).message
					+ ((LabelSet) ((TimedEntries) newsLists.get(0)).entries.get(0)).digest;

			mNewsViewItem.needVoice = true;

			mNewsViewItem.needSpeak = true;
			mNewsViewItem.content = getString(R.string.justread);
			addChatItemVoiceNotify(mNewsViewItem);
		} else {
			if (adapter.getMessages().contains(mNewsViewItem)) {
				addNextNewsView();
			}

			else {
				if (!jsonObj.isNull("asr_txt")) {
					try {
						chatBack = jsonObj.getString("asr_txt");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					addChatItem("back", chatBack);

				}

				Toast.makeText(this, R.string.strShowExcept, Toast.LENGTH_SHORT)
						.show();
				mNewsViewItem.type = "news";

				mNewsViewItem.newsEntries = newsLists;

				mNewsViewItem.speakText = ((LabelSet) ((TimedEntries) newsLists.get(0)).entries
						.get(0)).message
						+ ((LabelSet) ((TimedEntries) newsLists.get(0)).entries.get(0)).digest;

				mNewsViewItem.needVoice = true;

				mNewsViewItem.needSpeak = true;
				mNewsViewItem.content = getString(R.string.justread);
				addChatItemVoiceNotify(mNewsViewItem);
			}
		}
	}

	/**
	 * need_speak advances jokes or news. Otherwise, when Wi-Fi is enabled or need_talk is set,
	 * recognition starts again, with isSMSMike taken from the isNeedInBth extra, which skips the
	 * SCO setup.
	 */
	public void excelReceiverAutoChatAction(String action, Intent intent) {

		if (action.equals(AppConstants.automaticChatReceiveKey)) {// 自动连续对话
			Log.d("VoiceSearchActivity", "AutomaticChatReceive excel onReceive");

			setMicroPhoneAnimationStop();
			boolean need_talk = intent.getBooleanExtra("need_talk", false);

			boolean need_speak = intent.getBooleanExtra("need_speak", false);

			boolean need_in_bth = intent.getBooleanExtra("isNeedInBth", false);

			if (need_speak) {
				excelAutoSpeak();

			} else if (CommonUtil.isWifiEnabled(m_ins)
					|| need_talk) {
				if(need_in_bth){
					mikeRecPressed(true);
				}else{
					mikeRecPressed(false);
				}
			}
		
		}

	}

	/**
	 * Shows the operator's balance reply from the intent.
	 */
	public void excelReceiverBanlanceAction(String action, Intent intent) {
		if (action.equals("com.britezo.balance_detail_action")) {
			showBalanceLayout(intent);
		}
	}

	/**
	 * Jokes come before news: the joke layout pages on when its row sits above index 0; otherwise
	 * the news layout sends its current message. The adapter must exist, since indexOf is called
	 * before the checks.
	 */
	public void excelAutoSpeak() {
		final int joke_index = adapter.getMessages().indexOf(mJokeViewItem);

		if (mJokeViewItem != null && adapter != null && joke_index > 0
				&& picture_jokeview_layout != null) {
			picture_jokeview_layout.nextPage();
		} else {
			final int news_index = adapter.getMessages().indexOf(mNewsViewItem);

			if (mNewsViewItem != null && adapter != null && news_index > 0
					&& play_news_layout != null) {
				play_news_layout.sendCurrentMessage();
			}
		}
	}

	/**
	 * Echoes the words, speaks the "justread" reply, and shows web_url with the words as adType.
	 */
	public void excelPicMMCommand(String response) {
		String show = "";
		try {
			JSONObject jSonObject = new JSONObject(response);
			if (!jSonObject.isNull("asr_txt")) {
				show = jSonObject.getString("asr_txt");
			}
			String url_web = "";
			if (!jSonObject.isNull("web_url"))
				url_web = jSonObject.getString("web_url");

		
			getmRecommendEntitys(jSonObject);

			addChatItem("back", show);
			addChatItemVoiceNotify("local", mContext.getString(R.string.justread));
			showWebView(url_web, null, null, null, show);

		} catch (Exception e) {
			
			AnalyticsFactory
					.getAnalytics()
					.trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		
		}
	}

	/**
	 * Acts only on the last callback and only when there is a result. A "select_layout" row lists
	 * the suggestion keys, or the no-address reply is spoken when there are none.
	 */
	public void addSuggestListItem(boolean isLast,MKSuggestionResult result){
		
		if( result !=null  && isLast){

			int size=result.getSuggestionNum();
			ArrayList items = new ArrayList();
			if(size>0){
				for(int i=0;i<size;i++)
				{
					items.add(result.getSuggestion(i).key);
					
				}
			}
			if(items.size()>0){
				mSuggestListItem = new SuggestListItem(this);
			    mSuggestListItem.listItems = items;
			    mSuggestListItem.title = mContext.getString(R.string.gpscommand_key);
			    mSuggestListItem.type = "select_layout";
				addChatItemNotify(mSuggestListItem);
			}else{
				addChatItemVoiceNotify("local", getString(R.string.no_address_tip));
			}
		
			
		}
		
	}

	/**
	 * On connect, a connect dialog still showing from autoConnectNetWork is dismissed and
	 * recognition started. The update broadcast {1,3} then resets the voice button label, and
	 * {1,4} on disconnect adds the network-state text; excelReceiverUpdateMainActivityAction
	 * handles both.
	 */
	public void excelReceiverConnecivityAction(String action,Intent intent){
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
			// android的网络连接变化广播
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null && info.isConnected()) {
				if (progress_dialog_connectNet != null && progress_dialog_connectNet.isShowing()) {
					progress_dialog_connectNet.dismiss();
					//如果正在启动语音识别
					mikeRecPressed(false);
				}
				CommonUtil.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[] { 1,3 });
			}
			if (info != null && !info.isConnected()) {
				CommonUtil.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[] { 1,4 });
			}
		}
		
	}

	
	/**
	 * "next" and "pause" act only while the player is visible; otherwise they fall through to the
	 * extras checks. Position updates move the progress bar, the time and the lyric line. A
	 * duration of 0 or less is ignored.
	 */
	public void excelReceiverMusicStateAction(String action,Intent intent){
		
		if (action.equals("android.intent.action.music_current") || action.equals("android.intent.action.music_duration") || action.equals("android.intent.action.music_next")
				|| action.equals("android.intent.action.music_update") || action.equals("android.intent.action.music_pause")) {
			if ("android.intent.action.music_next".equals(action)
					&& playMusciLayout.getVisibility() == View.VISIBLE) {
				playMusciLayout.playNext();
				return;
			}
			
			if("android.intent.action.music_pause".equals(action) && playMusciLayout.getVisibility() == View.VISIBLE){
				//暂停
				playMusciLayout.showPausedState();
		        return;
			}
			
			Bundle bundle = intent.getExtras();

			if (bundle == null || bundle.size() <= 0) {
				return;
			}
			// get current position
			if ("android.intent.action.music_current".equals(action)) {
				Log.d("MusicService", "voicesearchAcitivity current_musicDuration" + current_musicDuration);
				current_musicDuration = bundle.getInt("current_duration");

				if (playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE) {
					playMusciLayout.setProgress(current_musicDuration);
					playMusciLayout.setCurrentTime(current_musicDuration);
				}

				if (mLyricView != null) {
					mLyricView.updateLineByTime(current_musicDuration);
				}
				return;
			}
			// get duration
			if ("android.intent.action.music_duration".equals(action)) {
				music_duration = bundle.getInt("duration");
				if (music_duration <= 0) {
					return;
				}
				if (playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE) {
					playMusciLayout.setMaxProgress(music_duration);
					playMusciLayout.setDuration(music_duration);
				}
				return;
			}
		}
		
	}

	
	/**
	 * Status 1 (MUSIC_STATUS_PLAY) resumes and 3 (MUSIC_STATUS_PAUSE) pauses. 0 and other values
	 * are ignored.
	 */
	public void excelReceiverMusicStatusAction(String action,Intent intent){
		if (action.equals("com.britezo.music_play_change")) {
			int status = intent.getIntExtra("music_play_status", 0);
			if (status != 0) {
				switch (status) {
				case 1:
					playMusic();
					break;
				case 3:
					pauseMusic();
					break;

				default:
					break;
				}
			}
		}
		
	}

	
	/**
	 * Reads the desktop-reply extras and opens the composer when they ask for it.
	 */
	public void excelReceiverSendSmsAction(String action,Intent intent){
		if (action.equals("android.intent.action.sendSms")) 
		{
			Log.d("VoiceSearchActivity", "The SmsSendReceiver is onReceive");
			getDatas(intent);
			if(sms_disktop_reply)
			{
				initSendSms(getCallName,getCallNum);
			}
		}
		
	}

	
	/**
	 * Tests intent.getAction() rather than the parameter. Status 3 clears isWeatherVoice.
	 */
	public void excelReceiverSmsStatusAction(String action,Intent intent){
		
		final String actionStr = "android.intent.action.smsStatus";
		if (actionStr.equals(intent.getAction())) 
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null) 
			{
				int status = bundle.getInt("boradcast_status");
				Log.d("VoiceSearchActivity", "The SmsStatusReceiver getStatus is " + status);
				if (status == 3 && isWeatherVoice) 
				{
					isWeatherVoice = false;
				} 
			} 
		}

		
	}

	
	/**
	 * Type 1 controls the voice button. Param 1 enables it, 2 disables it (mikeRecPressed sends
	 * this), and 3 and 4 set its label without and with the network-state text.
	 */
	public void excelReceiverUpdateMainActivityAction(String action,Intent inten){
	
		if(action.equals("android.intent,action,update_main_activity_action")){
			
			int update_type = inten.getIntExtra("UPDATE_MAIN_ACTIVITY_EXTRA", 0);
			int pram = inten.getIntExtra("UPDATE_MAIN_ACTIVITY_EXTRA_VALUE", 0);
			switch (update_type) {
			case 1:// 语音按钮状态
				if (m_Btn_StartReco != null) {
					// 设置可以按动语音按钮
					if (pram == 1) {
						m_Btn_StartReco.setEnabled(true);
					}
					// 屏蔽或者禁止按动语音按钮
					if (pram == 2) {
						m_Btn_StartReco.setEnabled(false);
					}
					if (pram == 3) {
						m_Btn_StartReco.setText(mContext.getString(R.string.button_start_recon,""));
					}
					if (pram == 4) {
						m_Btn_StartReco.setText(mContext.getString(R.string.button_start_recon,mContext.getString(R.string.btn_net_state)));
					}
				}
				break;
			
			default:
				break;
			}
		}
	}

	
	/**
	 * 
	 * 蓝牙连接状态
	 * 
	 */
	public void execReceiverFromBluetoothConnectionState(String action, Intent intent) {
		// On connect, SCO is stopped and the static flag set. On disconnect, the application
		// reconfigures SCO with argument 1 and the flag is cleared.
		if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
			switch (state) {
			case BluetoothAdapter.STATE_CONNECTED:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_CONNECTED");
				VoiceApplication.getInstance().audioMgr.stopBluetoothSco();

				IS_BLUETOOTH_CONNECTED = true;

				break;

			case BluetoothAdapter.STATE_CONNECTING:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_CONNECTING");
				break;

			case BluetoothAdapter.STATE_DISCONNECTED:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_DISCONNECTED");
				VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
				
				IS_BLUETOOTH_CONNECTED = false;
				break;

			case BluetoothAdapter.STATE_DISCONNECTING:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_DISCONNECTING");
				break;

			default:
				break;
			}
		}

	}

	/**
	 * When SCO audio reports connected, it is stopped at once.
	 */
	public void execReceiverFromScoState(String action, Intent intent) {
		if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
			int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
			Log.d("VoiceSearchActivity", "sco state:" + state);
			switch (state) {
			case AudioManager.SCO_AUDIO_STATE_CONNECTED:
				VoiceApplication.getInstance().audioMgr.stopBluetoothSco();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows the home screen, finishes the activity, then kills the process through killProcess.
	 */
	public void exit() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		killProcess();
	}

	
	/**
	 * Returns the calendar_null string when the reminder setting is off (0) or the content is null
	 * or blank. Otherwise it joins the three send_sms strings with the name and content.
	 */
	public String getSmsRemindStr(String name, String dest) {
		int checked = 0;
		if (settings != null) {
			checked = settings.getInt(AppConstants.confirmInputSmsRemindKey, 0);
		}
		if (checked == 0) {
            return getString(R.string.calendar_null);
		}
		if (dest == null) {
			return getString(R.string.calendar_null);
		}
		if (dest != null && dest.trim().length() == 0) {
            return getString(R.string.calendar_null);
		}
		String ret_string = getString(R.string.send_sms_first_str) + name + ", "	+ getString(R.string.send_sms_second_str) + dest + " " + getString(R.string.send_sms_third_str);
	 return ret_string;
		
	}

	
	/**
	 * arg1 says which view a list row passed in: 0 the joke layout, 1 the news layout, 2 the
	 * microphone image (its animation starts 500 ms later), 3 the confirm layout, 4 the
	 * add-contact layout (given VoiceActionHandler code 5), 5 the web layout. A null obj is
	 * ignored.
	 */
	public void getViewFromList(Message msg){
		if (msg.obj != null) {
			switch (msg.arg1) {
			case 0:
				// 传递取得的listview view 给变量
				picture_jokeview_layout = (ShowPictureJokeViewLayout) msg.obj;
                break;

            case 1:
                play_news_layout = (ShowPlayNewsLayout) msg.obj;
                break;

			case 2:
				if (msg.obj != null) {
					microPhoneView = (ImageView) msg.obj;

					if (microPhoneView != null) {
						mHandler.postDelayed(new MicrophoneAnimationRunnable(this), 500);
					}
				} 
				break;
			case 3:
				//获得发短信确认界面
				confirm_number_layout = (ConfirmNumberLayout) msg.obj;
                break;

			case 4:
				//获得添加联系人界面
				add_contact_layout = (AddContactLayout) msg.obj;
				add_contact_layout.setListener(new VoiceActionHandler(this,5));
                break;
			case 5:
				webViewLayout = (ShowWebViewLayout) msg.obj;
               break;

			default:
				break;
			}
		}
	}

	/**
	 * Reads the "promotion" array. An empty array returns null. With several entries, later values
	 * overwrite earlier ones field by field. A missing array throws into the catch and null is
	 * returned.
	 */
	public PromotionInfo getPromotionFromJson(JSONObject json) {
		PromotionInfo promotion = null;
		JSONArray jsonArray = null;
		try {
			jsonArray = json.getJSONArray("promotion");
			if(jsonArray.length()==0)
			return null;
			
			promotion = new PromotionInfo();
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jsonPromotion = jsonArray.getJSONObject(i);
				if (!jsonPromotion.isNull(AppConstants.titleKey)) {
					promotion.title = jsonPromotion
							.getString(AppConstants.titleKey);
				}
				if (!jsonPromotion.isNull(AppConstants.queryKey)) {
					promotion.query = jsonPromotion
							.getString(AppConstants.queryKey);
				}
			}
		} catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
		return promotion;
	}

	/**
	 * Returns null when "prds" is missing or empty; otherwise one RecommendEntity per entry. An
	 * error is reported to analytics and the entries built so far are returned.
	 */
	public List getmRecommendEntitys(JSONObject json){
		List<RecommendEntity> recommendEntitys = null;
		

		String prd_code="";// 预置应用的编号
		
		String setup_pkg="";// 预置的应用的包名
		String setup_url="";// 该预置应用的下载地址URL
		String show_flag="";// 显示标记
		String prd_title="";// 显示的文字
	
		String apk_img_url="";// 该预置应用的图片URL
		String apk_name="";// 该预置应用的文件名字
		
		try {
			if (!json.isNull("prds")) {
				JSONArray array = json.getJSONArray("prds");
				int length = array.length();
				if (length > 0) {
					recommendEntitys = new ArrayList<RecommendEntity>();
					for (int index = 0; index < array.length(); ++index) {
						JSONObject jsonObject = array.getJSONObject(index);
						if(!jsonObject.isNull("prd_code")){
							prd_code = jsonObject.getString("prd_code");
						}
						if(!jsonObject.isNull("setup_pkg")){
							setup_pkg = jsonObject.getString("setup_pkg");
						}
						if(!jsonObject.isNull("setup_url")){
							setup_url = jsonObject.getString("setup_url");
						}
						if(!jsonObject.isNull("show_flag")){
							show_flag = jsonObject.getString("show_flag");
						}
						if(!jsonObject.isNull("prd_title")){
							prd_title = jsonObject.getString("prd_title");
						}
						if(!jsonObject.isNull("apk_img_url")){
							apk_img_url = jsonObject.getString("apk_img_url");
						}
						if(!jsonObject.isNull("apk_name")){
							apk_name = jsonObject.getString("apk_name");
						}
						recommendEntitys.add(new RecommendEntity(prd_code,setup_pkg,setup_url,show_flag,prd_title,apk_img_url,apk_name));
					}
				}
			}
		} catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
		return recommendEntitys;
		
	}

	/**
	 * Order matters here. chatview and both footers are inflated before getChatView reads them.
	 * The voice footer is added first, so it is screen 0 and the edit footer screen 1.
	 * createWindowView needs m_ins, which onCreate sets earlier.
	 */
	@Override
	protected void getViews() {
		this.shareImageView = (ImageView) findViewById(R.id.right_bt);


		this.moreMenuImageView = (ImageView) findViewById(R.id.btn_more);
		this.more_menu_iv_text = (TextView) findViewById(R.id.btn_more_text);
		this.m_ImgBluetooth = (ImageView) findViewById(R.id.bluetooth_img);

        scrollLayout =(LinearLayout) findViewById(R.id.ll_content);
		m_ScrollEditLayout = (ScrollLayout) findViewById(R.id.ll_edit_scroll);
        main_title = (LinearLayout) findViewById(R.id.background_marquee);
        //设置背景图为半透明
        main_title.getBackground().setAlpha(100);

		chatview = addView(R.layout.layout_chat);
        m_RecFooterView = addView(R.layout.reg_footer);
		m_EditFooterView = addView(R.layout.edit_footer);

		//footerview背景半透明
		m_RecFooterView.getBackground().setAlpha(150);
		m_EditFooterView.getBackground().setAlpha(150);
		
		m_BtnLeftSign = (Button) findViewById(R.id.edit_leftsign);
		m_BtnRightSign = (Button) findViewById(R.id.edit_rightsign);
		
		getChatView();

		// recommend footerview and edit fotterview to scrollview
        scrollLayout.addView(chatview);
		m_ScrollEditLayout.addView(m_RecFooterView);
		m_ScrollEditLayout.addView(m_EditFooterView);

        m_bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        m_Btn_SwitchEdit = (Button)m_RecFooterView.findViewById(R.id.show_edit);

		m_Btn_StartReco = (Button) m_RecFooterView.findViewById(R.id.recogen_voice);

        m_Btn_SwitchHelp = (Button) m_RecFooterView.findViewById(R.id.show_help);

        findPlayMusicView();
		createWindowView();
	}

	/**
	 * Needs chatListView from getViews. mHandler is created here before anything is posted, and
	 * the welcome entry is picked before initWelcomeView uses it.
	 */
	@Override
	protected void initDatas() {

		imageLoader = new ImageLoader(this, R.drawable.unknowman);
		telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	
		session_status = 0;
		voiceCmd = false;
		voiceSearchHandler = new VoiceSearchHandler(this, (byte) 0);
		imageLoader.setHandler(voiceSearchHandler);
		jokeItems = new ArrayList();
		answerMap = new HashMap();
		
		settings = getSharedPreferences(AppConstants.PREFS_NAME, 0);
		
		VoiceApplication.getInstance().registerHandler(voiceSearchHandler); // 讯飞语音回调handler
		
		m_RegardsItems = getResources().getStringArray(R.array.regards);
		m_RegardsString = m_RegardsItems[CommonUtil.randomBelow(m_RegardsItems.length)];

        int app_first_start = settings.getInt("app_first_start", 0);
		// 设置ListView
		adapter = new ChatAdapter(this, voiceSearchHandler, imageLoader);
		// 初始化消息Handler
		mHandler = new Handler();
		// 设置ListView的适配器
		chatListView.setAdapter(adapter);

        // The first launch (app_first_start 0) writes default preferences. When coming from the
        // guide, it maps the face choice 0, 1 or 2 to a voice code; a non-numeric face keeps the
        // current voice.
        if (app_first_start == 0) {
            isFirst = true; // 首次启动
            // 帮助字符串和首次语音文本
            helpStr = "\u4f60\u597d\uff0c\u6211\u662f\u5feb\u8bf4\u3002\u8bf7\u70b9\u51fb\u8bdd\u7b52\uff0c\u7136\u540e\u53c2\u7167\u4e0b\u9762\u7684\u793a\u4f8b\u548c\u6211\u8bf4\u8bdd\uff1a";
            helpVoiceStr = "\u4f60\u597d\uff0c\u6211\u662f\u5feb\u8bf4\u3002\u8bf7\u70b9\u51fb\u8bdd\u7b52\uff0c\u7136\u540e\u53c2\u7167\u4e0b\u9762\u7684\u793a\u4f8b\u548c\u6211\u8bf4\u8bdd\uff1a";

            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("app_first_start", 1);
            editor.putInt(AppConstants.discernAcceleratedKey, 1);
            editor.putInt(AppConstants.newVoiceRecogEngineKey, 1);
			/**
			 * 从引导页进入时按头像选择发音人
			 */
            if (getIntent().getIntExtra("guide_main", 0) != 0) {
                try {
                    int face = Integer.parseInt(settings.getString("face", "0"));
                    int personIndex = settings.getInt(AppConstants.voiceIflyPersonKey, 0);
                    switch (face) {
                    case 0:
                        personIndex = Arrays.asList(AppConstants.voiceIflyPersons).indexOf("vixq");
                        break;
                    case 1:
                        personIndex = Arrays.asList(AppConstants.voiceIflyPersons).indexOf("vixf");
                        break;
                    case 2:
                        personIndex = Arrays.asList(AppConstants.voiceIflyPersons).indexOf("vixx");
                        break;
                    default:
                        break;
                    }
                    editor.putInt(AppConstants.voiceIflyPersonKey, personIndex).commit();
                } catch (NumberFormatException e) {
                    // 头像设置无效时保留原发音人
                }
            }
			/**
			 * 讯飞发音速度
			 */
            editor.putInt(AppConstants.voiceIflySpeedKey, 60);
            editor.putInt(AppConstants.smsSendAddTailKey, 1);
            editor.putInt("FL0AT_1C0N_SIZE_S1GN", 1);
            editor.putInt("only_desktop_display", 1);
            editor.putInt("open_floating", 1);
            editor.putInt(AppConstants.integralPointTimeKey, 0);
            editor.commit();

            initFirstSharedPreferencesData();
        } else {
			isFirst = false;
        }

		NotificationHelper.getInstance().notifyUnreadMemo(mContext);

		CommonUtil.initUserPreferences(mContext);
		// 设置listview背景
		welcome = CommonUtil.pickRandomBackground();
        // 从引导页进入时重新选取，避开这两项
		if(getIntent().getIntExtra("guide_main",0) != 0){
			// When coming from the guide, picks again until the first entry is neither of these
			// two resources.
			while(2131493904 == welcome[0] || 2131493905 == welcome[0]){
				welcome = CommonUtil.pickRandomBackground();
			}
		}
		initWelcomeView();


		//统计相同开机界面数据
		analytics();

		//显示帮助界面
		showHelpInfo();

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		Log.d(AppConstants.appName, "onCreate... " + getIntent().getAction());

        localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


		smsHandler = new SmsInboxHandler();
		mHandler.post(new SetupWelcomeTask(this));
		refreshTextSize();
		refreshSpeakIcon();
		setBluetoothConnState();
		reconizeState();
		// Registers the observer that onDestroy removes.
		getContentResolver().registerContentObserver(MessageProvider.CONTENT_URI, true,mContentNotifyObserver);

        //加载用户词库数据
        CommonUtil.runInBackground(this, "words_noise.txt");
        mIat = SpeechRecognizer.createRecognizer(this, null);
        CommonUtil.uploadAppNameLexicon(mContext, lexiconListener, mIat);
	}

    /**
     * 初始化一些SharedPreferences中的数据
     */
    public void initFirstSharedPreferencesData()
    {
        // Writes the first-start defaults in one commit.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("app_first_start", 1);
        editor.putInt(AppConstants.KEY_FLOATING_BALL, 1);
        editor.putInt(AppConstants.KEY_WAKEUP_SWITCH, 1);
        editor.putInt(AppConstants.KEY_REMIND_INTERVAL, 60);
        editor.putInt(AppConstants.KEY_DEFAULT_ON_OPTION, 1);
        editor.putInt("FL0AT_1C0N_SIZE_S1GN", 1);
        editor.putInt("only_desktop_display", 1);
        editor.putInt("open_floating", 1);
        editor.putInt(AppConstants.KEY_DEFAULT_OFF_OPTION, 0);

        editor.commit();
    }

    /**
     * 增加问候语欢迎视图
     */
    public void initWelcomeView() {
        // Uses welcome[0], prefixed with the user's name and a full-width comma when a name is
        // set. The "help" row is added without scrolling.
        String username = CommonUtil.getMyName(mContext);
        if (username.equals("")) {
            helpStr = getResources().getString(welcome[0]);
            helpVoiceStr = helpStr;
        } else {
            helpStr = username + "，" + getResources().getString(welcome[0]);
            helpVoiceStr = helpStr;
        }
        ChatItem item = new PlaceholderChatItem(this);
        item.type = "help";
        item.content = helpVoiceStr;
        addChatItem(item);

    }

    // 开始语音识别
    protected void mikeRecPressed(boolean isSMSMike) {

        // In Wi-Fi mode, Wi-Fi is switched on and recognition still starts. With the recognizer
        // enabled and no connection, mobile data is switched on and autoConnectNetWork waits
        // instead; the connectivity broadcast starts recognition later. The {1,2} broadcast
        // disables the voice button in both cases.
        if (settings == null) {
            settings = getSharedPreferences(AppConstants.PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        settings.getInt(AppConstants.KEY_WAKEUP_SWITCH, 0);

        Context context = VoiceSearchActivity.m_ins;
        AsrManager.getInstance().reset();

        boolean canStartReco = true;
        if (CommonUtil.isWifiMode()) {
            if (!NetworkUtil.isWifiConnected(context)) {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(true);
            }
        } else if (CommonUtil.isRecognizerEnabled()) {
            if (!NetworkUtil.isWifiConnected(context)
                    && !NetworkUtil.isMobileConnected(context)) {
                NetworkUtil.setMobileDataState(true,
                        context);
                canStartReco = false;
            }
        }

        CommonUtil.sendUpdateBroadcast(mContext,
                "android.intent,action,update_main_activity_action",
                new int[] { 1, 2 });

        if (!canStartReco) {
            autoConnectNetWork();
        } else {
            TtsPlayer.stop();

            VoiceApplication.getInstance().stopWakeup();

            // Speech, wake-up listening and the microphone animation are stopped before
            // recognition starts.
            setMicroPhoneAnimationStop();
            int duration = 0;
            // Unless the call is for SMS or SCO is already on, the application sets up Bluetooth
            // SCO and returns a wait. RegisterListenerRunnable starts after that many
            // milliseconds, or at once otherwise. Any overlay mode first switches the recognizer
            // with setSmsAsr.
            if (!isSMSMike
                    && !VoiceApplication.getInstance().audioMgr
                            .isBluetoothScoOn()) {
                duration = VoiceApplication.getInstance()
                        .excelBluetoothScoWhenStartReco(0);
            } else {
                Log.d("VoiceSearchActivity",
                        "recodialog is started by bluetooth");
            }

            if (isSendSms || isSendWeibo || isEducation || isConfirmNumber
                    || isAddContact || isSendContact) {
                VoiceApplication.getInstance()
                        .setSmsAsr();
            }

            mHandler.postDelayed(new RegisterListenerRunnable(this, isSMSMike), duration);
        }
    }

    
    // 离线语义解析
    public void offlineRecognizeParse(String srcString) {
        // The later steps run only when the matcher has no command. A navigation phrase gets a
        // spoken reply. Otherwise a route command is parsed, and a phrase starting with "打电话给" or
        // "发短信给" yields the contact after the prefix ("打电话给妈妈" gives "妈妈"). isNeedParseResult is
        // set to 1 or 2 for buildCommandJson and reset to 0 afterwards.
        String offlineCommand = IntentMatcher.getInstance().match(this,
                srcString);
        // A sentence the matcher knows (calls and SMS included) is handled once, by its command.
        if (offlineCommand != null) {
            parseCommand(offlineCommand);
            return;
        }
        // 离线导航命令
        if (CommonUtil.isOfflineNavigation(srcString)) {
            addChatItemVoiceNotify("local",
                    getString(R.string.voice_offline_ok));
        } else {
            String offlineRouteNavi = CommonUtil
                    .getOfflineRouteNavigation(srcString);
            if (offlineRouteNavi != null) {
                parseCommand(offlineRouteNavi);
            }
            // 离线打电话、发短信：取出联系人
            String strContact = "";
            if (srcString.startsWith("打电话给")) {
                isNeedParseResult = 1;
                if (srcString.split("打电话给").length >= 2) {
                    strContact = srcString.split("打电话给")[1];
                }
            }

            if (srcString.startsWith("发短信给")) {
                isNeedParseResult = 2;
                if (srcString.split("发短信给").length >= 2) {
                    strContact = srcString.split("发短信给")[1];
                }
            }
            if (strContact != null && strContact.trim().length() > 0) {
                parseCommand(CommonUtil.buildCommandJson(this,
                        isNeedParseResult, strContact).toString());
            }
            isNeedParseResult = 0;
        }
    }

    /**************** Overloading Start **********************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * SSO授权回调
         */
        if (SocialShareHelper.umSocialService != null) {

            UMSsoHandler ssoHandler = SocialShareHelper.umSocialService
                    .getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

        // 108 is an album pick and 107 a camera shot for sharing. 120 comes from the help screen,
        // whose result 121 carries a command that is sent as typed text.
        switch (requestCode) {
        case 108:
            showAlbumImage(data);
            break;
        case 107:
            setCameraWeiboImage();
            break;
        case 120:
            if (resultCode == 121) {
                Bundle bundle = data
                        .getBundleExtra("chatting_content_bundle");
                String command = bundle
                        .getString("chatting_content_string");
                sendTextCommand(command, AppConstants.TEXT_COMMAND_SOURCE);
            }
            break;
        }
    }

    /**
     * 音量键调节媒体音量
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys adjust the music stream with on-screen UI and a sound, and are consumed.
        // Other keys get the default handling.
        boolean flag = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            localAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                            | AudioManager.FLAG_PLAY_SOUND);
            break;

        case KeyEvent.KEYCODE_VOLUME_DOWN:
            localAudioManager
                    .adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_PLAY_SOUND);
            break;

        default:
            flag = super.onKeyDown(keyCode, event);
            break;
        }
        return flag;
    }

    /**
     * setIntent lets treatIntent and getIntent see the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        treatIntent();
    }

    /**
     * 监听返回事件
     */
    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last toast shows the toast again and, when
        // "IsLocked" is set, finishes the activity 30 ms later. A second press within 2000 ms does
        // the default back action.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mExitTime) > 2000) {
            Toast.makeText(this, R.string.mulclick_exits, Toast.LENGTH_SHORT)
                    .show();// 再按一次退出
            mExitTime = currentTime;
            boolean isLockStatus = settings
                    .getBoolean("IsLocked",
                            false);

            if (isLockStatus) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 30L);
            }

        } else {
            super.onBackPressed();
        }

    }

    
    
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.recogen_voice: {// 说话按钮
                mikeRecPressed(false);
                break;
            }
            case R.id.iv_btn_groupmetions:
            case R.id.btn_more: {// 更多
                showWindow(v);
                break;
            }
            // Drive mode and memo show a prompt dialog on first use and record that in
            // PreferenceStore. The first time, the screen opens from the dialog's confirm button;
            // afterwards it opens directly.
            case R.id.menu_drivemode:// 司机模式
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                if (!PreferenceStore.getInstance().getBoolean(
                        "Drivemode", false)) {
                    // 首次进入时先弹出提示
                    PromptDialogBuilder builder = new PromptDialogBuilder(this);
                    builder.setConfirmListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            VoiceApplication.getInstance()
                            .setExitApp(false);
                            Intent intent = new Intent();
                            intent.setClass(
                                    VoiceSearchActivity.this,
                                    DriverModeActivity.class);
                            startActivity(intent);
                        }});
                    builder.build().show();
                    PreferenceStore.getInstance().putBoolean("Drivemode", true);
                    break;
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, DriverModeActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.menu_memo:
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                if (!PreferenceStore.getInstance().getBoolean("Memo",
                        false)) {
                    // 首次进入时先弹出提示
                    PromptDialogBuilder builder = new PromptDialogBuilder(this);
                    builder.setConfirmListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            VoiceApplication.getInstance()
                            .setExitApp(false);
                            Intent intent = new Intent();
                            intent.setClass(VoiceSearchActivity.this,
                                    MemoActivity.class);
                            startActivity(intent);
                        }});
                    builder.build().show();
                    PreferenceStore.getInstance().putBoolean("Memo", true);
                    break;
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                mainIntent = new Intent();
                mainIntent.setClass(this, MemoActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.notification_menu:// 消息通知
            {
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent intent = new Intent();
                intent.setClass(this, NotifyListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.menu_voice_setting:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastHelper.getInstance(mContext).show("网络连接失败");
                    break;
                }

                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent demo_intent = new Intent(mContext,
                        RecommendedActivity.class);
                demo_intent.putExtra("apk_url",
                        AppConstants.serverBase + "/soft/items.xml");
                startActivity(demo_intent);
                break;
            case R.id.menu_settings:
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent intent = new Intent();
                intent.putExtra("classify", 0);
                intent.setClass(VoiceSearchActivity.this,
                        SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_help:// 帮助
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent intent_help = new Intent();
                intent_help.setClass(this, HelpCmdActivity.class);
                startActivityForResult(intent_help, 120);
                break;
            case R.id.menu_person_info:// 我的订单
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                CommonUtil.openAccountActivity(mContext);
                break;
            case R.id.menu_feedback:// 意见反馈

                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            case R.id.btn_exit:// 退出
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                finish();
                break;
            case R.id.btn_clean:// 清空对话
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    initWelcomeView();
                    showHelpInfo();
                }
                break;
            case R.id.show_edit:
                m_ScrollEditLayout
                        .snapToScreen(1);
                break;
            case R.id.back_to_ment:
                m_ScrollEditLayout
                        .snapToScreen(0);
                break;
            case R.id.btnSend: {
                Log.i("VoiceSearchActivity", "layout_btn_send_speechtext : ");
                // Text longer than 30 characters is cut, so 45 typed characters send the first 30.
                // Speech and media stop before the command is sent.
                String editText = m_EditSpeechText.getText().toString();
                String command = (editText.length() > EDIT_TEXT_LIMIT_LENGTH) ? editText
                        .substring(0, EDIT_TEXT_LIMIT_LENGTH) : editText;
                m_EditSpeechText.setText("");
                // 发送文字指令前关闭输入法
                CommonUtil.hideKeyboard(VoiceSearchActivity.m_ins);
                // 关闭播报和暂停媒体广播等
                stopSpeakAndMedia();
                // 再把得到的编辑框的内容发送出去
                sendTextCommand(command, AppConstants.TEXT_COMMAND_SOURCE);
                break;
            }// case
            default:
                break;
            }// switch
        }

    }

    /**
     * 页面创建：初始化界面、数据、意图和语音，注册广播接收器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // m_ins and mContext are set before getViews, because createWindowView and initDatas use
        // them. needSpeak is stored true here and false in onPause.
        Log.d("VoiceSearchActivity", "onCreate");
        Log.i("msg", "VoiceSearchActivity onCreate start");
        Log.w("VoiceSearchActivity",
                "nowTime:" + DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        super.onCreate(savedInstanceState);
        mActivity_Status = "onCreate";
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        m_ins = this;
        mContext = this;

        settings = VoiceSearchActivity.this.getSharedPreferences(
                AppConstants.PREFS_NAME, MODE_PRIVATE);
        settings.edit().putBoolean("needSpeak", true).commit();
        settings.edit().putBoolean("isFirst", false).commit();
        isFirstComing = true;
        Log.d("VoiceSearchActivity", "onCreate after showExpandlistHelp");
        VoiceApplication.getInstance().setIsParseSendWeibo(false);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getViews();
        Log.d("VoiceSearchActivity", "onCreate after getViews");

        setListeners();
        Log.d("VoiceSearchActivity", "onCreate after setListeners");

        initDatas();
        Log.d("VoiceSearchActivity", "onCreate after initDatas");

        treatIntent();
        Log.d("VoiceSearchActivity", "onCreate after treatIntent");

        initVoice();
        Log.d("VoiceSearchActivity", "onCreate after initVoice");

        Log.d("Alan.wu", "ActivityonCreate...end");

        registerMainActivityReceiver();
        addCongratulationViewFirstOpenDay();

        Log.d("VoiceSearchActivity",
                "onCreate after addCongratulationViewFirstOpenDay");
        Log.i("msg", "VoiceSearchActivity onCreate end");
    }

    /**
     * Numbers match the dialog id constants. 1, 2 and 3 show msg_get_lbs, 4 the network wait and 6
     * the engine start. 2 and 5 use ProgressDialog and the others LoadingDialog, and none of them
     * can be cancelled.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        String pdString = null;
        switch (id) {
        case 1: {
            pdString = getString(R.string.msg_get_lbs);
            progress_dialog_get_lbs = LoadingDialog
                    .show(this);
            progress_dialog_get_lbs.setText(pdString);
            progress_dialog_get_lbs.setCancelable(false);
            dialog = progress_dialog_get_lbs;
            break;
        }
        case 2: {
            pdString = getString(R.string.msg_get_lbs);
            progress_dialog_check_speech_serv = new ProgressDialog(
                    this);
            progress_dialog_check_speech_serv.setMessage(pdString);
            progress_dialog_check_speech_serv
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress_dialog_check_speech_serv.setCancelable(false);
            dialog = progress_dialog_check_speech_serv;
            break;
        }
        case 3: {

            pdString = getString(R.string.msg_get_lbs);
            progress_dialog_searchNearby = LoadingDialog
                    .show(this);
            progress_dialog_searchNearby.setText(pdString);
            progress_dialog_searchNearby.setCancelable(false);
            dialog = progress_dialog_searchNearby;
            break;
        }

        case 4: {// 连接网络
            pdString = getString(R.string.msg_connect_network);
            progress_dialog_connectNet = LoadingDialog
                    .show(this);
            progress_dialog_connectNet.setText(pdString);
            progress_dialog_connectNet.setCancelable(false);
            progress_dialog_connectNet.setTitle(R.string.title_warning);
            dialog = progress_dialog_connectNet;
            break;
        }

        case 5: {
            String msg_title = getString(R.string.msg_initget_shareData);
            String msg_content = getString(R.string.msg_get_shareData);
            progress_dialog_initShareData = new ProgressDialog(this);
            progress_dialog_initShareData
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress_dialog_initShareData.setTitle(msg_title);
            progress_dialog_initShareData.setMessage(msg_content);
            progress_dialog_initShareData.setCancelable(false);
            dialog = progress_dialog_initShareData;
            break;
        }

        case 6: {
            pdString = getString(R.string.msg_init_engine);
            initEngineDialog = LoadingDialog
                    .show(this);
            initEngineDialog.setText(pdString);
            initEngineDialog.setCancelable(false);
            dialog = initEngineDialog;
            break;
        }
        default:
            break;
        }

        return dialog;
    }

    /**
     * Undoes the registrations made in onCreate and initDatas, releases the wake lock, drops the
     * web row, and stops speech and music.
     */
    @Override
    public void onDestroy() {
        Log.d("Alan.wu", "onDestroy");
        super.onDestroy();

        unRegisterMainActivityReceiver();
        getContentResolver().unregisterContentObserver(mContentNotifyObserver);
        BluetoothReceiver.removeObserver(m_BluetoothConnObserver);
        mActivity_Status = "onDestroy";

        AdProviderFactory.createProvider();

        if (wakeLock != null) {
            wakeLock.release();
        }

        deleteWebViewItem();

        VoiceApplication.getInstance()
                .setHotCommands(null);
        // 关闭播报和暂停媒体广播等
        stopSpeakAndMedia();
        stopMusic();

        if (jokeItems != null) {
            jokeItems.clear();
            jokeItems = null;
        }
    }

    /**
     * Clears the main-activity and share-intent flags and needSpeak, restores the screen timeout
     * when it was changed, and reconfigures SCO with argument 1.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("Alan.wu", "onPause");
        mActivity_Status = "onPause";
        VoiceApplication.getInstance()
                .setMainActivity(false);
        VoiceApplication.getInstance()
                .setIsWeiboIntent(false);
        settings.edit().putBoolean("needSpeak", false).commit();

        if (isLockScreen) {
            restoreScreen();
        }
        AnalyticsFactory
                .getAnalytics().onPause(this);

        // 如果是监听唤醒模式，在界面不可见的时候就关闭掉
        if (settings.getInt(AppConstants.KEY_WAKEUP_MODE,
                0) == 2) {
            VoiceApplication.getInstance()
                    .stopWakeup();
        }

        VoiceApplication.getInstance()
                .excelBluetoothScoWhenStartReco(1);
    }

    /**
     * Each time dialog 1 is shown, an LbsLookupThread starts; dialog 3 runs searchNearBy(true).
     * poiSearch is what opens them.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
        case 1: {
            new LbsLookupThread(this).start();
            break;
        }
        case 3: {
            searchNearBy(true);
            break;
        }
        default:
            break;
        }

        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onRestart() {
        Log.d("Alan.wu", "onRestart");
        super.onRestart();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("Alan.wu", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 回到界面时开启唤醒、处理网络连接并刷新界面
     */
    @Override
    public void onResume() {

        // Starts wake-up listening unless the intent came from a wake-up command. It activates the
        // network, turns Wi-Fi on in Wi-Fi mode, refreshes the message badge, name and background,
        // and finally runs MainResumeTask on the executor.
        Log.d("abc----->", "ActivityonResume...start");
        super.onResume();

        mActivity_Status = "onResume";
        VoiceApplication.getInstance()
                .setMainActivity(true);

        new DaemonStarter().execute(new Context[] { this });

        // 不是由唤醒命令启动时开启语音唤醒
        String from = getIntent().getAction();
        if (from == null || !from.equals("WAKEUP_COMMAND")) {
            VoiceApplication.getInstance()
                    .startWakeup();
        }

        // 优先判断是否进行网络连接处理
        if (VoiceApplication.getInstance() != null) {
            VoiceApplication.getInstance()
                    .activeNetwork();
        }

        // 网络
        if (CommonUtil.isWifiMode()) {
            if (!NetworkUtil.isWifiConnected(this)) {
                WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(true);
            }
        }

        updatNotifyMsgView();
        AnalyticsFactory
                .getAnalytics().onResume(this);

        // 由路线导航回到主界面
        if (isRouteNavigation && routeNavigation != null) {
            routeNavigation.loadFaceImage();
        }

        if (isRefreshFace) {
            isRefreshFace = false;
            notifyData();
        }

        updateName();

        MiuiGuideManager.getInstance().showIfNeeded(mContext);
        MiuiGuideManager.getInstance().showFirstRemind(mContext);

        setMainBackground();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // A login that ended on another screen takes the teach request waiting for it to its panel.
        if (VoiceApplication.getInstance().getIsLoginSuccess()) {
            VoiceApplication.getInstance().setIsLoginSuccess(false);
            if (isNeedShowEducation) {
                voiceSearchHandler.obtainMessage(109, getChatItem).sendToTarget();
            }
        }

        Log.i("msg", "VoiceSearchActivity onResume end");
        CommonUtil.executor.execute(new MainResumeTask(this));
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("Sam.wu", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	
	/**
	 * Wake-up type 2 starts listening here. Pending floating-window and share requests are also
	 * handled here, so they run whenever the screen becomes visible again.
	 */
	@Override
	protected void onStart() {
		Log.i("msg", "VoiceSearchActivity onStart start");
		Log.d("Sam.wu", "ActivityonStart...start");
		super.onStart();
		if (settings.getInt(AppConstants.wakeupTypeKey, 0) == 2) {
			VoiceApplication.getInstance().startWakeup();
		}
		connWifi();
		mActivity_Status = "onStart";
		
		VoiceApplication.getInstance().setExitApp(true);
		VoiceApplication.getInstance().setMainActivity(true);
		
		checkPlayMusicStatus();
		
		if (isAutoVoiceReco) {
			VoiceApplication.getInstance().unlockScreen();
			isAutoVoiceReco = false;
		}
		
		if (VoiceApplication.getInstance().getFloatingPressed()) {
			getIntentResult();
		}
		if (VoiceApplication.getInstance().getIsWeiboIntent()) {
			parseSnsMsg();
		}
		Log.i("msg", "VoiceSearchActivity onStart end");
		
	}

	

	/**
	 * Unregisters the application handler registered in initDatas and stops any running
	 * recognition dialog.
	 */
	@Override
	protected void onStop() {
		
		Log.d(AppConstants.appName, "onStop");
		VoiceApplication.getInstance().setMainActivity(false);
		VoiceApplication.getInstance().registerHandler(null);
		if (VoiceApplication.getInstance().getExitApp()) {
			VoiceApplication.getInstance().setExitApp(false);
		}
		RecoDialogFactory.getInstance(mContext).stopRecognition();
		super.onStop();
	}

	

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("VoiceSearchActivity", "onTouchEvent");
		return super.onTouchEvent(event);
	}

	/**
	 * Each step is 15 on the 0 to 255 scale and the result is clamped, so 250 plus a step gives
	 * 255. The system value is written, and the window brightness is set to value divided by 255,
	 * so 128 gives about 0.502. A missing asr_txt or cmd_type throws into the catch and nothing
	 * changes.
	 */
	public void parseBrightnessCommand(String result, int nPos) {
		String cmd_type = "";
		String asr_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("asr_txt") != null) {
				asr_txt = jObject.getString("asr_txt");
			}
			nowBrightnessValue = BrightnessUtil.getBrightness(this);
			// a position of -1 means the direction is taken from cmd_type
			if (nPos != -1) {
				switch (nPos) {
				case 0:
					nowBrightnessValue += 15;
					break;
				case 1:
					nowBrightnessValue -= 15;
					break;
				default:
					break;
				}
			} else {
				if (jObject.getString("cmd_type") != null) {
					cmd_type = jObject.getString("cmd_type");
				}
				if (cmd_type.equals("up")) {
					nowBrightnessValue += 15;
				} else if (cmd_type.equals("down")) {
					nowBrightnessValue -= 15;
				}
			}
			nowBrightnessValue = Math.max(0, Math.min(255, nowBrightnessValue));
			// switch off automatic brightness so the manual value takes effect
			if (BrightnessUtil.isAutoBrightnessEnabled(VoiceSearchActivity.this)) {
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, nowBrightnessValue);
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			float tmpFloat = nowBrightnessValue * 0.003921569F;
			wl.screenBrightness = tmpFloat;
			getWindow().setAttributes(wl);
			addChatItemNotify("back", asr_txt);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Posts AsrResultRunnable with the service-number result.
	 */
	public void parseCallNumber(String strNumber) {

		mHandler.post(new AsrResultRunnable(this, strNumber));
	}

	/**
	 * A price above 3 is lowered to 3, so "5" becomes "3". A non-numeric price throws before the
	 * try. Keywords are joined with trailing spaces, then city and keywords are URL-encoded into
	 * the hotel list address.
	 */
	public String parseHotelUrl(String fromDate, String toDate, String city,
			String price, String rank, String keyword1, String keyword2) {
		String keywords = "";
		if (price != null && !price.equals("")) {
			Integer tmpH = new Integer(price);
			int defaultMaxPrice = 3;
			int maxPrice = tmpH <= defaultMaxPrice ? tmpH : defaultMaxPrice;
			price = new Integer(maxPrice).toString();
		}
		if (keyword1 != null) {
			keywords = keywords + keyword1 + " ";
		}
		if (keyword2 != null) {
			keywords = keywords + keyword2 + " ";
		}
		try {
			city = URLEncoder.encode(city, "UTF-8");
			keywords = URLEncoder.encode(keywords, "UTF-8");
		} catch (Exception ex) {
			Log.d("VoiceSearchActivity", String.valueOf(ex.getMessage()));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(ex));
		}
		return "http://touch.qunar.com/hotelList.jsp?checkInDate=" + fromDate
				+ "&checkOutDate=" + toDate + "&bd_source=" + ""
				+ "&city=" + city + "&keywords=" + keywords + "&priceRange="
				+ price + "&level=" + rank;
	}

	
	/**
	 * Echoes the question, then returns unless resp_txt, command, answer_id and question_id all
	 * have text. A 100-character answer is still shown whole, while one of 101 characters shows
	 * the knowledgereply text. The full answer is spoken in both cases.
	 */
	public void parseKnowledgeResult(String strResult){
		String asr_txt = null;
		String resp_txt = null;
		String command = null;
		String detail = null;
		String answer_id = null;
		String question_id = null;
		try{
			JSONObject jObject = new JSONObject(strResult);
			
			if(!jObject.isNull("asr_txt")){
				asr_txt = jObject.getString("asr_txt");
				ChatItem recognizedTextItem = new UserTextItem(this);
				recognizedTextItem.type = "back";
				recognizedTextItem.content = asr_txt;
				addChatItem(recognizedTextItem);
			}
			
			if(!jObject.isNull("resp_txt")){
				resp_txt = jObject.getString("resp_txt");
			}
			if(resp_txt == null || resp_txt.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("command")){
				command = jObject.getString("command");
			}
			if(!jObject.isNull("detail")){
				detail = jObject.getString("detail");
			}
			if(command == null || command.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("answer_id")){
				answer_id = jObject.getString("answer_id");
			}
			if(answer_id == null || answer_id.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("question_id")){
				question_id = jObject.getString("question_id");
			}
			if(question_id == null || question_id.trim().length() == 0){
				return;
			}
			mknowledgeItem = new KnowledgeItem(this);
						
			// long answers show a short placeholder text and keep the detail apart
			if(resp_txt.length() <= 100){
				mknowledgeItem.type = "Knowledge";
				mknowledgeItem.speakText =resp_txt;
				mknowledgeItem.content = resp_txt;
				mknowledgeItem.knowledge = asr_txt;
				mknowledgeItem.needVoice = true;
				mknowledgeItem.answerId = answer_id;
				mknowledgeItem.questionId = question_id;
				
			}else{
				mknowledgeItem.type = "Knowledge";
				mknowledgeItem.speakText =resp_txt;
				mknowledgeItem.content = this.getString(R.string.knowledgereply);
				mknowledgeItem.knowledge = asr_txt;
				mknowledgeItem.needVoice = true;
				mknowledgeItem.answerId = answer_id;
				mknowledgeItem.detail = detail;
				mknowledgeItem.questionId = question_id;
				
			}
			addChatItemVoiceNotify(mknowledgeItem);
		}catch(JSONException e){
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * cmd_type maps "change" to a random song, "up" and "down" to the previous and next song, plus
	 * "pause" and "close". With the player hidden, the words are echoed and nomusic spoken. A
	 * missing cmd_type throws into the catch.
	 */
	public void parseMusicCommand(String result) {
		try {
			String cmd_type = "";
			String asr_txt = "";
			JSONObject jObject = new JSONObject(result);
			if (jObject.has("asr_txt")&& jObject.getString("asr_txt")!= null) {
				asr_txt = jObject.getString("asr_txt");
			}

			if (jObject.getString("cmd_type") != null) {
				cmd_type = jObject.getString("cmd_type");
			}

			if (playMusciLayout != null
					&& playMusciLayout.getVisibility() == View.VISIBLE) {

				if (cmd_type.equals("change")) {

					playMusciLayout.playRandom();
				} else if (cmd_type.equals("close")) {
					playMusciLayout.close();
				} else if (cmd_type.equals("up")) {
					playMusciLayout.playPrevious();
				} else if (cmd_type.equals("down")) {
					playMusciLayout.playNext();
				} else if (cmd_type.equals("pause")) {
					playMusciLayout.pause();
				}
				addChatItemNotify("back", asr_txt);

			} else {

				addChatItemNotify("back", asr_txt);
				addChatItemVoiceNotify("local", getString(R.string.nomusic));

			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Echoes with scrolling, then speaks the target text through addChatItemVoice, which adds it
	 * without scrolling.
	 */
	public void parseResultAndTranslate(String result) {
		String back_txt = "";
		String tip_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				ChatItem recognizedTextItem = new RecognizedTextItem(this);
				recognizedTextItem.content = back_txt;
				recognizedTextItem.type = "back";
				addChatItemNotify(recognizedTextItem);
			}

			if (!jObject.isNull(AppConstants.targetKey)) {
				tip_txt = jObject.getString(AppConstants.targetKey);
			}
			addChatItemVoice("local", tip_txt);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Each entry of the command list is sent as an SMS with its code to its number, and the sync
	 * time is saved after each send. If the list is missing, the loop fails and the catch speaks
	 * phone_exception instead of the phoning reply.
	 */
	public void parseResultGetBalance(String result) {
		String back_txt = "";
		String command = "";
		String strType = "";
		String phoneNum = "";
		List cardTypeList = new ArrayList();
		JSONArray num = null;
		JSONObject jObject = null;
		JSONObject object = null;
		try {
			jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				addNoEducationItem(back_txt);
			}

			if (!jObject.isNull("command")) {
				command = jObject.getString("command");
			}

			if (!jObject.isNull("type")) {
				strType = jObject.getString("type");
			}
			if (!jObject.isNull("phonenum")) {
				phoneNum = jObject.getString("phonenum");
			}

			if (!jObject.isNull(AppConstants.commandListKey)) {
				num = jObject.getJSONArray(AppConstants.commandListKey);
			}

		
			for (int i = 0; i < num.length(); i++) {
				CardType cardType = new CardType();
				object = num.getJSONObject(i);
				if (!object.isNull(AppConstants.phoneNumKey)) {
					cardType.setPhoneNum(object.getString(AppConstants.phoneNumKey));
				}
				if (!object.isNull(AppConstants.msgCodeKey)) {
					cardType.setMsgCode(object.getString(AppConstants.msgCodeKey));
				}
				cardTypeList.add(cardType);
			}
			// send one query message per parsed entry
			for (int i = 0; i < cardTypeList.size(); i++) {
				SmsUtil.getInstance()
						.sendSms(mContext,
								((CardType) cardTypeList.get(i))
										.getMsgCode(),
								((CardType) cardTypeList.get(i))
										.getPhoneNum(), false);
				CommonUtil.saveLastSyncTime(this);
			}
			addChatItemVoiceNotify("local", getString(R.string.phoning));
		} catch (Exception e) {
			addChatItemVoiceNotify("local", getString(R.string.phone_exception));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Like parseKnowledgeResult, it returns early unless all four fields have text. It then speaks
	 * the answer and opens a web search for the words, with title "2,3" and the words as adType.
	 */
	public void parseResultGetResultToUnKnow(String result) {
		String back_txt = "";
		String command = "";
		String resp_txt = "";
		String question_id = "";
		String answer_id = "";

		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				addChatItem("back", back_txt);
			}
			if (!jObject.isNull("resp_txt")) {
				resp_txt = jObject.getString("resp_txt");
			}
			if (resp_txt == null || resp_txt.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("command")) {
				command = jObject.getString("command");
			}
			if (command == null || command.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("answer_id")) {
				answer_id = jObject.getString("answer_id");
			}
			if (answer_id == null || answer_id.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("question_id")) {
				question_id = jObject.getString("question_id");
			}
			if (question_id == null || question_id.trim().length() == 0) {
				return;
			}

			ChatItem localTextItem = new KnowledgeItem(this);
			localTextItem.type = "local";
			localTextItem.speakText = resp_txt;
			localTextItem.content = resp_txt;
			localTextItem.needVoice = true;
			localTextItem.answerId = answer_id;
			localTextItem.questionId = question_id;

			addChatItemVoice(localTextItem);

			String url = CommonUtil.buildSearchUrl("", back_txt);
			url = CommonUtil.ensureHttpPrefix(url);
			showWebView(url, null, null, "2,3", back_txt);
		} catch (JSONException e){
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
		
	}

	public String parseResultGetUrl(String result) {

		String url = "";
		String asr_txt = "";
		PromotionInfo promotion = null;
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {

				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.hasText(asr_txt)) {
				return null;
			}
			
			if(isSendSms){
				appendSmsContent(asr_txt);
				return null;
			}
			
			if(isRouteNavigation){
				addRouteContent(asr_txt);
				return null;
			}
			
			if (isSendWeibo) {
				appendSnsContent(asr_txt);
				return null;
			}
			if(isEducation){
				appendEducationContent(asr_txt);
				return null;
			}

			if (!jObject.isNull("url")) {
				url = jObject.getString("url");
			}
			promotion = getPromotionFromJson(jObject);
			
			if (!StringUtils.hasText(url)) {
				return null;
			}
			addChatItem("back", asr_txt);
			
			if (!url.startsWith("http:")) {
				url = ("http://" + url);
			}
			addChatItemVoice("local", this.getString(R.string.knowledgereply));
			showWebView(url, promotion);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
		return url;
	}

	/**
	 * After the same overlay checks, a missing or blank web_url speaks unknow_command. Otherwise
	 * WebViewActivity opens with the address and search type "url".
	 */
	public void parseResultGoToWebviewPage(String result) {

		String url = "";
		String asr_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.hasText(asr_txt)) {
				return;
			}

			if(isSendSms){
				appendSmsContent(asr_txt);
				return;
			}
			
			if(isRouteNavigation){
				addRouteContent(asr_txt);
				return;
			}
			
			if (isSendWeibo) {
				appendSnsContent(asr_txt);
				return;
			}
			
			if(isEducation){
				appendEducationContent(asr_txt);
				return;
			}
			if (!jObject.isNull("web_url")) {
				url = jObject.getString("web_url");
			}

			if (url == null) {

				printUnKnowMessage(R.string.unknow_command);
			} else if (url.trim().length() == 0) {

				printUnKnowMessage(R.string.unknow_command);

			} else {

				if (!url.startsWith("http:")) {
					url = "http://" + url;
				}
				Intent i = new Intent();
				Bundle myBundle = new Bundle();

				myBundle.putString(AppConstants.webSearchTypeKey, "url");
				myBundle.putString("url", url);
				i.putExtras(myBundle);
				i.setClass(mContext, WebViewActivity.class);
				mContext.startActivity(i);

			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	
	/**
	 * Returns an empty object unless contactMaps maps the name to a non-zero index. Index 3 gives
	 * call_num "num3" with command query_contact.
	 */
	public JSONObject parseResultPhoneIt(String result) {
		JSONObject object = new JSONObject();
		if (contactMaps != null && contactMaps.size() > 0) {

			try {
				Integer index = (Integer) contactMaps.get(result);
				if (index != null && index != 0) {

					object.put("call_num", "num" + index);
					object.put("asr_txt", "");
					object.put("command", "query_contact");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;

	}

	/**
	 * For example, "2" picks index 1. A contact with several numbers is listed again through
	 * dealWithListPhoneRecord. m_lastCommand decides between calling and the SMS composer, and
	 * out-of-range numbers get unknow_num2.
	 */
	public void parseSelectCommand(String result) {

		JSONObject jObject = null;
		try {
			jObject = new JSONObject(result);
			String no = "";
			String asr_txt = "";
			if (!jObject.isNull("no")) {

				no = jObject.getString("no");
			}
			if (!jObject.isNull("asr_txt")) {
				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.hasText(asr_txt)) {
				addChatItemVoiceNotify("local", getString(2131492988));
				return;
			}
			addChatItemNotify("back", asr_txt);

			if (!StringUtils.hasText(no)) {

				addChatItemVoiceNotify("local", getString(R.string.unknow_num));
				return;
			}
			// the spoken number is 1-based
			int checkIndex = Integer.parseInt(no) - 1;
			if (m_lastListContact == null || m_lastListContact.size() <= 0) {
				addChatItemVoiceNotify("local", getString(R.string.no_last_command));
				return;
			}

			// a single contact: the number picks one of its phone numbers
			if (m_lastListContact.size() == 1) {

				if (checkIndex < ((ContactGroup) m_lastListContact.get(0))
						.getNumbers().size()) {

					String recContactName = ((ContactGroup) m_lastListContact
							.get(0)).getName();
					String recPhoneNum = (String) ((Pair) ((ContactGroup) m_lastListContact
							.get(0)).getNumbers().get(checkIndex)).first;

					if (m_lastCommand.equals("call")) {
						addChatItem(
								"back",
								getString(R.string.call) + recContactName);
						addChatItemVoiceNotify("local", getString(R.string.coming)
								+ recContactName);
						showCancelCall(recContactName, recPhoneNum);

					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(recContactName, recPhoneNum, saveSmsContent);
					} else {

						addChatItemVoiceNotify("local", getString(R.string.no_last_command2));
					}

				} else {
					addChatItemVoiceNotify("local",getString(R.string.unknow_num2));
				}

				return;
			}
			
			// several contacts: the number picks a contact
			if (checkIndex < m_lastListContact.size()) {
				ContactGroup localCardType = (ContactGroup) m_lastListContact
						.get(checkIndex);
				if (localCardType.getNumbers().size() == 1) {

					String recContactName = localCardType.getName();
					String recPhoneNum = (String) ((Pair) localCardType
							.getNumbers().get(0)).first;

					if (m_lastCommand.equals("call")) {

						addChatItem(
								"back",
								getString(R.string.call) + recContactName);
						addChatItemVoiceNotify("local", getString(R.string.coming)
								+ recContactName);
						showCancelCall(recContactName, recPhoneNum);
					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(recContactName, recPhoneNum,
								saveSmsContent);
					} else {

						addChatItemVoiceNotify("local", getString(R.string.no_last_command2));
					}
				} else {
					ArrayList localCardTypeList = new ArrayList();
					localCardTypeList.add(localCardType);
					dealWithListPhoneRecord(localCardTypeList);
				}
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unknow_num2));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * query_num "ok" makes localSearch take its query_num branch, using local_name as the place
     * detail.
     */
    public JSONObject parseStrGetLocal_searchJson(String asr_txt,
                                                  String local_name) {
        JSONObject query_resp_obj = new JSONObject();
        try {
            query_resp_obj.put(AppConstants.sessionCodeKey, "");
            query_resp_obj.put("asr_txt", asr_txt);
            query_resp_obj.put("command", "local_search");
            query_resp_obj.put("local_name", local_name);
            query_resp_obj.put("serv_name", "");
            query_resp_obj.put("query_num", "ok");
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
        return query_resp_obj;
    }

    /**
     * Joins the contactMaps keys with commas and drops the leading one, so keys A and B give
     * "A,B". Returns null when there is no map.
     */
    public String parseStringGetGrammar() {
        if (contactMaps != null) {
            Set mapkey = contactMaps.keySet();
            StringBuilder contactNameList = new StringBuilder();
            for (Object str : mapkey) {
                contactNameList.append(",").append(str);
            }
            return contactNameList.toString().substring(1, contactNameList.length());
        }
        return null;
    }

    /**
     * "早上" is treated as "上午". For flights, the encoded time gets a period number from 1 to 4 for
     * 上午, 中午, 下午 and 晚上 and filters the list. For the three train types, the time fills both ends
     * of the arrival range. Other types return "".
     */
    public String parseTripUrl(String date, String fromCity, String toCity,
                               String type, String fromTime) {
        String url = "";
        String arriTimeRange = "";
        // URL-encoded form of fromTime; fromTime itself keeps the readable text
        String encodedTime = "";

        try {
            fromCity = URLEncoder.encode(fromCity, "UTF-8");
            toCity = URLEncoder.encode(toCity, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
            if (fromTime != null && !fromTime.equals("")) {
                if (fromTime.equals("早上")) {
                    fromTime = "上午";
                }
                encodedTime = URLEncoder.encode(fromTime, "UTF-8");
            }
        } catch (Exception e) {
            Log.d("VoiceSearchActivity", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
        if (type.equals("fly")) {
            String param = "";
            if (encodedTime != null && !encodedTime.equals("")) {
                if (fromTime.indexOf("上午") >= 0) {
                    encodedTime = "1%1E" + encodedTime;
                } else if (fromTime.indexOf("中午") >= 0) {
                    encodedTime = "2%1E" + encodedTime;
                } else if (fromTime.indexOf("下午") >= 0) {
                    encodedTime = "3%1E" + encodedTime;
                } else if (fromTime.indexOf("晚上") >= 0) {
                    encodedTime = "4%1E" + encodedTime;
                }
                param = "&filter=time&filterValue=" + encodedTime;
            }
            url = "http://touch.qunar.com/flightList.jsp?startDate=" + date
                    + "&flightType=oneWay&startCity=" + fromCity + "&destCity="
                    + toCity + param;
        } else if (type.equals("train")) {
        	if(encodedTime !=null && !encodedTime.equals("")){
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation="
                    + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
                    + arriTimeRange;
        }  else if (type.equals("train_g")) {
            if(encodedTime !=null && !encodedTime.equals("")){
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6&searchType=twoStation&startstation="
                    + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
                    + arriTimeRange;
        } else if (type.equals("train_d")) {
        	 if(encodedTime !=null && !encodedTime.equals("")){
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84&searchType=twoStation&startstation="
            + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
            + arriTimeRange;
        }
        return url;
    }

    /**
     * Steps move one volume level. Silent sets 0 and reset sets half the maximum, so a maximum of
     * 15 gives 7. Flag 1 is AudioManager.FLAG_SHOW_UI. A missing asr_txt or cmd_type throws into
     * the catch.
     */
    public void parseVolumeCommand(String jobj, int VolumeOpr) {
        String command, back_txt;
        back_txt = "";
        command = "";
        try {
            JSONObject json_voice = new JSONObject(jobj);
            if (json_voice.getString("asr_txt") != null) {
                back_txt = json_voice.getString("asr_txt");
            }
            currentVol = VoiceApplication.getInstance().audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVol = VoiceApplication.getInstance().audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (VolumeOpr != -1) {
                // 调接口过来的
                switch (VolumeOpr) {
                    case 0:
                        // 音量增加
                        currentVol++;
                        break;
                    case 1:
                        // 音量减小
                        currentVol--;
                        break;
                    case 2:
                        // 静音
                        currentVol = 0;
                        break;
                    case 3:
                        // 默认
                        currentVol = (int) (maxVol * 0.5);
                        break;
                }

            } else {
                if (json_voice.getString("cmd_type") != null) {
                    command = json_voice.getString("cmd_type");
                }
                if (command.equals("up")) {
                    // 音量增加
                    currentVol++;
                } else if (command.equals("down")) {
                    // 音量减小
                    currentVol--;
                } else if (command.equals("silent")) {
                    // 静音
                    currentVol = 0;
                } else if (command.equals("reset")) {
                    // 默认
                    currentVol = (int) (maxVol * 0.5);
                }
            }
            VoiceApplication.getInstance().audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 1);
            addChatItemNotify("back", back_txt);

        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    /**
     * Without a position (both coordinates 0.0), the map manager is created and a
     * LocationUpdateListener made. Otherwise dialog 1 or 3 opens, and onPrepareDialog starts the
     * search.
     */
    public void poiSearch(String arg0) {
        double mylat = VoiceApplication.getInstance().getLat();
        double mylong = VoiceApplication.getInstance().getLongt();
        if (mylat == 0.0 && mylong == 0.0) {
            VoiceApplication app = (VoiceApplication) this.getApplication();
            if (app.mBMapMan == null) {
                app.mBMapMan = new BMapManager(this.getApplication());
                app.mBMapMan.init(app.mStrKey,new MapPermissionListener());
            }
            System.out.println("---------poiSearch()----------");
            mLocationListener = new LocationUpdateListener(VoiceSearchActivity.this);
        } else {
            if (scid == null || scid.equals("")) {
                showDialog(1);
            }else{
                showDialog(3);
            }
        }
    }

    /**
     * Echoes the words and speaks resp_txt, each only when it has text.
     */
    public void printMessage(String arg1) {

        String back_txt = "";
        String resp_txt = "";
        try {
            JSONObject jobj = new JSONObject(arg1);
            if (!jobj.isNull("asr_txt")) {
                back_txt = jobj.getString("asr_txt");
            }
            if (!jobj.isNull("resp_txt")) {
                resp_txt = jobj.getString("resp_txt");
            }

            if (back_txt.length() > 0) {
                addChatItem("back", back_txt);
            }
            if (resp_txt.length() > 0) {
                addChatItemVoiceNotify("local", resp_txt);

            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }

    }

    /**
     * Shows and speaks the string as a "local" row.
     */
    public void printUnKnowMessage(int resId) {
        String message = getString(resId);
        ChatItem chatItem = new UnknownMessageChatItem(this);
        chatItem.type = "local";
        chatItem.needVoice = true;
        chatItem.speakText = message;
        chatItem.content = message;
        addChatItemVoiceNotify(chatItem);
    }

    /**
     * A phonenum in the reply is shown directly as a query_contact row. Otherwise the name, or the
     * "type" value when present, is matched by pinyin. With no match, the request becomes a local
     * search and goes back through parseCommand. With a match, every more_call entry is listed, or
     * the single one.
     */
    public void queryContact(String jobj)
    {
        try
        {
            String back_txt = "";
            String person_name = "";
            String call_num = "";
            JSONObject json_voice = new JSONObject(jobj);
            if (!json_voice.isNull("asr_txt"))
            {
                back_txt = json_voice.getString("asr_txt");
            }
            if (!json_voice.isNull("command"))
            {
                json_voice.getString("command");
            }
            if (!json_voice.isNull("person_name"))
            {
                person_name = json_voice.getString("person_name");
            }
            if (!json_voice.isNull("call_name_pinyin"))
            {
                json_voice.getString("call_name_pinyin");
            }
            if (!json_voice.isNull("phonenum"))
            {
                call_num = json_voice.getString("phonenum");
            }
            if (call_num.length() > 0)
            {
                ChatItem chatItem = new QueryContactAsrChatItem(this);
                chatItem.type = "back";
                chatItem.content = back_txt;
                addChatItem(chatItem);

                ContactInfo contactInfo = new ContactInfo();
                ArrayList arrNum = new ArrayList();
                arrNum.add(call_num);
                contactInfo.addName(person_name);
                contactInfo.setNumbers(arrNum);
                chatItem = new QueryContactResultChatItem(this);
                chatItem.needVoice = true;
                chatItem.speakText = getString(R.string.query_contact_result);
                chatItem.type = "query_contact";
                chatItem.contact = contactInfo;
                addChatItemVoiceNotify(chatItem);
            }
            else
            {
                String pinyinName = PinyinUtil.toPinyin(person_name, false);

                // without a "type" the person name is used as the search key
                String del_type = person_name;
                if (!json_voice.isNull("type"))
                {
                    del_type = json_voice.getString("type");
                }
                String contactStr = AsrManager.getInstance().matchPinyin(pinyinName, -1, true, del_type);

                if (!StringUtils.isNotEmpty(contactStr))
                {
                    JSONObject jsObject = parseStrGetLocal_searchJson(back_txt, del_type);
                    parseCommand(jsObject.toString());
                } else {
                    ChatItem chatItem = new QueryContactLookupAsrChatItem(this);
                    chatItem.type = "back";
                    chatItem.content = back_txt;
                    addChatItem(chatItem);

                    JSONObject json_item = new JSONObject(contactStr);
                    JSONArray json_objs = new JSONArray();
                    ContactInfo contactInfo = new ContactInfo();
                    ArrayList arrNum = new ArrayList();
                    String call_name = "";
                    if (!json_item.isNull("more_call"))
                    {
                        json_objs = json_item.getJSONArray("more_call");
                        for (int i = 0; i < json_objs.length(); i++)
                        {
                            JSONObject json_detail_item = (JSONObject) json_objs.get(i);
                            if (!json_detail_item.isNull("call_name"))
                            {
                                call_name = json_detail_item.getString("call_name");
                            }

                            if (!json_detail_item.isNull("call_num"))
                            {
                                call_num = json_detail_item.getString("call_num");
                            }
                            contactInfo.addName(call_name);
                            arrNum.add(call_num);
                        }
                    }
                    else
                    {
                        if (!json_item.isNull("call_name"))
                        {
                            call_name = json_item.getString("call_name");
                        }

                        if (!json_item.isNull("call_num"))
                        {
                            call_num = json_item.getString("call_num");
                        }
                        contactInfo.addName(call_name);
                        arrNum.add(call_num);
                    }
                    contactInfo.setNumbers(arrNum);
                    chatItem = new QueryContactLookupResultChatItem(this);
                    chatItem.needVoice = true;
                    chatItem.speakText = getString(R.string.query_contact_result);
                    chatItem.type = "query_contact";
                    chatItem.contact = contactInfo;
                    addChatItemVoiceNotify(chatItem);
                }
            }
        }
        catch (Exception e)
        {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

	/**
	 * Scrolls to the bottom 100 ms later, after the rows just added are laid out.
	 */
	public void scrollDown() {
        voiceSearchScrollview.postDelayed(new ScrollToBottomRunnable3(this), 100L);
	}

	/**
	 * Posts SelectLoginRunnable.
	 */
	public void selectLogin(){
		mHandler.post(new SelectLoginRunnable(this));
	}

    /**
     * Adds a spoken "trans_contact" row holding to_person and from_person and sets isSendContact,
     * so later text fills the contact layout and contact_action_Ok sends the card.
     */
    public void sendContact(String arg1) {
        String back_txt = "";
        String from_person = "";
        String to_person = "";

        try {
            JSONObject jobj = new JSONObject(arg1);
            if (!jobj.isNull("asr_txt")) {
                back_txt = jobj.getString("asr_txt");
            }
            if (!jobj.isNull("command")) {
                jobj.getString("command");
            }

            if (!jobj.isNull("from_person")) {
                from_person = jobj.getString("from_person");
            }

            if (!jobj.isNull("to_person")) {
                to_person = jobj.getString("to_person");
            }
            addChatItem("back", back_txt);
            ChatItem chatitem_trands = new SendContactChatItem(this);
            chatitem_trands.type = "trans_contact";
            chatitem_trands.contact = new ContactInfo(to_person, from_person);
            chatitem_trands.content = mContext.getString(R.string.transmit_copy_wait);
            chatitem_trands.speakText = mContext.getString(R.string.transmit_copy_wait);

            chatitem_trands.needVoice = true;
            addChatItemVoiceNotify(chatitem_trands);
            isSendContact = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    
    /**
     * 设置底部布局可见性
     */
    public void setBottomShow(boolean show) {
    	// Shows or hides the bottom bar, if it has been found.
    	if (m_bottomLayout != null) {
    		m_bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    	}
    }

    
    /**
     * Needs the views found in getViews; onCreate calls this right after getViews.
     */
    @Override
    /***
	 * 将组件和监听绑定
	 */
    protected void setListeners() {
    	m_Btn_SwitchEdit.setOnClickListener(this);
    	m_Btn_SwitchHelp.setOnClickListener(this);
    	m_Btn_StartReco.setOnClickListener(this);
    	moreMenuImageView.setOnClickListener(this);
    	shareImageView.setOnClickListener(this);
    }

    
    // 开始动画
    public void setMicroPhoneAnimationStart() {
        // Restarts the microphone animation. Errors, such as a microphone view not yet delivered,
        // are ignored.
        try {
            Log.d("VoiceSearchActivity","setMicroPhoneAnimationStart");
            AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources()
                    .getDrawable(R.drawable.bg_mic_anim);
            microPhoneView.setBackgroundDrawable(animationDrawable);
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();

        } catch (Exception e) {
        }
    }

    // 停止动画
    public void setMicroPhoneAnimationStop() {
        // Stops a running animation and shows the static microphone image. Other backgrounds are
        // left alone.
        try {
            Log.d("VoiceSearchActivity","setMicroPhoneAnimationStop");
            if (microPhoneView != null) {
                microPhoneViewDrawable = microPhoneView.getBackground();
                if (microPhoneViewDrawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) microPhoneViewDrawable;
                    animationDrawable.stop();
                    microPhoneView.setBackgroundResource(R.drawable.bg_mic_click_st);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showAdvertLayout(PromotionInfo result) {
    }

    public void showAdvertLayoutNew(String actSwitch) {
        try {
            new JSONObject(actSwitch);
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    
    /**
     * The "msg" extra is added 100 ms later by ChatItemNotifyRunnable.
     */
    public void showBalanceLayout(Intent intent) {
        ChatItem chatItem = new BalanceChatItem(this);
        String balanceMsg = intent.getStringExtra("msg");
        // The operator's reply is shown and read as a plain reply row; the chat list has no row
        // layout of its own for it.
        chatItem.type = "local";
        chatItem.content = balanceMsg;
        chatItem.speakText = balanceMsg;
        chatItem.needVoice = true;
        mHandler.postDelayed(new ChatItemNotifyRunnable(this, chatItem), 100L);
    }

    
    public void showConfirmNubmerLayout(String easyPhoneNumber, String stringCommands) {
        // add num and message
        try {
            ChatItem chatItem = new ConfirmNumberPromptChatItem(this);
            chatItem.needVoice = true;
            chatItem.speakText = getString(R.string.recognizeWithSR);
            chatItem.content = getString(R.string.recognizeWithSR);
            chatItem.needTalk = true;
            chatItem.type = "local";
            addChatItemVoice(chatItem);

            mConfirmViewItem = new ConfirmNumberChatItem(this);
            mConfirmViewItem.type = AppConstants.showConfirmLayoutKey;
            mConfirmViewItem.confirmNumbers = easyPhoneNumber;
            mConfirmViewItem.content = stringCommands;
            addChatItemNotify(mConfirmViewItem);
            
            VoiceApplication.getInstance().setNeedMCP(false);
            isConfirmNumber = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    public void showHelpInfo() {
        try {
            settings.edit().putInt("app_first_start", 1).commit();
            int network = 1;
            if (CommonUtil.isNetworkConnected(VoiceSearchActivity.this)) {
                network = 0;
            }
            ChatItem chatItem = new HelpInfoChatItem(this);
            chatItem.type = "scroll_list_index_help";
            new HelpItems(mContext);
            chatItem.helpItems = HelpItems.getItemsByType(network);
            mHelpChatItemTop = chatItem;
            if (mHelpChatItemTop != null && adapter.getMessages() != null) {
                mHandler.postDelayed(new MoveHelpToTopRunnable(this), 700L);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .trackPage(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    
    // 开机语音
    public void speakWelcomeVoice(String text) {
        textVoice(text);
    }

    
    
    public void startVoice(boolean isAutoStart) {
    	mHandler.postDelayed(new FirstComingRunnable(this, isAutoStart), 500L);
    }

    public void startWakeUp() {
        if (VoiceApplication.getInstance().getFloatingPressed() || VoiceApplication.getInstance().getPlayMusic()) {
            return;
        }
        mikeRecPressed(false);
    }

    public void stopSpeakAndTextVoiceJoke(final String datas) {

        if (microPhoneView != null) {
            microPhoneViewDrawable = microPhoneView.getBackground();
            if (microPhoneViewDrawable != null) {
                setMicroPhoneAnimationStop();

                if (TtsUtils.getEngineIndex(mContext) != 4) {
                    Bundle params = new Bundle();
                    params.putString("mode", TtsConstants.MODE_CANCEL);
                    TtsPlayer playTtsPlayer = new TtsPlayer(VoiceApplication.getInstance());
                    playTtsPlayer.speak(params);
                } else {
                    TtsPlayer.stop();
                }
                mHandler.postDelayed(new TextVoiceJokeRunnable(this, datas), 1000L);
            }
        }
    }

    /**
     * 将本机短信类型进行汇总,更新，即更新消息通知到消息图标处*
     */
    public void updatNotifyMsgView() {
        int count = CommonUtil.countSmsType(this);
        if (more_menu_iv_text != null && count > 0) {
            more_menu_iv_text.setVisibility(View.VISIBLE);
            more_menu_iv_text.setText(count + "");
            moreMenuImageView.setBackgroundResource(R.drawable.selector_btn_messages_notify);
        } else if (more_menu_iv_text != null) {
            more_menu_iv_text.setVisibility(View.GONE);
            moreMenuImageView.setBackgroundResource(R.drawable.selector_btn_more_unable);
        }
    }

    
    public boolean writeToBackLayout(String txt) {
    	boolean result = true;
        if (isSendSms) {
            VoiceSearchActivity.this.appendSmsContent(txt);
            result = false;
        } else if (isRouteNavigation) {
            VoiceSearchActivity.this.addRouteContent(txt);
            result = false;
        } else if (isSendWeibo) {
            VoiceSearchActivity.this.appendSnsContent(txt);
            result = false;
        } else if (isEducation) {
        	VoiceSearchActivity.this.appendEducationContent(txt);
            result = false;
		} else if (isConfirmNumber) {
            VoiceSearchActivity.this.appendConfirmContent(txt);
            result = false;
        } else if (isAddContact || isSendContact) {
            VoiceSearchActivity.this.appendAddContactContent(txt);
            result = false;
        }
        return result;
    }

	/**
	*  系统广播
	 */

	public static class MainActivityReceiver extends BroadcastReceiver {
		final VoiceSearchActivity activity;

		public MainActivityReceiver(final VoiceSearchActivity activity){
			this.activity = activity;
		}
		@Override
		public void onReceive(Context context, final Intent intent){
			if(null!=intent&&null!=intent.getAction())
			{
				final String action = intent.getAction();
				activity.excelReceiverSendSmsAction(action, intent);
				activity.excelReceiverSmsStatusAction(action, intent);
				activity.excelReceiverConnecivityAction(action, intent);
				activity.excelReceiverBanlanceAction(action, intent);
				activity.excelReceiverMusicStatusAction(action, intent);
				activity.excelReceiverAutoChatAction(action, intent);
				activity.excelReceiverMusicStateAction(action, intent);
				activity.excelReceiverUpdateMainActivityAction(action, intent);	
				activity.execReceiverFromBluetoothConnectionState(action, intent);
				activity.execReceiverFromScoState(action, intent);
			}
		}

	}

}
