package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.app.StringTriple;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.LoadingDialog;
import com.britezo.event.BluetoothConnObserver;
import com.britezo.event.BluetoothReceiver;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastUtil;
import com.britezo.view.adapters.ChatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice chat screen: a chat list plus overlay layouts for SMS, Weibo, education and picture jokes,
 * which take the list's place while they are in use.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	Context mContext = null;	
	
	ImageView m_ImgBluetooth = null;//蓝牙图片
	private BluetoothConnObserver m_BluetoothConnObserver;//蓝牙连接监听
	
	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	
	SendSmsLayout sendSmsLayout = null;
	
	SendWeiBoLayout sendWeiboLayout = null;
	
	EducationLayout educationLayout = null;

	ScrollListView chatListView = null;
	
	ChatItem lastChatItem = null;	
	
	ChatAdapter adapter = null;
	SharedPreferences settings = null;

	Handler mHandler = null;
	
	AudioManager localAudioManager = null;
	
	String lastResult = "";
	
	private ChatItem mJokeViewItem = null;
	
	private String m_lastCommand = "";
	
    ArrayList jokeItems = null;
    
    long delay ;
    
    VoiceSearchScrollView voiceSearchScrollview;
    
	String command_type;//命令类型，包括拨打电话、发送短信等
	
	String getCallName;
	String getCallNum;
	boolean isSendSms = false;
	boolean isSendWeibo = false;

	boolean isEducation = false;
	
	ChatItem getChatItem;
	
	ImageView maskImageView = null;
	
	Runnable callRunnable;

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
						// 0 is View.VISIBLE.
						voiceSearchScrollview.setVisibility(0);
						
					}
					
					//是发送短信
					isSendSms = true;
					getCallName = name;
					getCallNum = number;
		
					String str = getString(R.string.send_sms_hint) + name;
					
					//添加视图开始编辑短信信息
					sendSmsLayout.showSms(str, name, content);
					
					// Posted instead of run directly, so the scroll happens on a later pass of the
					// message queue, after showSms has changed the views.
					mHandler.post(new ScrollToBottomRunnable(this));
					textToNeedContinueVoice(getSmsRemindStr(name, content));
					//语音发送短信
					VoiceApplication.getInstance().setSmsAsr();
					// lastResult becomes {"call_name": name, "call_num": number}, and command_type
					// "send_sms"; both are set only when the SMS layout exists.
					JSONObject localJSONObject = new JSONObject();
					localJSONObject.put("call_name", name);
					localJSONObject.put("call_num", number);
					lastResult = localJSONObject.toString();
					command_type = "send_sms";
				}
			}
			catch (JSONException e)
			{
				AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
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
			
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}
		
		//文本内容不为空
		else
		{
			// Empty or whitespace-only text is treated like null: prompt to repeat, restart
			// wake-up, disconnect.
			if (!text.equals("") && !text.trim().equals(""))
			{
				// Only this overload records the command in the history.
				CommonUtil.saveCommandHistory(mContext, text);
				
				LoadingDialog dialog = LoadingDialog.show(this);
				LoadingDialog.setText(getString(R.string.sending));
				// Not cancelable, so the back key cannot dismiss the dialog while the request
				// thread runs.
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
			if( !text.equals("") && !text.trim().equals("") ){
				LoadingDialog dialog = LoadingDialog.show(this);
				LoadingDialog.setText(getString(R.string.sending));
				dialog.setCancelable(false);
				dialog.show();
				// Same checks as the two-argument version, but it neither saves history nor uses
				// the plain request thread.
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
		// Sends only while the layout is visible and reports ready; with an empty type or content
		// nothing changes and the layout stays open.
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
				
				// The picture path is read before clear() is called on the layout.
				String picPath = sendWeiboLayout.getPicPath();
				Log.d("msg","==path:" + picPath);
				sendWeiboLayout.clear();
				
				if (mHandler != null) {
					mHandler.post(new OpenWeiboLayoutTask(this));
				}
				
				String appUrl = getString(R.string.share_download_url,
						CommonUtil.getDownloadUrl(VoiceApplication.getInstance()));
				
				// The app icon is optional; strIconpath stays null when temp.png is absent.
				File appicFile = new File(AppConstants.appDataDir, "temp.png");
				String strIconpath = null;
				if (appicFile.exists()) {
					strIconpath = appicFile.getAbsolutePath();
				}
				// Both tasks go through mHandler, and this one is delayed 100 ms, so
				// OpenWeiboLayoutTask runs first.
				mHandler.postDelayed(new SinaWeiboSendTask(this, type, getContent, picPath, appUrl, strIconpath), (long)100);
			}
		}
	}

	/**
	 * <br>功能简述:设置蓝牙连接状态
	 */
	private void setBluetoothConnState() {
		Log.i("VoiceSearchActivity", "getBtState : " + VoiceApplication.getInstance().getBtState());
		
		if (VoiceApplication.getInstance().getBtState()) {
			m_ImgBluetooth.setVisibility(View.VISIBLE);
		}
		
		else {
			m_ImgBluetooth.setVisibility(View.GONE);
		}
		
		// The observer is registered with BluetoothReceiver on every call, after the icon shows
		// the current state.
		m_BluetoothConnObserver = new BluetoothStateListener(this);
		BluetoothReceiver.addObserver(m_BluetoothConnObserver);
		
	}

	/**
	 * <br>功能简述:设置相机微博图片
	 */
	private void setCameraWeiboImage(){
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
		// "close" leaves ringer and vibration settings unchanged; the AudioManager is fetched once
		// from the application context and kept.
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
		Drawable localDrawable = null;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.things_view_chat_page);
		// "bg" holds either an index into ringIconResIds or an image path. E.g. "2" loads
		// ringIconResIds[2] when the array has at least 3 entries; a negative or too large index
		// falls back to entry 0.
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
				Bitmap localBitmap = BgActivity.decodeBitmap(
						path, getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
				// Text that is not an integer is decoded as a file, scaled to the display's width
				// and height; a failed decode also falls back.
				if (localBitmap != null) {
					localDrawable = new BitmapDrawable(localBitmap);
				}
			}
		}
		
		if (localDrawable == null) {
			localDrawable = getResources().getDrawable(AppConstants.ringIconResIds[0]);
			// The fallback is written back as "0", so later starts load the built-in background
			// without trying the old value again.
			settings.edit().putString("bg", "0").commit();
		}
		linearLayout.setBackgroundDrawable(localDrawable);
	}

	/**
	 * <br>功能简述:设置微博图片
	 */
	private void setWeiboImage() {
		// The picture is attached only if the file exists and the Weibo layout is showing.
		String pictruePath = new File(AppConstants.appDataDir, "camear_temp.png").getAbsolutePath();
		if (StringUtils.fileExists(pictruePath) &&
				sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.setImage(pictruePath);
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

		final Intent intent = new Intent(Intent.ACTION_SEND);
		// A PNG stream is attached only when the path names an existing file; text/plain is used
		// only when the path is null or empty.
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
		
		// Needed because ctx may not be an Activity, and starting an activity from another kind of
		// context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(Intent.createChooser(intent, title));
	}


	/**
	 * @param name
	 */
	private void show(String name) {
		mHandler.post(new OpenContactRunnable(this, name));
	}

	/**
	 * @param data
	 */
	private void showAlbumImage(Intent data) {
		if (data != null) {
			mHandler.post(new PickedImageResultTask(this, data));
		}
	}

	/**
	 * <br>功能简述:显示所有联系人
	 * @param name
	 */
	private void showAllContact(String name) {
		mHandler.post(new ContactQueryTask(this,name));

	}
	
	/**
	 * <br>功能简述:显示取消呼叫
	 * @param name
	 * @param number
	 */
	final void showCancelCall(String name, String number) {
		// Name and number are both required; otherwise no suggestion is shown and no call is
		// scheduled.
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
				// Bluetooth SCO routing is switched on only when a Bluetooth connection is
				// reported.
				AudioManager localAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				localAudioManager.setBluetoothScoOn(true);
				localAudioManager.setMode(6);
			}
			
			// callRunnable runs after 3000 ms unless it is removed from mHandler first.
			delay = 3000;
			mHandler.postDelayed(callRunnable,delay);
		}
		
	}
	
	//显示教育视图
	final void showEducation() {
		// Both the chat item and the layout are required; visibility is switched only if the
		// layout is hidden, while the callback and first text are set on every call.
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
			educationLayout.setFirstText(getChatItem.firstText);
			
			mHandler.post(new ScrollToBottomRunnable2(this));
		}
	}
	
	private void showError(int errorId) {
		mHandler.post(new ShowPromptRunnable(this, errorId));
	}

	/**
	 * <br>功能简述:显示热线电话
	 * @param command
	 * @param result
	 */
	final void showHotlineCallList(String command, String result) {
		
		// result must be a JSON array; an empty array adds nothing, and any exception is reported
		// instead of thrown.
		try {
			JSONArray localJSONArray = new JSONArray(result);
			int len = localJSONArray.length();
			if (len > 0)
			{
				String text = getString(R.string.notice_announce_text_before) + command;
				// The "[]" placeholder is replaced by the entry count, e.g. 3 entries turn "[]"
				// into "3".
				String a = getString(R.string.notice_announce_text_after).replace("[]", len + "");
				
				addChatItem("back", text);
				addChatItemVoiceNotify("local", a);
				
				ChatItem localChatItem = new ErrorChatTask(this);
				localChatItem.type = "hotline_call";
				localChatItem.tip = getResources().getString(R.string.hotline_call_tip);
				localChatItem.appInfos = new ArrayList<AppInfo2>();
				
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
					
					// Only entries with both a name and a phone are listed.
					if (!"".equals(servName) && !"".equals(servPhone)) {
						localAppInfo.icon = getResources().getDrawable(R.drawable.hotline_call_icon);
						localAppInfo.iconVisible = true;
						localAppInfo.name = servName;
						localAppInfo.number = servPhone;
						localAppInfo.dialNumber = servPhone;
						
						localChatItem.appInfos.add(localAppInfo);
					}
				}
				
				// The hotline list is added after the loop, so an exception inside the loop keeps
				// it out of the chat.
				addChatItemNotify(localChatItem);
			}
		}
		catch (Exception e)
		{
			AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * <br>功能简述:显示笑话图片
	 * @param returnValue
	 * @param msg_id
	 */
	private void showJokeView(String returnValue,long msg_id)
	{
		
		String title = "";
		JSONObject object = null;
		
		try
		{
			object = new JSONObject(returnValue);
			if (!object.has("joke_msgs"))
			{
				// With msg_id 0 a failure is spoken in the chat; any other msg_id shows it only as
				// a toast.
				if (msg_id == 0)
					addChatItemVoice("local", getString(R.string.get_jokeview_failed));
				else
					ToastUtil.getInstance(mContext).show(getString(R.string.get_jokeview_failed));
				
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
					
					// Items are appended to jokeItems; this method never clears it, and the item
					// text below is taken from entry 0.
					jokeItems.add(item);
				}
			}
			else {
				//如果msg_id为0,则在聊天窗口所给出的提示为get_jokeview_failed
				if (msg_id == 0) {
					addChatItemVoice("local", getString(R.string.get_jokeview_failed));
				}
				else {
					ToastUtil.getInstance(mContext).show(getString(R.string.get_jokeview_failed));
				}
				
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		List mRecommendList = getmRecommendEntitys(object);
		
		if (msg_id == 0)
		{
			//设置笑话显示布局,并将请求成功的数据显示在界面上
			mJokeViewItem = new MuteChatItem(this);
			
			//设置被加载的数据
			if (picture_jokeview_layout != null)
				picture_jokeview_layout.rebuildAdapter();
			
			mJokeViewItem.type = "joke";
			mJokeViewItem.jokeList = jokeItems;
			mJokeViewItem.text = ((StringTriple)jokeItems.get(0)).getSecond();
			mJokeViewItem.readAloud = true;
			mJokeViewItem.expandable = true;
			
			mJokeViewItem.recommendList = mRecommendList;
			mJokeViewItem.hint = getString(R.string.tip_joke);
			
			addChatItemVoiceNotify(mJokeViewItem);
		}
		
		else
		{
			// A nonzero msg_id reuses mJokeViewItem, so it expects an earlier call with msg_id 0
			// to have created it.
			if (adapter.getMessages().contains(mJokeViewItem))
			{
				// While the joke item is still in the adapter, only the next joke is shown;
				// otherwise the item is added to the chat again.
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
				mJokeViewItem.jokeList = jokeItems;
				mJokeViewItem.text = ((StringTriple)jokeItems.get(0)).getSecond();
				mJokeViewItem.expandable = true;
				mJokeViewItem.readAloud = true;
				mJokeViewItem.recommendList = mRecommendList;
				
				mJokeViewItem.hint = getString(R.string.tip_joke);
				addChatItemVoiceNotify(mJokeViewItem);
			}
		}
	}
	
    /**
     * <br>功能简述:jokeview添加遮罩
     * <br>功能详细描述:jokeview添加遮罩
     */
	final void showMask(int resId){
		FrameLayout rootFrameLayout = (FrameLayout)findViewById(R.id.root_framelayout);
		// The mask is created only once; later calls do nothing, even with another resId, until
		// the click listener takes it off.
		if(maskImageView == null){
			maskImageView = new ImageView(mContext);
			maskImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			Drawable alphaDrawable = getResources().getDrawable(resId);
			// 255 makes the drawable fully opaque.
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
		// Expects a JSON object with "command" and "more_call"; missing either throws, and any
		// exception ends the method before dealWithListPhoneRecord runs.
		try{			
			JSONObject returnObject = new JSONObject(data);
			m_lastCommand = returnObject.getString("command");
			if (!returnObject.isNull("asr_txt")){
				addChatItemNotify("back",returnObject.getString("asr_txt"));
			}

			boolean isMatchContact = false;
			if(!returnObject.isNull("is_match_contact")){
				isMatchContact = returnObject.getBoolean("is_match_contact");
			}
			JSONArray moreCall = returnObject.getJSONArray("more_call");

			ArrayList<ContactGroup> listContact = new ArrayList<ContactGroup>();
			for (int i = 0; i < moreCall.length(); ++i){
				JSONObject tmp = moreCall.getJSONObject(i);

				// Matched contacts are grouped by call_name; a number already in the group is
				// skipped. E.g. entries (A, 1), (A, 2), (A, 1) give one group A with phones 1 and
				// 2.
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
							for (Pair<String,String> p : contactGroup.getPhones()) {
								if(p.first.equals(callNum)){
									contain = true;
									break;
								}
							}
							if(!contain){
								Pair<String,String> pair = new Pair<String, String>(callNum,phoneType);
								contactGroup.getPhones().add(pair);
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
						contacGroup.setPhones(listPhone);
						
						listContact.add(contacGroup);
					}
					
					continue;
				}
					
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
				// callType stays -1 when call_type is missing, empty or not an integer, and then
				// the lookup ignores the type.
				if(callType == -1){
					contactGroup = AsrManager.getInstance().findContacts(num);
				}else{
					contactGroup = AsrManager.getInstance().findContactsByType(num,callType);
				}
				
				Log.d("Raphael.liu", contactGroup.getName() +",Size:"+contactGroup.getPhones().size());
				//合并同名联系人的号码
				boolean isHasMerge = false;
				// Groups with the same name are merged; Pair.contains compares number and type, so
				// the same number with another type is added again.
				for(ContactGroup temp : listContact){
					if(temp.getName().equals(contactGroup.getName()))
					{
						isHasMerge = true;
						for (Pair<String,String> pair : contactGroup.getPhones()) {
							if(!temp.getPhones().contains(pair)){
								temp.getPhones().add(pair);
							}
						}
					}
				}
				if(!isHasMerge) listContact.add(contactGroup);
			}

			dealWithListPhoneRecord(listContact);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
}
