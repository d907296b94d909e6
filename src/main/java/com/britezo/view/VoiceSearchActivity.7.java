package com.britezo.view;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.app.LabelSet;
import com.britezo.app.TimedEntries;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastUtil;
import com.britezo.view.adapters.ChatAdapter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static instance used as the Context in doPhoneSetting.
	 */
	static VoiceSearchActivity m_ins = null;
	private static int[] threeTips = { R.string.no_first_name,
			R.string.no_second_name, R.string.no_third_name };
	Context mContext = null;

	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	ShowPlayNewsLayout play_news_layout = null;

	ChatAdapter adapter = null;

	SharedPreferences settings = null;

	Handler mHandler = null;

	String saveSmsContent;

	AudioManager localAudioManager = null;

	private ChatItem mJokeViewItem = null;
	private ChatItem mNewsViewItem = null;
	
	private ChatItem mSuggestListItem=null;
	
	
	private ArrayList m_lastListContact = new ArrayList();
	
	
	private String m_lastCommand = "";
	
	private ArrayList newsLists = new ArrayList();
	
	
	private long delay_wait;

	public void autoConnectNetWork() {
		delay_wait = 100;
		showDialog(4);

		
		// commit() writes synchronously, so the flag is already stored when the retry task runs.
		settings.edit().putBoolean("aoto_connect_mobile", true).commit();
		// With delay_wait at 100 the retry runs after 100 * 150 = 15000 ms, that is 15 seconds
		// after the dialog appears.
		mHandler.postDelayed(new NetworkRetryTask(this), delay_wait * 150);
	}

	public void browserSearchByKeyToInlay(String keyword, String searchType) {
		String url = CommonUtil.buildSearchUrl(keyword, searchType);
		// Prefix a scheme when the built address has none
		showWebView(StringUtils.isAsciiText(url) && !url.startsWith("http") ? "http://" + url : url, null);
	}

	/**
	 * cmd "open" switches the setting on; any other value switches it off. tag selects the
	 * setting, and chatBack is echoed as the user's line first.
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
			// Decides by whether any connection is active at the moment.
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
			// resultFlag is set only when the current state differed and a change was requested.
			// Otherwise tip keeps its earlier value, and the unsupported message is shown when tip
			// fails StringUtils.isAsciiText.
			if (resultFlag == 1) {
				tip = CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins);
				
			}
			addChatItemVoiceNotify("local", !StringUtils.isAsciiText(tip) ? getString(R.string.unsupport) : tip);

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
			addChatItemVoiceNotify("local", !StringUtils.isAsciiText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("WIFI".equals(tag))// WIFI网络
		{
			WifiManager wm=(WifiManager) m_ins.getSystemService(Context.WIFI_SERVICE);
			boolean bEnable = NetworkUtil.isWifiConnected(m_ins);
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
			addChatItemVoiceNotify("local", !StringUtils.isAsciiText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("FLY_MODE".equals(tag))// 飞行模式
		{
			boolean bEnable = CommonUtil.isAirplaneModeOn(m_ins);
			if (bType && !bEnable) {
				// The setting is written first, then broadcast so receivers pick up the new
				// airplane mode.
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
			addChatItemVoiceNotify("local", !StringUtils.isAsciiText(tip) ? getString(R.string.unsupport) : tip);

		} else if ("STD_MODE".equals(tag))// 标准模式
		{
			// Profiles can only be switched on; a request to turn one off is answered as
			// unsupported.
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
			addChatItemVoiceNotify("local", !StringUtils.isAsciiText(tip) ? getString(R.string.unsupport) : tip);
		}
		else if ("VOLUME".equals(tag))// 音量调节
		{
			
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			
			// The request codes 202, 203, 205 and 206 tell the returning settings screens apart.
			openPhoneSetting("com.android.settings.SoundSettings",
					202);
		} else if ("BRIGHTNESS".equals(tag))// 屏幕亮度
		{
		
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			openPhoneSetting("com.android.settings.DisplaySettings",
					203);
		} else if ("GPS".equals(tag))// GPS设置
		{
	
			// No chat reply is added before opening location settings.
			startActivityForResult(new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS"),
			205);
		} else if ("CLOSE".equals(tag))// 关闭
		{

		} else if ("RING".equals(tag))// 铃声
		{
			addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
			
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true); // 显示系统默认声音
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false); // 不显示"静音"选项
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, true); // 设置当前选项
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			startActivityForResult(intent, 206);

		} else if ("SHOCK".equals(tag))// 震动
		{

			// Created lazily from the application context and reused afterwards.
			if (localAudioManager == null) {
				localAudioManager = (AudioManager) this.getApplicationContext()
						.getSystemService(Context.AUDIO_SERVICE);
			}
			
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
				
				// Keeps the ringer mode from before vibration so turning vibration off can restore
				// it.
				VoiceApplication.getInstance().setRingMode(ringMode);
		
			} else if (!bType
					&& ringMode == AudioManager.RINGER_MODE_VIBRATE) {
				
				
				addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.done, chatBack, m_ins));
				
		
				int tempMode = VoiceApplication.getInstance().getRingMode();
				// A saved mode of vibrate would leave vibration on, so normal is used instead.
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
	 * True when the device reports an ID or one was saved earlier.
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
	 * Stores the given list itself as m_lastListContact, not a copy. Several contacts: names the
	 * first three, but only when getBtState() is true. One contact with one number: sends the
	 * saved SMS when the last command was "send_sms"; otherwise it returns call_name/call_num as
	 * JSON, and the finally block announces that contact and offers to call. One contact with
	 * several numbers: asks which number to use. Empty list: says busy and returns "". Exceptions
	 * are swallowed.
	 */
	@SuppressWarnings("unchecked")
	public String dealWithListPhoneRecord(final ArrayList type) {

		String strOneContact = "";
		ChatItem chatItem = new PhoneRecordItem(this);
		try {

			this.m_lastListContact = new ArrayList();
			m_lastListContact = type;

			StringBuffer sb = new StringBuffer();

			if (m_lastListContact.size() > 1) {

				sb.append(this.getString(R.string.strListPhoneBook));
				final int TIP[] = { R.string.no_first_name,
						R.string.no_second_name, R.string.no_third_name };

			
			
				boolean connected = VoiceApplication.getInstance().getBtState();
				if (connected) {
					// Bounded by TIP.length, so at most three names are read out even for longer
					// lists.
					for (int i = 0; i < m_lastListContact.size()
							&& i < TIP.length; i++) {
						String n = ((ContactGroup) m_lastListContact.get(i))
								.getName();

						sb.append(this.getString(TIP[i])).append(n);
					}

				}

				sb.append(this.getString(R.string.strTapSpeakMobile));

				// Marks the prompt as waiting for the user's pick.
				chatItem.awaitingChoice = true;
				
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
						
						// The finally block still runs. strOneContact is empty here, so only
						// scrollDown() happens there.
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
					// Numbers are read out only when there are three or fewer; otherwise only the
					// count and the key prompt are given.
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
								// Example: "0123456789" is read as "6789".
								sb.append(this.getString(TIP[i])).append(
										this.getString(2131493549))
										.append(n);
							}

						}

					}

					sb.append(this
							.getString(R.string.strListPhoneBookPressKey));
					
					chatItem.awaitingChoice = true;
					

				}
				

				
			}
			else{
				
				addChatItemVoice("local",
						this.getString(
								R.string.datas_busy_or_wait_and_retry));
				return "";
				
			}
			

			chatItem.text = sb.toString();
			addChatItemVoice("local", chatItem);
			
			// Follows the prompt and carries the whole contact list with the command, so the
			// choice can be acted on later.
			ChatItem msg = new MoreCallItem(VoiceSearchActivity.this);
			msg.type = "expand_morecall";
			msg.command = m_lastCommand;
			msg.moreText = getResources().getString(R.string.morecall);
			if (msg.contacts == null) {
				msg.contacts = new ArrayList();
			} else {
				msg.contacts.clear();
			}
			msg.contacts.addAll(m_lastListContact);
			addChatItemNotify(msg);
		


		} catch (Exception e) {
		} finally {
			// Runs on every path, including the early returns. Only the single-contact call path
			// leaves strOneContact non-empty.
			try {
				
				// A single contact with a single number is announced and offered for calling
				if(StringUtils.isAsciiText(strOneContact))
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
	 * first_row selects the page. asr_txt is echoed only for the first page, and each parsed page
	 * is appended to newsLists. After a JSONException the display step still runs on what
	 * newsLists already holds.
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

				ToastUtil.getInstance(mContext)
						.show(this.getString(R.string.chat_error_try));

				return;
			}

			JSONArray joke_msgs = jsonObj.getJSONArray("joke_msgs");
			final String show24ShiTitle = jsonObj.has(AppConstants.newsTitleKey) ? jsonObj
					.getString(AppConstants.newsTitleKey) : lb_showexcept;

			final int jokeSize = joke_msgs.length();
			if (jokeSize == 0) {

				ToastUtil.getInstance(mContext)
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
			tg.title = show24ShiTitle;
			newsLists.add(tg);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Stays 0 for the first page, so a first page always builds a new news item. A later page
		// builds one only while newsLists holds a single group.
		long newsItemSize = 0;
		if (0 != firstRow)
			newsItemSize = newsLists.size();
		if (newsItemSize == 1 || newsItemSize == 0) {
			mNewsViewItem = new NewsViewItem(this);

			if (play_news_layout != null)
				play_news_layout.reset();
			mNewsViewItem.type = "news";

			mNewsViewItem.newsLists = newsLists;

			// The spoken text is the message plus digest of the first entry of the first stored
			// group.
			mNewsViewItem.text = ((LabelSet) ((TimedEntries) newsLists.get(0)).entries
					.get(0)).message
					+ ((LabelSet) ((TimedEntries) newsLists.get(0)).entries.get(0)).digest;

			mNewsViewItem.speakable = true;

			mNewsViewItem.playable = true;
			mNewsViewItem.tip = getString(R.string.justread);
			addChatItemVoiceNotify(mNewsViewItem);
		} else {
			// Later pages go to the existing news view only while it is still in the adapter;
			// otherwise mNewsViewItem is refilled and posted again.
			if (adapter.getItems().contains(mNewsViewItem)) {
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

				mNewsViewItem.newsLists = newsLists;

				mNewsViewItem.text = ((LabelSet) ((TimedEntries) newsLists.get(0)).entries
						.get(0)).message
						+ ((LabelSet) ((TimedEntries) newsLists.get(0)).entries.get(0)).digest;

				mNewsViewItem.speakable = true;

				mNewsViewItem.playable = true;
				mNewsViewItem.tip = getString(R.string.justread);
				addChatItemVoiceNotify(mNewsViewItem);
			}
		}
	}

	/**
	 * need_speak wins. Otherwise listening restarts only when Wi-Fi is enabled or need_talk is
	 * set, and isNeedInBth is passed through to mikeRecPressed.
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

	public void excelReceiverBanlanceAction(String action, Intent intent) {
		if (action.equals("com.britezo.balance_detail_action")) {
			showBalanceLayout(intent);
		}
	}

	public void excelAutoSpeak() {
		// An index of 0 does not count, so an item at the top of the list is never auto-spoken.
		// The joke view is tried before the news view.
		final int joke_index = adapter.getItems().indexOf(mJokeViewItem);

		if (mJokeViewItem != null && adapter != null && joke_index > 0
				&& picture_jokeview_layout != null) {
			picture_jokeview_layout.startAutoSpeak();
		} else {
			final int news_index = adapter.getItems().indexOf(mNewsViewItem);

			if (mNewsViewItem != null && adapter != null && news_index > 0
					&& play_news_layout != null) {
				play_news_layout.startAutoSpeak();
			}
		}
	}

	/**
	 * web_url defaults to an empty string when absent. Any failure is reported through analytics
	 * instead of being shown.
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
					.reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
		
		}
	}

	/**
	 * Only the final batch is shown; a null result or an earlier batch is ignored. No suggestions
	 * gives the no-address tip.
	 */
	public void addSuggestListItem(boolean isLast,MKSuggestionResult result){
		
		if( result !=null  && isLast){

			int size=result.getSuggestionNum();
			List items = new ArrayList();
			if(size>0){
				for(int i=0;i<size;i++)
				{
					items.add(result.getSuggestion(i).key);
					
				}
			}
			if(items.size()>0){
				mSuggestListItem = new SuggestListItem(this);
			    mSuggestListItem.selectItems = items;
			    mSuggestListItem.title = mContext.getString(R.string.gpscommand_key);
			    mSuggestListItem.type = "select_layout";
				addChatItemNotify(mSuggestListItem);
			}else{
				addChatItemVoiceNotify("local", getString(R.string.no_address_tip));
			}
		
			
		}
		
	}
	
}
