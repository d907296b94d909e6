package com.britezo.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.LoadingDialog;
import com.britezo.dialog.MiuiGuideManager;
import com.britezo.dialog.PromptDialogBuilder;
import com.britezo.service.DaemonStarter;
import com.britezo.share.SocialShareHelper;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.DateUtils;
import com.britezo.util.NetworkUtil;
import com.britezo.util.ToastHelper;
import com.britezo.view.adapters.ChatAdapter;
import com.britezo.view.memo.MemoActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMSsoHandler;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主交互模块
 */
public class VoiceSearchActivity extends BaseActivity implements
View.OnClickListener {
    // 回到界面时是否需要刷新聊天数据
    public static boolean isRefreshFace = false;
    // 保存当前Activity一些状态。
    public static String mActivity_Status = null;
    // 当前VoiceSearchActivity实例
    static VoiceSearchActivity m_ins = null;
    // 加载提示对话框
    LoadingDialog initEngineDialog, progress_dialog_connectNet,
    progress_dialog_get_lbs, progress_dialog_searchNearby;
    // 上次按返回键的时间
    private long mExitTime;
    // 输入文字编辑框
    private EditText m_EditSpeechText;
    // 底部切换布局
    ScrollLayout m_ScrollEditLayout;
    // 更多菜单
    private PopupWindow popupMoreMenuWindow;
    // 等待进度框
    private ProgressDialog progress_dialog_check_speech_serv,progress_dialog_initShareData;
    // 问候语
    int[] welcome;
    /**
     * 1 for a call, 2 for an SMS, 0 otherwise; only offlineRecognizeParse sets it.
     */
    private int isNeedParseResult = 0;
    Context mContext = null;
    // 路线导航布局
    RouteNavigationLayout routeNavigation = null;
    ChatAdapter adapter = null;
    SharedPreferences settings = null;
    Handler mHandler = null;
    AudioManager localAudioManager = null;
    private boolean isConfirmNumber = false;
    boolean isAddContact = false;
    private boolean isSendContact = false;
    // 笑话数据
    ArrayList jokeItems = null;
    private boolean isLockScreen;
    private PowerManager.WakeLock wakeLock;
    boolean isSendSms, isRouteNavigation, isSendWeibo, isEducation;
    private String helpStr;
    private String helpVoiceStr;
    
    private int EDIT_TEXT_LIMIT_LENGTH ;
    
    boolean isFirstComing;

    /**
     * 初始化一些SharedPreferences中的数据
     */
    public void initFirstSharedPreferencesData()
    {
        // First-start defaults, written together and committed at once so later reads in this
        // start see them.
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
        String username = CommonUtil.getUserName(mContext);
        // With no user name the plain greeting is used; else the name comes first, e.g. "A" gives
        // "A，" followed by the greeting.
        if (username.equals("")) {
            helpStr = getResources().getString(welcome[0]);
            helpVoiceStr = helpStr;
        } else {
            helpStr = username + "，" + getResources().getString(welcome[0]);
            helpVoiceStr = helpStr;
        }
        // welcome must be filled before this runs, since element 0 is read above.
        ChatItem item = new PlaceholderChatItem(this);
        item.source = "help";
        item.content = helpVoiceStr;
        addChatItem(item);

    }

    // 开始语音识别
    protected void mikeRecPressed(boolean isSMSMike) {

        if (settings == null) {
            settings = getSharedPreferences(AppConstants.PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        settings.getInt(AppConstants.KEY_WAKEUP_SWITCH, 0);

        // Recognition context is the static m_ins set in onCreate, so it is only valid after
        // onCreate has run.
        Context context = VoiceSearchActivity.m_ins;
        AsrManager.getInstance().reset();

        // Stays true unless mobile data has to be switched on; then recognition is replaced by
        // autoConnectNetWork.
        boolean canStartReco = true;
        // In Wi-Fi mode Wi-Fi is switched on if it is off, but recognition still starts at once.
        if (CommonUtil.isWifiMode()) {
            if (!NetworkUtil.isWifiConnected(context)) {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(true);
            }
        } else if (CommonUtil.isMobileDataMode()) {
            // Mobile-data mode only blocks recognition when neither Wi-Fi nor mobile data is
            // connected.
            if (!NetworkUtil.isWifiConnected(context)
                    && !NetworkUtil.isMobileConnected(context)) {
                NetworkUtil.setMobileDataEnabled(true,
                        context);
                canStartReco = false;
            }
        }

        // Sent before the branch, so it goes out whether recognition starts or a network
        // connection is attempted.
        CommonUtil.sendActionBroadcast(mContext,
                "android.intent,action,update_main_activity_action",
                new int[] { 1, 2 });

        if (!canStartReco) {
            autoConnectNetWork();
        } else {
            // Playback and wake-up listening are stopped before the recognizer starts.
            TtsPlayer.stop();

            VoiceApplication.getInstance().stopWakeup();

            setMicroPhoneAnimationStop();
            // Delay in ms before recognition starts; it stays 0 for the SMS mike or when Bluetooth
            // SCO is already on.
            int duration = 0;
            if (!isSMSMike
                    && !VoiceApplication.getInstance().audioMgr
                            .isBluetoothScoOn()) {
                // The returned delay gives SCO time to come up before the recognizer opens the
                // mic.
                duration = VoiceApplication.getInstance()
                        .excelBluetoothScoWhenStartReco(0);
            } else {
                Log.d("VoiceSearchActivity",
                        "recodialog is started by bluetooth");
            }

            // Any pending send, confirm or contact flow switches recognition to SMS mode before it
            // starts.
            if (isSendSms || isSendWeibo || isEducation || isConfirmNumber
                    || isAddContact || isSendContact) {
                VoiceApplication.getInstance()
                        .setSmsAsr();
            }

            // The start runs after the delay above, on the handler's thread.
            mHandler.postDelayed(new MikeRecStartRunnable(this, isSMSMike), duration);
        }
    }

    
    // 离线语义解析
    public void offlineRecognizeParse(String srcString) {
        // A recognized offline command runs first, before the navigation and contact checks below.
        String offlineCommand = CommonUtil.parseOfflineCommand(this,
                srcString);
        if (offlineCommand != null) {
            parseCommand(offlineCommand);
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
            // Prefix "打电话给" marks a call (1), "发短信给" an SMS (2); 0 means neither.
            if (srcString.startsWith("打电话给")) {
                isNeedParseResult = 1;
                // The length check covers input that is only the prefix, where split gives no
                // element at index 1.
                if (srcString.split("打电话给").length >= 2) {
                    // Example: "打电话给妈妈" splits into ["", "妈妈"], so the contact is "妈妈". A second
                    // copy of the prefix would cut the name at that point.
                    strContact = srcString.split("打电话给")[1];
                }
            }

            if (srcString.startsWith("发短信给")) {
                isNeedParseResult = 2;
                if (srcString.split("发短信给").length >= 2) {
                    strContact = srcString.split("发短信给")[1];
                }
            }
            // With no prefix, or only blanks after it, the contact is empty and no command is
            // built.
            if (strContact != null && strContact.trim().length() > 0) {
                parseCommand(CommonUtil.buildContactCommand(this,
                        isNeedParseResult, strContact).toString());
            }
            // Reset so the field holds 0 outside this method.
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

            // The share SSO handler must see every result first, because it answers only to its
            // own request codes.
            UMSsoHandler ssoHandler = SocialShareHelper.umSocialService
                    .getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

        // 120 is the request code used to start HelpCmdActivity below.
        switch (requestCode) {
        case 108:
            showAlbumImage(data);
            break;
        case 107:
            setCameraWeiboImage();
            break;
        case 120:
            // Only result 121 carries the bundle, so data is read only in that case.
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
        // Volume keys always change the media stream and are consumed; all other keys go to the
        // superclass.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, which treatIntent and onResume's
        // wake-up check read.
        setIntent(intent);
        treatIntent();
    }

    /**
     * 监听返回事件
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exit takes two presses within 2000 ms. mExitTime starts at 0, so the first press always
        // shows the toast.
        if ((currentTime - mExitTime) > 2000) {
            Toast.makeText(this, R.string.mulclick_exits, Toast.LENGTH_SHORT)
                    .show();// 再按一次退出
            mExitTime = currentTime;
            boolean isLockStatus = settings
                    .getBoolean("IsLocked",
                            false);

            // When "IsLocked" is set, the screen also finishes 30 ms after the first press,
            // without a second press.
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
            case R.id.layout_btn_mike: {// 说话按钮
                mikeRecPressed(false);
                break;
            }
            case R.id.iv_btn_groupmetions:
            case R.id.layout_btn_more: {// 更多
                showWindow(v);
                break;
            }
            case R.id.drivermode_menu_item:// 司机模式
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                // The first use shows a prompt, and the screen opens only on confirm. The flag is
                // stored at once, so later taps open it directly.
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
                // Exit-app is set to false before every in-app screen is opened from this menu.
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, DriverModeActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.memo:
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                // Same first-use prompt flow as driver mode, with the "Memo" flag.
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
            case R.id.demo_menu_item:
                // The network check comes before the popup is dismissed, so on failure the menu
                // stays open.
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
                        "http://www.voiceapp.example/soft/items.xml");
                startActivity(demo_intent);
                break;
            case R.id.settings_menu_item:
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
            case R.id.help_menu_item:// 帮助
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                VoiceApplication.getInstance()
                        .setExitApp(false);
                Intent intent_help = new Intent();
                intent_help.setClass(this, HelpCmdActivity.class);
                // Started for a result: a command picked there comes back as request 120, result
                // 121.
                startActivityForResult(intent_help, 120);
                break;
            case R.id.myorder_menu_item:// 我的订单
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                CommonUtil.openMyOrder(mContext);
                break;
            case R.id.feedback_menu_item:// 意见反馈

                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            case R.id.exit_menu_item:// 退出
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                finish();
                break;
            case R.id.clear_menu_item:// 清空对话
                if (popupMoreMenuWindow != null) {
                    popupMoreMenuWindow.dismiss();
                }
                // After clearing, the welcome item and help info are added again, so the list
                // never stays empty.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    initWelcomeView();
                    showHelpInfo();
                }
                break;
            case R.id.layout_btn_keyboard:
                m_ScrollEditLayout
                        .snapToScreen(1);
                break;
            case R.id.layout_btn_command:
                m_ScrollEditLayout
                        .snapToScreen(0);
                break;
            case R.id.layout_btn_send_speechtext: {
                Log.i("VoiceSearchActivity", "layout_btn_send_speechtext : ");
                String editText = m_EditSpeechText.getText().toString();
                // Text longer than EDIT_TEXT_LIMIT_LENGTH is cut to that many chars; with a limit
                // of 50, an 80-char entry sends its first 50.
                String command = (editText.length() > EDIT_TEXT_LIMIT_LENGTH) ? editText
                        .substring(0, EDIT_TEXT_LIMIT_LENGTH) : editText;
                // The box is cleared before sending, so the next entry starts empty even if
                // sending fails.
                m_EditSpeechText.setText("");
                // 发送文字指令前关闭输入法
                CommonUtil.hideSoftInput(VoiceSearchActivity.m_ins);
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

        Log.d("VoiceSearchActivity", "onCreate");
        Log.i("msg", "VoiceSearchActivity onCreate start");
        Log.w("VoiceSearchActivity",
                "nowTime:" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        super.onCreate(savedInstanceState);
        mActivity_Status = "onCreate";
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        // The static instance is set before getViews, listeners and initDatas run, since code
        // reached from them reads m_ins.
        m_ins = this;
        mContext = this;

        settings = VoiceSearchActivity.this.getSharedPreferences(
                AppConstants.PREFS_NAME, MODE_PRIVATE);
        // needSpeak is true while the screen is in use; onPause sets it to false.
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

        // Order matters: views and listeners exist before data is loaded, and the intent is
        // handled before voice init.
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

    @Override
    public Dialog onCreateDialog(int id) {

        // Unknown ids return null. None of these dialogs can be cancelled by the user, so code
        // must dismiss them.
        Dialog dialog = null;
        String pdString = null;
        switch (id) {
        case 1: {
            // Ids 1, 2 and 3 all show the same location text.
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

    @Override
    public void onDestroy() {
        Log.d("Alan.wu", "onDestroy");
        super.onDestroy();

        unRegisterMainActivityReceiver();
        mActivity_Status = "onDestroy";

        AdProviderFactory.createProvider();

        // Released only if a lock was acquired, since release on a never-held lock throws.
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

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Alan.wu", "onPause");
        mActivity_Status = "onPause";
        VoiceApplication.getInstance()
                .setMainActivity(false);
        VoiceApplication.getInstance()
                .setIsWeiboIntent(false);
        // Pairs with onCreate: needSpeak is false whenever the screen is paused.
        settings.edit().putBoolean("needSpeak", false).commit();

        // A screen changed for the lock state is restored before the screen goes to the
        // background.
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

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
        // onPrepareDialog runs on every showDialog, so each show of dialog 1 starts a new locate
        // thread.
        case 1: {
            new LbsLocateThread(this).start();
            break;
        }
        // Each show of dialog 3 starts a new nearby search.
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

        Log.d("abc----->", "ActivityonResume...start");
        super.onResume();

        mActivity_Status = "onResume";
        VoiceApplication.getInstance()
                .setMainActivity(true);

        new DaemonStarter().execute(new Context[] { this });

        // 不是由唤醒命令启动时开启语音唤醒
        String from = getIntent().getAction();
        // Wake-up starts on each resume, except when this screen was opened by the wake-up command
        // itself.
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
            routeNavigation.refresh();
        }

        // The static flag is one-shot: it is cleared before refreshing, so one request causes one
        // refresh.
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

        Log.i("msg", "VoiceSearchActivity onResume end");
        // The rest of resume work runs on the shared executor, off the main thread.
        CommonUtil.executor.execute(new MainResumeTask(this));
    }

}
