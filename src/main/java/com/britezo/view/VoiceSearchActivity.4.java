package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.britezo.MapPermissionListener;
import com.britezo.VoiceApplication;
import com.britezo.app.SearchResult;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.MiuiGuideManager;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.PermissionState;
import com.britezo.util.SmsUtil;
import com.britezo.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener{

	private int isNeedParseResult = 0;
	Context mContext = null;
	private ConfirmNumberLayout confirm_number_layout = null;
	SendSmsLayout sendSmsLayout = null;
	private PlayMusicLayout playMusciLayout = null;
	RouteNavigationLayout routeNavigation = null;
	Handler mHandler = null;
	AudioManager localAudioManager = null;
	private int defaultimeout;
	private boolean isConfirmNumber = false;
	boolean isAddContact = false;
	private String m_lastCommand = "";
	private boolean isLockScreen,isParseResult;
	private PowerManager.WakeLock wakeLock;
	VoiceSearchScrollView voiceSearchScrollview;
	private RecognizeState m_RecognizeState;
	private TextSizeChangeListener m_TextSizeChange;
	String command_type,getCallName,getCallNum;
	private boolean isMoreCallContact;
	boolean isSendSms,isSendWeibo,isEducation;
	private MainActivityReceiver mainActivityReceiver;
	String call_name_first;
	Runnable r_checkBaiduReturn;
	private void parseSnsMsg(){
		Intent localIntent = getIntent();
		// The intent is acted on only when "sns" is true and "type" holds text. The
		// floating-pressed state is cleared before the weibo view opens.
		if(localIntent != null){
			boolean isSns = localIntent.getBooleanExtra("sns",false);
			if(isSns){
				String type = localIntent.getStringExtra("type");
				if(StringUtils.isAsciiText(type)){
					VoiceApplication.getInstance().setFloatingPressed(false);
					showSendWeibo(type);
				}
			}
		}
	}
	private void pauseMusic(){
		if(playMusciLayout != null){
			if(playMusciLayout.getVisibility() == View.VISIBLE){
				playMusciLayout.hideMusicList();
			}
			// The in-app player is paused only when the application records it as playing. System
			// music is paused in every case.
			boolean ifPlayMusic = VoiceApplication.getInstance().getPlayMusic();
			if(ifPlayMusic){
				playMusciLayout.pause();
			}
		}
		pauseSystemMusic();
	}	
	private void pauseSystemMusic(){
		AudioManager localAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The pause broadcast goes out only while some music stream is active.
		boolean ifMusicActive = localAudioManager.isMusicActive();
		if(ifMusicActive){
			Intent pauseIntent = new Intent();
			pauseIntent.setAction("com.android.music.musicservicecommand.pause");  
			pauseIntent.putExtra("command", "pause");  
			sendBroadcast(pauseIntent);
		}
	}
	/**
	 * Posts to mHandler, so the work runs after parseCommand returns. mHandler must be set first.
	 */
	final void phone(String msg) {
		mHandler.post(new CommandResultTask(this, msg));
	}
	private void phoneSettingCommand(String msg) {
		mHandler.post(new PhoneSettingRunnable(this, msg));
	}
	final void phonefuncCommand(String msg) {
		mHandler.post(new AppCommandRunnable(this, msg));
	}
	private void playMusic(){
		if(playMusciLayout != null){
			// Playback resumes only while the music layout is shown and not already playing.
			int visisble = playMusciLayout.getVisibility();
			if(visisble == View.VISIBLE){
				boolean ifPlayMusic = VoiceApplication.getInstance().getPlayMusic();
				if(!ifPlayMusic){
					playMusciLayout.play();
				}
			}
		}		
	}
	final void parseCommand(String strResult){		
		Log.d("mjh----->", "Result:  " + strResult);
		try {	
			String asr_txt = "";
			JSONObject jsonObj = new JSONObject(strResult);
			if(!jsonObj.isNull("asr_txt")){
				asr_txt = jsonObj.getString("asr_txt");
				// This phrase opens TestActivity only in debug builds. In other builds it
				// continues as an ordinary command.
				if(asr_txt.equals("测试测试")){
					if(CommonUtil.isDebugBuild()){
						Intent testIntent = new Intent(this,TestActivity.class);
						startActivity(testIntent);
						return;
					}
				}
			}
			// A missing "command" throws here, and the outer catch reports the error.
			String command = jsonObj.getString("command");						
			// "ok" and "cancel" go to whichever pending dialog is checked first, so the order of
			// these branches sets priority. Only when no dialog is pending is the phrase echoed
			// back, and only if it matches the localized word.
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
				}else if(isAddContact){
					VoiceActionHandler handler = new VoiceActionHandler(this, 5);
					handler.confirm();
				}else if(asr_txt.equals(ok)){
					addChatItemNotify("back", asr_txt);
				}
			}else if("cancel".equals(command)){
				String cancel = getString(2131493732);
				
				// Cancel checks command_type for SMS, while the ok branch checks the isSendSms
				// flag.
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
				}else if(isAddContact){
					VoiceActionHandler handler = new VoiceActionHandler(this, 5);
					handler.cancel();
				}else if(asr_txt.equals(cancel)){
					addChatItemNotify("back", asr_txt);
					if(confirm_number_layout != null){
						ConfirmNumberLayout.dismiss();
					}					
				}					
			}else{//如果不是确认或取消，先写入聊天内容
				// Other commands run only when writeToBackLayout accepts the text.
				// isNeedParseResult is set before dispatch, so handlers see the new value.
				if(writeToBackLayout(asr_txt)){
					isNeedParseResult = CommonUtil.getCommandType(strResult);
					if ("talk".equals(command)) {							
						// Speech is enabled before talk so the reply is spoken.
						VoiceApplication.getInstance().setShouldSpeak(true);
						talk(strResult);
					}else if("servicetel".equals(command)){
						parseCallNumber(strResult);
					}else if(isSendSms){
						if(!"talk".equals(command)){
							VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
						}						
					}else if ("call".equals(command)) {
						// SCO state is only logged here and does not change the flow.
						if(localAudioManager.isBluetoothScoOn()){
							Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn()");
						}else{
							Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff()");
						}							
						// Records which contact flow started, call or send_sms.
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
						// With playState 2 and no song or singer named, the current track resumes
						// instead of a new music search.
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
						// Bad row numbers throw NumberFormatException and are reported here, so
						// the joke view is not shown.
						try {
							// next_row is only validated as a number
							Long.parseLong(jsonObj.getString("next_row"));
							long page = Long.parseLong(jsonObj.getString("first_row"));
							String title = jsonObj.getString(AppConstants.titleKey);
							// The question is echoed only for the first page. For example,
							// first_row "0" adds it, while first_row "10" does not.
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
							AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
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
						// The second argument is -1 for a general change. The vm_ commands pass 0
						// add, 1 minus, 2 none and 3 reset.
						parseVolumeCommand(strResult, -1);
					}else if ("change_brightness".equals(command)){//亮度设置
						// The brightness commands pass -1 general, 0 add and 1 minus.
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
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		}
	}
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
			}else if(!StringUtils.isAsciiText(str)){
				String content = getString(2131493241);
				addChatItemNotify("local", content);
			}else{
				JSONObject jsonObj = new JSONObject(str);
				if(jsonObj.isNull("command")){
					String content = getString(2131493244); 
					addChatItemNotify("local", content);
				}else{
					String command = jsonObj.getString("command");
					if(!StringUtils.isAsciiText(command)){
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
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		}		
	}

	final void parseQAResult(int code,SearchResult searchResult){
		// A null result is ignored, and the rest runs on its own thread.
		if (searchResult != null) {
			DingCaiThread thread = new DingCaiThread(this, searchResult, code);
			thread.start();
		}
	}

	/**
	 * The locals isSendSms and command_type shadow the fields of the same name, so this method
	 * never changes those fields.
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
			 // Without contact permission, the same message goes to the chat, a short toast and
			 // speech, alongside the MIUI guide. The JSON is not parsed.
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
				    // call_type overwrites command_type_about only after isCall and isSendSms have
				    // been decided, so it cannot change which branch runs below.
				    if(!json.isNull("call_type"))
				    	command_type_about = json.getString("call_type");
				    if(!json.isNull("more_call"))
				    	more_contact = json.getString("more_call");
				    // If none of number, name, num or more_call holds text, all contacts are shown
				    // instead.
				    if((StringUtils.isAsciiText(command_type_number)) || (StringUtils.isAsciiText(command_type)) 
				    		|| ( StringUtils.isAsciiText(asrs)) || ( StringUtils.isAsciiText(more_contact))){
					  if(isCall){
						  if(StringUtils.isAsciiText(more_contact)){
							  showMoreContactList(strResult);
						  }else{
							  phone(strResult);
						  }
					  }else if(isSendSms){
						   // For SMS, any non-null more_call opens the contact list, even an empty
						   // string. Calls need more_call to hold text.
						   if(!json.isNull("more_call")){						   
							   	showMoreContactList(strResult);			
						   }else{
							    // Clears the first-name choice before sending to a single contact.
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
				Toast.makeText(mContext, 2131493087, 0).show();
				TtsPlayer.speak(mContext, mContext.getString(2131493087));
				
			}
		} catch (JSONException e) {
			Log.d("VoiceSearchActivity",e.toString());
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
			voiceSearchScrollview.fullScroll(View.FOCUS_DOWN);
		}
	}
	final void searchNearBy(boolean isDelay){	
		VoiceApplication app = (VoiceApplication)getApplication();
		// The BMapManager is created once and kept on the application, so later searches reuse it.
		if(app.mBMapMan == null){
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new MapPermissionListener());
		}
		NearbyBaiduCallback callback = new NearbyBaiduCallback(this,app,isDelay);
		VoiceApplication.getInstance().getDetailsAddress(callback);
		// A new thread runs r_checkBaiduReturn on every call, after the address request has been
		// issued.
		new Thread(r_checkBaiduReturn).start();
	}
	
	final void sendEduation(String ask,String answer){
		SendEducationThread thread = new SendEducationThread(this,ask,answer);
		thread.start();
	}
	
	private void routeNavigation(String strResult) {
		mHandler.post(new RouteNavigationTask(this, strResult));
	}
	private void replySms(String result){		
		mHandler.post(new SmsContentSendRunnable(this, result));
	}
	private void redialAndCallBack(String result){		
		mHandler.post(new CallbackRedialRunnable(this, result));
	}
	private void resetCallInfo(){
		// Reset to empty strings, not null.
		getCallName = "";
		getCallNum = "";
	}
	private void reconizeState(){
		m_RecognizeState = new VoiceRecognizeState(this);
	}
	private void refreshSpeakIcon(){
		SettingsActivity.setSpeakIconListener(new SpeakIconRefresher(this));
	}
	private void refreshTextSize(){
		m_TextSizeChange = new TextSizeRefresher(this);
		SettingsAdvanceActivity.setTextSizeChangeListener(m_TextSizeChange);
	}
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
		// Maximum priority puts this receiver ahead of lower-priority receivers for ordered
		// broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mainActivityReceiver, filter);
		VoiceApplication.getInstance().setMianReceiver(true);
	}
	/**
	 * Both contact and text must be text. The number comes from sendSmsLayout, not from contact,
	 * and nothing happens while the layout is null.
	 */
	final void sendSms(String contact,String sms){
		if(StringUtils.isAsciiText(contact) && StringUtils.isAsciiText(sms)){
			try {
				
				if(sendSmsLayout != null){
					String phoneNumber = sendSmsLayout.getPhoneNumber();
					if(!StringUtils.isAsciiText(phoneNumber)){
						// No number in the layout sets command_type to "send_sms", so a later
						// cancel is routed to the SMS flow.
						command_type = "send_sms";
						Toast.makeText(this, 2131492973, 0).show();
					}else{
						SmsUtil.init();
						SmsUtil.sendSms(mContext, phoneNumber,sms, true);
						confirmSendSms();
					}					
				}
				
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
			}
		}			
	}
	final void sendSms(String msg) {
		mHandler.post(new SendSmsTask(this, msg));
	}

	private void searchDownloadInfo(String result) {		
		mHandler.post(new TypeValueSearchTask(this, result));
	}

	private void searchHotel(String result) {
		mHandler.post(new HotelSearchTask(this, result));
	}
	private void searchFlyInfo(String result) {
		mHandler.post(new FlightSearchTask(this, result));
	}
	private void searchCommodity(String result) {
		mHandler.post(new CommodityResultTask(this, result));
	}
	private void searchCommodityPrompt(String result) {
		mHandler.post(new TalkResponseTask(this, result));
	}
	final void searchFood() {
		NearbySearchCallback callback = new NearbySearchCallback(this);
		VoiceApplication.getInstance().getDetailsAddress(callback);
	}

	private void resSms(String result){
		mHandler.post(new SmsHandlerNotifyRunnable(this));
	}	
	final void sendEdcuationContent(){
		mHandler.post(new EducationCloseRunnable(this));	
	}	
	
	private void releaseWakeLock(){
		// Only a held lock is released and cleared. An unheld lock stays non-null.
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}		
	}	
	private void restoreScreen(){
		// Writing SCREEN_OFF_TIMEOUT needs the WRITE_SETTINGS permission.
		Settings.System.putInt(VoiceSearchActivity.this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, defaultimeout);  
		isLockScreen =false;
	}
	 private void resumeSystemMusic(){
		Intent pauseIntent = new Intent();  
		// Unlike the pause, this broadcast is sent without checking whether music is active.
		pauseIntent.setAction("com.android.music.musicservicecommand.play");  
		pauseIntent.putExtra("command", "play");  
		sendBroadcast(pauseIntent); 
	}
	
}
