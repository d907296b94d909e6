package com.britezo.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactInfo2;
import com.britezo.app.MediaItem;
import com.britezo.app.PromotionInfo;
import com.britezo.share.SocialShareHelper;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.AudioPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.adapters.ChatAdapter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
    public static String mActivity_Status = null;
    public static boolean isNeedShowEducation;
    static int SHOW_BLUETOOTH_VIEW = 0;
	boolean isWakeUp_Command = false;
	Context mContext = null;

    List getMediaList;
    
	private PlayMusicLayout playMusciLayout = null;
	SendWeiBoLayout sendWeiboLayout = null;
	
	ChatAdapter adapter = null;
	
    SharedPreferences settings = null;
    
    Handler mHandler = null;
    private ChatItem mWebViewItem = null;
    String chatContent;
    ChatItem deleteChatItem;
    VoiceSearchHandler voiceSearchHandler;
    
    ChatItem tempChatItem;//用于分享验证失败时删除
    
    boolean isAddContact = false;
    private boolean need_speak_other;
	VoiceSearchScrollView voiceSearchScrollview;
    boolean isSendWeibo;
    
    private WindowManager m_WManager;// 窗口管理者
    private WindowManager.LayoutParams m_WmParams;// 窗口的参数
    private View m_WmView;// 窗口图标
    private LinearLayout m_WmLayoutBluetooth, m_WmLayoutRecognize;
    TextView m_WmTextBluetooth, m_WmTextRecognize;
    private boolean m_IsWmShwo;
    private MainActivityReceiver mainActivityReceiver;
    
    
    private PopupWindow popupMoreMenuWindow;
    private View popupMoreMenuView;
	private boolean isAutoVoiceReco;

	final void showMoreContactList(String itemId) {
        Runnable moreContactsRun = new ShowContactListTask(this, itemId);
        mHandler.post(moreContactsRun);
    }
	
	final void showMoreMusic(String title, boolean isShowMusicListView) {
		Runnable showMusicRun = new ShowMoreMusicTask(this, title, isShowMusicListView);
		mHandler.post(showMusicRun);
	}

	final void showMusicListView(int itemPosition) {
		// A null or empty list leaves the player untouched.
		if (getMediaList != null && getMediaList.size() > 0) {
			if (playMusciLayout != null) {
				if (playMusciLayout.getVisibility() != View.VISIBLE) {
					// The application display flag is only set when the layout changes from hidden
					// to visible.
					VoiceApplication.getInstance().setDisPlayMusic(true);
					playMusciLayout.setVisibility(View.VISIBLE);
				}

				playMusciLayout.setHandler(voiceSearchHandler);
				playMusciLayout.setMusicList(getMediaList);
				playMusciLayout.playAt(itemPosition);
			}
		}
	}

	/**
	 * Unlike showMusicListView, this does not set the handler or the application display flag.
	 */
	private void showMusicView(int itemPosition) {
	    if (playMusciLayout != null) {
	        if (playMusciLayout.getVisibility() != View.VISIBLE) {
	            playMusciLayout.setVisibility(View.VISIBLE);
	        }
	        playMusciLayout.setMusicList(getMediaList);
	        playMusciLayout.playAt(itemPosition);
	    }
	}

	private void showMusicView(MediaItem item) {
		if (playMusciLayout != null) {
			if (playMusciLayout.getVisibility() != View.VISIBLE) {
				VoiceApplication.getInstance().setDisPlayMusic(true);
				playMusciLayout.setVisibility(View.VISIBLE);
			}

			playMusciLayout.setHandler(voiceSearchHandler);
			playMusciLayout.setMusic(item);
		}
	}

	private void showSendWeibo(int index) {
	    // Failures are reported and not rethrown, so a broken panel leaves the chat list hidden
	    // without crashing.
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
	            // The share text is cleared and the view reset before initContent, so old text
	            // from a previous share does not remain.
	            sendWeiboLayout.setShareText("");
	            sendWeiboLayout.resetView();
	            sendWeiboLayout.initContent(chatContent, index);
	            VoiceApplication.getInstance().setSmsAsr();
	            Runnable refreshSendWeibo = new ShowSendWeiboTask(this);
	            mHandler.post(refreshSendWeibo);
	        }
	    } catch (Exception e) {
	        AnalyticsFactory.getAnalytics().reportError(
	                VoiceApplication.getInstance(), "VoiceSearchActivity",
	                CommonUtil.stackTraceToString(e));
	    }

	}

	private void showSendWeibo(String content) {
		Runnable sendWeiboRun = new SendWeiboTextTask(this, content);
		mHandler.post(sendWeiboRun);
	}
	
	final void showSnsList() {
        Runnable showSnsListRun = new ShowSnsListTask(this);
        mHandler.post(showSnsListRun);
    }
	
	final boolean showSpeakFailToast() {
        // A missing key reads as 0, so the toast shows by default. Returns true only when the
        // toast was shown.
        if (settings.getInt(AppConstants.voiceTipOpenKey, 0) == 0) {
        	Toast.makeText(this, getString(R.string.fail_voice_speak_tips), Toast.LENGTH_SHORT).show();
			return true;
        }
        return false;
	}
	
	private void showWebView(String url, PromotionInfo promotion) {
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

	private void showWebView(String url, PromotionInfo promotion, List adList,
			String title, String adType) {
		mWebViewItem = new WebPageChatItem(this);
		mWebViewItem.type = "url";
		mWebViewItem.url = CommonUtil.ensureHttpPrefix(url);
		mWebViewItem.promotion = promotion;
		mWebViewItem.adType = adType;
		mWebViewItem.adList = adList;
		mWebViewItem.title = title;
		addChatItemNotify(mWebViewItem);
	}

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
			// Alpha 160 of 255 is about 63% opaque. It is applied only when the popup is first
			// built, because the popup is cached afterwards.
			layout.getBackground().setAlpha(160);
		}
		popupMoreMenuWindow.setFocusable(true);
		popupMoreMenuWindow.setOutsideTouchable(true);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older platform versions.
		popupMoreMenuWindow.setBackgroundDrawable(new BitmapDrawable());
		// Drops the menu 5 dp below the anchor view.
		popupMoreMenuWindow.showAsDropDown(parent, 0, CommonUtil.dpToPx(mContext, 5));
		// Listeners are attached again on every show, including for the cached popup.
		initMoreMenuListener();
	}
	
    final void showWwView(int status) {
    	
    	// Settings are loaded here because this can run before the settings field has been
    	// assigned.
    	if (settings == null) {
    		settings = getSharedPreferences(AppConstants.settingsName, MODE_PRIVATE);
    	}
    	
        // The tip is shown at most five times per kind. Each count is read, checked and bumped
        // separately: stored 4 passes and becomes 5, and the next call sees 5 > 4 and returns. The
        // count is committed before the window is added, so it is spent even if showing later
        // fails.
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
        
        // The window manager, its params and the view are all used below, so they must exist
        // before this point.
        if(m_WManager == null) createWindowView();
        
        wmViewVisiable(status);
        
        // 新建窗口的参数
        int defaultDW = m_WManager.getDefaultDisplay().getWidth(); // 获取屏幕宽度
        int defaultDH = m_WManager.getDefaultDisplay().getHeight(); // 获取屏幕高度
        		
        // 定义新窗口距屏幕左侧和顶部的距离
        m_WmParams.x = 0; 
        m_WmParams.y = 0; // 顶部
        
        // Worked example on a 1080x1920 screen: the bluetooth tip gets x = 270 + 33 = 303 and y =
        // -600 - 50 = -650. The recognize tip gets x = 0 and y = 600 - 30 = 570. Height is
        // multiplied by 5 before dividing by 16, so integer truncation happens once.
        if(SHOW_BLUETOOTH_VIEW == status) {
        	m_WmParams.x = defaultDW / 4 + 33;
        	m_WmParams.y = -defaultDH * 5 / 16 - 50;
        }else {
        	m_WmParams.x = 0;
        	m_WmParams.y = defaultDH * 5 / 16 - 30;
        }
        
        // 添加新窗口的view
        if (!m_IsWmShwo) {
            m_WManager.addView(m_WmView, m_WmParams);
            m_IsWmShwo = true;
        } else if(m_IsWmShwo) {
        	//更新新窗口的位置
            m_WManager.updateViewLayout(m_WmView, m_WmParams); 
        }
    }

	private void snsCommand(String content) {
        Runnable snsCommandRun = new SnsCommandTask(this, content);
        mHandler.post(snsCommandRun);
    }
	
	private void stopMusic() {
	    if ( playMusciLayout != null && playMusciLayout.getVisibility() == View.VISIBLE ) {
	        VoiceApplication.getInstance().setPlayMusic(false);
	        playMusciLayout.hideMusicList();
	        playMusciLayout.stop();
	    }
	}
	
	private void stopSpeak() {
		TtsPlayer.stopSpeaking();
	}
    
    final void stopSpeakAndMedia() {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stopPlayback();
        }
        TtsPlayer.stopSpeaking();
        pauseMusic();
    }

    private void stopSpeakAndMediaAndDontPauseMusic() {
    	if (AudioPlayer.isPlaying()) {
            AudioPlayer.stopPlayback();
        }
        TtsPlayer.stopSpeaking();
    }

	private void talk(String text) {
		Runnable talkRun = new TalkTask(this, text);
		mHandler.post(talkRun);
	}

	/**
	 * An Integer is treated as a string resource id. Anything else uses toString. Null adds
	 * nothing.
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
            item.shouldSpeak = true;
            item.continueVoice = true;
            item.speakText = prompt_string;
            textVoice(item);
        }
	}

   	private void textToSpeech(ChatItem item) {
   		// Nothing is posted unless StringUtils.isAsciiText accepts the text. The application speak
   		// flag is cleared before posting.
   		if (StringUtils.isAsciiText(item.speakText)) {
   			VoiceApplication.getInstance().setShouldSpeak(false);
   			Runnable speakRun = new TextToSpeechItemTask(this, item);
   			mHandler.post(speakRun);
   		}
    }

	private void textToSpeech(final String text) {
		if (StringUtils.isAsciiText(text)) {
		    VoiceApplication.getInstance().setShouldSpeak(false);
			Runnable speakRun = new TextToSpeechStringTask(this, text);
			mHandler.post(speakRun);
		}
	}
	
	private void textToSpeech(final String text, final String bubbleTitle) {
	    // Both the text and the title must pass the check.
	    if (StringUtils.isAsciiText(text) && StringUtils.isAsciiText(bubbleTitle)) {
            Runnable speakRun = new TextToSpeechPairTask(this, text);
            mHandler.post(speakRun);
        }
	}

	private void textToSpeech(final String[] text, final String bubbleTitle) {
		// A null or empty array posts nothing.
		if (text != null && text.length > 0) {
			Runnable speakRun = new TextToSpeechArrayTask(this, text);
			mHandler.post(speakRun);
		}
	}

	private void textVoice(ChatItem item) {
		if (StringUtils.isAsciiText(item.speakText)) {
			textToSpeech(item);
		}
	}

	private void textVoice(String text) {
		if (StringUtils.isAsciiText(text)) {
			textToSpeech(text);
		}
	}

	private void treatIntent() {
        if (VoiceApplication.getInstance() == null) return;
        Intent intent = getIntent();
        Log.d("VoiceSearchActivity", "The treatIntent intent is " + intent);
        if (intent == null) return;
        getDatas(getIntent());
        String action = intent.getAction();
        // The flag is reset for every intent, so a wake-up from an earlier intent does not carry
        // over.
        isWakeUp_Command = false;
        Log.d("VoiceSearchActivity", "The treatIntent getAction is " + action);
        if ("WAKEUP_COMMAND".equals(action)) {
            isWakeUp_Command = true;
            VoiceApplication.getInstance().unlockScreen();
        } else if ("android.intent.action.VOICE_COMMAND".equals(action)) {
            isAutoVoiceReco = true;
            VoiceApplication.getInstance().unlockScreen();
            long startVoiceDelayed = 0;
            // Voice start waits 2000 ms only when this intent arrives during onCreate. Otherwise
            // it is posted with no delay.
            if(mActivity_Status.equals("onCreate")){
            	startVoiceDelayed = 2000;
            }
            mHandler.postDelayed(new VoiceCommandStartTask(this), startVoiceDelayed);
        } else if ("HEADSET_COMMAND".equals(action)) {
            // 耳机按钮开启语音识别
            isAutoVoiceReco = true;
            VoiceApplication.getInstance().unlockScreen();
            long startVoiceDelayed = 0;
            if(mActivity_Status.equals("onCreate")){
            	startVoiceDelayed = 2000;
            }
            mHandler.postDelayed(new HeadsetCommandStartTask(this), startVoiceDelayed);
        } else if ("android.intent.action.send_weibo".equals(action)) {
            if (VoiceApplication.getInstance().getIsWeiboIntent() == true) {
                parseSnsMsg();
            }
        } else if ("com.britezo.balance_layout_action".equals(action)) {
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
            // Both share flags are cleared after the message is added, so a repeated intent does
            // not add it twice.
            if (VoiceApplication.getInstance().getIsParseSendWeibo() == true) {
                if (VoiceApplication.getInstance().getSendWeiboStatus() == true) {
                    deleteChatItem(tempChatItem);
                    int textResId = intent.getIntExtra(
                            "auth_status_id", R.string.consume_voice_reco);
                    // The success text is only added when the share ran on the main thread. The
                    // failure branch below always adds its text.
                    if (SocialShareHelper.isMainThreadShare) {
                        // With the send panel open, the notice is added without voice. Otherwise
                        // it is spoken.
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
            // The login flag is cleared before anything else. When the bind flag is set, it is
            // cleared too and the method returns without reaching startVoice.
            if (VoiceApplication.getInstance().getIsLoginSuccess() == true) {
                VoiceApplication.getInstance().setIsLoginSuccess(false);
                if (VoiceApplication.getInstance().getIsBindSina() == true) {
                    VoiceApplication.getInstance().setIsBindSina(false);
                    return;
                }
                int result = intent.getIntExtra("auth_status_id", 0);
                // A negative auth_status_id means failure and adds the local error notice. A
                // missing extra counts as 0.
                if (result < 0) {
                    addChatItemVoiceNotify("local",
                            getString(2131493705));
                } else {
                    if (VoiceApplication.getInstance().getIsLoginSuccess() == true) {
                        if (deleteChatItem != null) {
                            adapter.getItems().remove(deleteChatItem);
                            adapter.notifyDataSetChanged();
                        }
                        if (isNeedShowEducation) {
                            showEducation();
                        }
                    }
                }
            }
        }
        // Reached by every action branch. It is skipped only by the early returns above.
        startVoice(isWakeUp_Command);
	}

	
	private void unRegisterMainActivityReceiver() {
		// unregisterReceiver throws for a receiver that is not registered. That case is swallowed,
		// and finally still clears the application flag.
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
		Runnable runUninstall = new UninstallAppTask(this, p_name,
				isAlertDialog, app_name);
		mHandler.post(runUninstall);
	}

	private void updateName() {
        SharedPreferences shares = mContext.getSharedPreferences(AppConstants.settingsName, 0);
        SharedPreferences.Editor editor = shares.edit();
        boolean isRefreshName = shares.getBoolean("isRefreshName", false);
        // The flag is cleared before the refresh, so a refresh happens once per time it is set.
        if (isRefreshName) {
            editor.putBoolean("isRefreshName", false);
            editor.commit();
            notifyData();
        }
    }

	private void webOpenCommand(String content) {
        Runnable openUrlCommandRun = new WebOpenCommandTask(this, content);
        mHandler.post(openUrlCommandRun);
    }

	private void whenCommand(String content) {
		Runnable whenCommandRun = new WhenCommandTask(this, content);
		mHandler.post(whenCommandRun);
	}

	private void whereCommand(String content) {
		Runnable whereCommand = new WhereCommandTask(this, content);
		mHandler.post(whereCommand);
	}

	/**
	 * All four views are hidden first, so only one pair stays visible. Any status other than
	 * SHOW_BLUETOOTH_VIEW shows the recognize pair.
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

	public View activityToView(Activity activity, Intent intent) {
        // This uses a new manager on each call. A null window from startActivity yields a null
        // return.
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
	
	public void addChatItemVoiceNotify(String sender, final ChatItem item) {
        // The list is refreshed only when addChatItemVoice reports a new item.
        boolean isNew = addChatItemVoice(sender, item);
        if (isNew) {
            notifyData();
        }
    }

    public void addChatItemVoiceNotify(String sender, String text) {
        boolean isNew = addChatItemVoice(sender, text);
        if (isNew) {
            notifyData();
        }
    }
    
    public void addCongratulationView(boolean needVoice) {
        String ks_acct_code = settings.getString("ks_acct_code", null);
        String ksAcctId = settings.getString("ksAcctId", null);
        // The thread starts only when the stored account code passes the check. A missing code
        // reads as null.
        if(StringUtils.isAsciiText(ks_acct_code)){
            CongratulationThread congratulationThread = new CongratulationThread(
                    this, ks_acct_code, ksAcctId, needVoice);
            congratulationThread.start();
        }
    }

    public void addContact(String content) {
        String asr_txt = "";
        String command = "";
        String person_name = "";
        String phoneNum = "";
        try {
            JSONObject data = new JSONObject(content);
            // Missing or JSON-null keys keep their empty-string defaults. An unparsable content is
            // reported and adds nothing.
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
            // The echo item is added without refreshing. The notify call for the contact item
            // below refreshes once for both.
            addChatItem(backItem2);
            ChatItem item = new NewContactChatItem(this);
            item.type = "new_contact";
            item.contact = new ContactInfo2(person_name, phoneNum);
            item.content = mContext.getString(R.string.add_contact_to);
            item.speakText = mContext.getString(R.string.add_contact_to);
            item.shouldSpeak = true;
            addChatItemVoiceNotify(item);
            // Set only when both items were added without an exception.
            isAddContact = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
        }
    }
    
    public void addMusicList(String musicListJSONContent) {
        try {
            JSONObject musicListJSON = new JSONObject(musicListJSONContent);
            // A missing "more_music" array throws. The exception is reported, and the list and
            // page stay unchanged.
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
                            if (StringUtils.isAsciiText(url)) {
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

                        if (StringUtils.isAsciiText(songName)
                                && StringUtils.isAsciiText(url)) {
                            item = new MediaItem();
                            item.name = songName;
                            item.singer = artist;
                            item.isOnline = true;
                            item.url = url;
                            item.duration = file_duration;
                            item.lrcUrl = lrcUrl;
                            list.add(item);
                        }
                    }

                }
                // The page counter advances only when at least one entry was kept. Items are
                // appended to the existing list, not replacing it.
                if (list.size() > 0) {
                    int index = VoiceApplication.getInstance()
                            .getCurrent_music_page();
                    int music_page = index + 1;
    	            VoiceApplication.getInstance().setCurrent_music_page(music_page);
                    getMediaList.addAll(list);
                }
                // The player is refreshed whenever the array was non-empty, even if every entry
                // was skipped.
                if (playMusciLayout != null) {
                    playMusciLayout.updateMusicList(getMediaList);
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
        }
    }
}
