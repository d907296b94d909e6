package com.britezo.view;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.PromotionInfo;
import com.britezo.app.RecommendEntity;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.database.MessageProvider;
import com.britezo.dialog.LoadingDialog;
import com.britezo.event.SmsInboxHandler;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.util.NotificationHelper;
import com.britezo.view.adapters.ChatAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main voice screen. Each excelReceiver/execReceiver method checks the action itself and ignores
 * anything else, so any broadcast can be passed to all of them.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

    Context mContext = null;
    // 设置listview背景
    int[] welcome;
    /** 右上角按钮 **/
    private ImageView moreMenuImageView = null;
    /** MORE字样图 **/
    private TextView more_menu_iv_text = null;
    /** 分享按钮**/
    private ImageView shareImageView = null;
    /** 蓝牙状态按钮**/
    ImageView m_ImgBluetooth = null;

    /** 图片、笑话等listview **/
    ShowPictureJokeViewLayout picture_jokeview_layout = null;
    /** 收听新闻页面 **/
    ShowPlayNewsLayout play_news_layout = null;
    /**发短信确认框布局**/
    private ConfirmNumberLayout confirm_number_layout = null;
    /**添加联系人确认框布局**/
    AddContactLayout add_contact_layout = null;
    private View m_RecFooterView;
    private View m_EditFooterView;
    private String[] m_RegardsItems;
    private String m_RegardsString;
	private PlayMusicLayout playMusciLayout = null;

	private LyricView mLyricView = null;

	/** 底部滚动栏 的scrolllayout**/
	ScrollLayout m_ScrollEditLayout;

	/** 中间对话listview **/
    ScrollListView chatListView = null;
    ChatAdapter adapter = null;

    SharedPreferences settings = null;

	Handler mHandler = null;
	/**
	 * 声音管理器
	 */
    AudioManager localAudioManager = null;
	SmsInboxHandler smsHandler = null;

	/** 会话状态 */
	private int session_status = 0;
	// 笑话列表
	ArrayList jokeItems = null;

	/** 一次录音间隔内容 的 动画显示图片 */
	ImageView microPhoneView;

	private KeyguardManager mKeyguardManager;

	/** 电源管理 */
	private PowerManager pm;

	// 电话相关
	TelephonyManager telephonyManager;

	String getCallName, getCallNum;
	boolean isWeatherVoice;// 是否是天气语音
	private boolean sms_disktop_reply;// 是否桌面回复短信
	
	VoiceSearchHandler voiceSearchHandler;
	private int music_duration;
	private int current_musicDuration;

    /** 顶部标题布局 **/
    private LinearLayout main_title;
    private boolean isFirst;

	/** 帮助文字 **/
	private String helpStr;
    /** 帮助语音文字 */
    private String helpVoiceStr;

	Map answerMap;

	/** 网页显示布局 **/
	private ShowWebViewLayout webViewLayout;

    /**	蓝牙状态是否连接	*/
    public static boolean IS_BLUETOOTH_CONNECTED = false;
    /**讯飞语音识别*/
    private SpeechRecognizer mIat;
    /**
     * 是否语音指令
     */
    private boolean voiceCmd;

    private Button m_BtnLeftSign;
    private Button m_BtnRightSign;

    private View chatview;

    private LinearLayout m_bottomLayout;
    private Button m_Btn_SwitchHelp;

	private Button m_Btn_StartReco;
	private Button m_Btn_SwitchEdit;

	private LinearLayout scrollLayout;
	
	private LexiconListener lexiconListener;

	private ImageLoader imageLoader;

	LoadingDialog progress_dialog_connectNet;

    private ContentObserver mContentNotifyObserver;

	public void excelReceiverConnecivityAction(String action,Intent intent){
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
			// android的网络连接变化广播
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// A null NetworkInfo matches neither branch, so no broadcast is sent.
			if (info != null && info.isConnected()) {
				// Recognition is restarted only if the connect-network dialog was still showing,
				// meaning a start was waiting for the network.
				if (progress_dialog_connectNet != null && progress_dialog_connectNet.isShowing()) {
					progress_dialog_connectNet.dismiss();
					//如果正在启动语音识别
					mikeRecPressed(false);
				}
				// Update type 1 with param 3 is handled in excelReceiverUpdateMainActivityAction,
				// where it restores the plain record-button text. Param 4 below adds the
				// network-state suffix.
				CommonUtil.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[] { 1,3 });
			}
			if (info != null && !info.isConnected()) {
				CommonUtil.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[] { 1,4 });
			}
		}
		
	}
	
	public void excelReceiverMusicStateAction(String action,Intent intent){
		
		if (action.equals("android.intent.action.music_current") || action.equals("android.intent.action.music_duration") || action.equals("android.intent.action.music_next")
				|| action.equals("android.intent.action.music_update") || action.equals("android.intent.action.music_pause")) {
			// Next and pause need no extras, so they are handled before the bundle check. When the
			// music layout is hidden they fall through, and no later branch matches them.
			if ("android.intent.action.music_next".equals(action)
					&& playMusciLayout.getVisibility() == View.VISIBLE) {
				playMusciLayout.onNextSong();
				return;
			}
			
			if("android.intent.action.music_pause".equals(action) && playMusciLayout.getVisibility() == View.VISIBLE){
				//暂停
				playMusciLayout.onPauseSong();
		        return;
			}
			
			Bundle bundle = intent.getExtras();

			// A missing or empty bundle drops current and duration updates, leaving the last
			// values in place.
			if (bundle == null || bundle.size() <= 0) {
				return;
			}
			// get current position
			if ("android.intent.action.music_current".equals(action)) {
				Log.d("MusicService", "voicesearchAcitivity current_musicDuration" + current_musicDuration);
				// The position is stored even when the layout is hidden, so the lyric view keeps
				// following playback.
				current_musicDuration = bundle.getInt("current_duration");

				if (playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE) {
					playMusciLayout.setProgress(current_musicDuration);
					playMusciLayout.showCurrentTime(current_musicDuration);
				}

				if (mLyricView != null) {
					mLyricView.updateTime(current_musicDuration);
				}
				return;
			}
			// get duration
			if ("android.intent.action.music_duration".equals(action)) {
				music_duration = bundle.getInt("duration");
				// A zero or negative duration is stored but never applied as the progress maximum.
				if (music_duration <= 0) {
					return;
				}
				if (playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE) {
					playMusciLayout.setMax(music_duration);
					playMusciLayout.showDuration(music_duration);
				}
				return;
			}
		}
		
	}
	
	public void excelReceiverMusicStatusAction(String action,Intent intent){
		if (action.equals("com.britezo.music_play_change")) {
			// The default of 0 covers a missing extra and is ignored. Only 1 (play) and 3 (pause)
			// act.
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
	
	public void excelReceiverSmsStatusAction(String action,Intent intent){
		
		final String actionStr = "android.intent.action.smsStatus";
		// Compares intent.getAction() rather than the action argument.
		if (actionStr.equals(intent.getAction())) 
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null) 
			{
				int status = bundle.getInt("boradcast_status");
				Log.d("VoiceSearchActivity", "The SmsStatusReceiver getStatus is " + status);
				// getInt yields 0 when the key is absent, so only an explicit status 3 clears the
				// weather-voice flag.
				if (status == 3 && isWeatherVoice) 
				{
					isWeatherVoice = false;
				} 
			} 
		}

		
	}
	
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
		// The state extra defaults to 0 when absent, which falls to the default branch.
		if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
			switch (state) {
			case BluetoothAdapter.STATE_CONNECTED:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_CONNECTED");
				VoiceApplication.getInstance().audioMgr.stopBluetoothSco();

				// Static, so the flag is shared by every instance and survives activity
				// recreation.
				IS_BLUETOOTH_CONNECTED = true;

				break;

			case BluetoothAdapter.STATE_CONNECTING:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_CONNECTING");
				break;

			case BluetoothAdapter.STATE_DISCONNECTED:
				Log.i("VoiceSearchActivity", "BLUTH_STATE_DISCONNECTED");
				// Argument 1 is passed straight through. Its meaning lives in VoiceApplication.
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

	public void execReceiverFromScoState(String action, Intent intent) {
		if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
			int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
			Log.d("VoiceSearchActivity", "sco state:" + state);
			switch (state) {
			// As soon as SCO audio reports connected, SCO is stopped. Other states are only
			// logged.
			case AudioManager.SCO_AUDIO_STATE_CONNECTED:
				VoiceApplication.getInstance().audioMgr.stopBluetoothSco();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The home intent and finish() are issued before the process is killed, so killProcess must
	 * stay last.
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
	 * Returns the calendar_null string when the reminder setting is 0 (also when settings is null)
	 * or dest is null or blank. Otherwise, for name "A" and dest "B" the result is first + "A, " +
	 * second + "B " + third.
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
	 * arg1 selects which layout reference to keep (0 to 5). A null obj is ignored entirely, and
	 * unknown codes do nothing.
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
						// mHandler is created in initDatas, so this message must not arrive before
						// initDatas has run.
						mHandler.postDelayed(new MicroPhoneShowTask(this), 500);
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
				// The listener is attached each time a new layout arrives. Code 5 is passed as
				// given.
				add_contact_layout.setListener(new AddContactListener(this,5));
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
	 * A missing "promotion" key throws and is logged, returning null, and an empty array also
	 * returns null. Each item overwrites title and query when present, so the last non-null values
	 * win. The result can be non-null with both fields unset.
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
            AnalyticsFactory.getAnalytics().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
		return promotion;
	}

	/**
	 * Returns null when "prds" is absent, null or empty. If an item fails to parse, the list built
	 * so far is returned.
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
            AnalyticsFactory.getAnalytics().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
		return recommendEntitys;
		
	}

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

		// The footers must be inflated here before their buttons are looked up in them below.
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
        // These buttons are searched inside the recommend footer view, not the activity hierarchy.
        m_Btn_SwitchEdit = (Button)m_RecFooterView.findViewById(R.id.show_edit);

		m_Btn_StartReco = (Button) m_RecFooterView.findViewById(R.id.recogen_voice);

        m_Btn_SwitchHelp = (Button) m_RecFooterView.findViewById(R.id.show_help);

        findPlayMusicView();
		createWindowView();
	}

	@Override
	protected void initDatas() {

		imageLoader = new ImageLoader(this, R.drawable.unknowman);
		telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	
		session_status = 0;
		voiceCmd = false;
		voiceSearchHandler = new VoiceSearchHandler(this);
		// The loader gets the handler only after it has been created on the line above.
		imageLoader.setHandler(voiceSearchHandler);
		jokeItems = new ArrayList();
		answerMap = new HashMap();
		
		settings = getSharedPreferences(AppConstants.PREFS_NAME, 0);
		
		// Recognition callbacks go to voiceSearchHandler, so it must exist before registration.
		VoiceApplication.getInstance().registerHandler(voiceSearchHandler); // 讯飞语音回调handler
		
		m_RegardsItems = getResources().getStringArray(R.array.regards);
		m_RegardsString = m_RegardsItems[CommonUtil.randomBelow(m_RegardsItems.length)];

        // 0 means the flag was never written. It is set to 1 below, so this branch runs once per
        // install data.
        int app_first_start = settings.getInt("app_first_start", 0);
		// 设置ListView
		adapter = new ChatAdapter(this, voiceSearchHandler, imageLoader);
		// 初始化消息Handler
		mHandler = new Handler();
		// 设置ListView的适配器
		chatListView.setAdapter(adapter);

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
                        // List.indexOf returns -1 if the name is not in voiceIflyPersons, and that
                        // -1 is stored. Other face values keep the stored index.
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
                    // This commit also writes every value put on the editor before it. The later
                    // commit writes the rest.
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
			// Repeats the pick until the first element is neither of these two ids. It can only
			// end if pickRandomBackground returns something else.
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
		// Posted rather than run directly, so the welcome setup runs after initDatas returns.
		mHandler.post(new SetupWelcomeTask(this));
		refreshTextSize();
		refreshSpeakIcon();
		setBluetoothConnState();
		reconizeState();
		getContentResolver().registerContentObserver(MessageProvider.contentUri, true,mContentNotifyObserver);

        //加载用户词库数据
        CommonUtil.runInBackground(this, "words_noise.txt");
        // The recognizer must exist before the lexicon upload, which receives it.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        CommonUtil.uploadAppNameLexicon(mContext, lexiconListener, mIat);
	}

}
