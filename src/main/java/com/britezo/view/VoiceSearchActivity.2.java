package com.britezo.view;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactInfo;
import com.britezo.app.Memo;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.database.MemoDao;
import com.britezo.dialog.LoadingDialog;
import com.britezo.service.FloatService;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.AsrManager;
import com.britezo.util.AudioPlayer;
import com.britezo.util.CallMgr;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.PinyinUtil;
import com.britezo.util.SmsUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;
import com.britezo.view.adapters.ChatAdapter;
import com.britezo.view.adapters.SearchResultAdapter;
import com.britezo.view.memo.MemoActivity;
import com.britezo.view.memo.MemoReminder;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	static VoiceSearchActivity m_ins = null;

	private WindowManager m_WManager;
	private WindowManager.LayoutParams m_WmParams;
	private View m_WmView;
	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;
	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;

	Context mContext = null;

	LoadingDialog initEngineDialog;

	private Button m_BtnLeftSign = null;
	private Button m_BtnRightSign = null;

	AddContactLayout add_contact_layout = null;

	SendSmsLayout sendSmsLayout = null;

	private PlayMusicLayout playMusciLayout = null;

	private LyricView mLyricView = null;

	RouteNavigationLayout routeNavigation = null;

	SendWeiBoLayout sendWeiboLayout = null;

	EducationLayout educationLayout = null;


	ScrollListView chatListView = null;

	ChatItem lastChatItem = null;

	ChatAdapter adapter = null;

	SharedPreferences settings = null;

	Handler mHandler = null;

	private int session_status = 0;// session status

	private ChatItem mWebViewItem = null;
	private ChatItem mJokeViewItem = null;
	private ChatItem mNewsViewItem = null;
	private ChatItem mConfirmViewItem = null;
	private ChatItem mknowledgeItem = null;
	private ChatItem mSuggestListItem = null;

	
	private View chatview;

	private boolean isConfirmNumber = false;

	boolean isAddContact = false;
	private boolean isSendContact = false;

	// Joke view list bean
	ArrayList jokeItems = null;

	// News view list bean
	private ArrayList newsLists = new ArrayList();

	private boolean isInInitEngine;

	VoiceSearchScrollView voiceSearchScrollview;

	boolean isSendSms;

	boolean isSendWeibo;

	String saveSmsContent;

	ChatItem deleteChatItem;

	private void analytics() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		// Release builds start an analytics session. Debug builds instead run logcat as a root
		// command in the background, writing to kuaishuo.log in the storage path.
		if (!CommonUtil.isDebugBuild())
			AnalyticsFactory.getAnalytics().startSession(this);
		else {
			// 产生logcat日志
			CommonUtil
					.execRootCommand("logcat -f "
							+ StringUtils.getStoragePath() + File.separator
							+ "kuaishuo.log" + " &");
		}

		
		UmengUpdateAgent.update(this);

		AnalyticsFactory.getAnalytics().syncConfig(this);
		AdProviderFactory.createProvider();
	}

	
	private void appendAddContactContent(String name) {
		if (null != add_contact_layout) {
			add_contact_layout.appendContent(name);
		}
	}

	private void appendConfirmContent(String name) {

		if (null != mConfirmViewItem) {
			mConfirmViewItem.content = name;
			notifyData();
		}
	}

	final void appendEducationContent(String educationName) {
		if (StringUtils.isAsciiText(educationName)
				&& null != educationLayout
				&& educationLayout.getVisibility() == android.view.View.VISIBLE) {
			educationLayout.appendSecondText(educationName);
			AudioPlayer.playRawResource(this, R.raw.tts_action);
		}
	}

	final void appendSmsContent(String name) {
		// Text is appended only while the SMS layout is visible. The reminder is then spoken again
		// with the current number and name.
		if (StringUtils.isAsciiText(name) && null != sendSmsLayout
				&& sendSmsLayout.getVisibility() == android.view.View.VISIBLE) {
			sendSmsLayout.appendContent(name);
			textToNeedContinueVoice(getSmsRemindStr(sendSmsLayout.getNumber(),
					sendSmsLayout.getName()));
		}
	}

	final void appendSnsContent(String name) {
		if (StringUtils.isAsciiText(name) && null != sendWeiboLayout
				&& sendWeiboLayout.getVisibility() == android.view.View.VISIBLE) {
			sendWeiboLayout.appendContent(name);
			AudioPlayer.playRawResource(this, R.raw.tts_action);
		}
	}

	final void appnameMemo(String op, String result) {

		int findNumber = 0;
		addChatItem("back", result);

		// Only "close" deletes memos. Any other op opens MemoActivity.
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

	private void browserSearch(String keyword) {

		Runnable r = new BrowserSearchTask(this, keyword);
		mHandler.post(r);
	}

	final void calcelCall() {

		// delete the prompt item firstly;

		if (null != lastChatItem) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}
		resetCallInfo();
		String failedMessage = getString(R.string.call_failed_message);
		addChatItemVoiceNotify("local", failedMessage);
	}

	/**
	 * Synchronized so concurrent callers cannot both consume lastChatItem. The prompt entry is
	 * removed before the call is placed.
	 */
	final synchronized void callPhone(final String number) {

		// delete the prompt item firstly;
		if (null != lastChatItem) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}
		CallMgr.getInstance().makeCall(this, number);
	}

	private void cancelNotifyIcon() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The id passed here must match the id used when the notification was posted.
		notificationManager.cancel(2);
	}

	final void cancelSendEdcuationContent() {
		mHandler.post(new CancelEducationRunnable(this));
	}

	final void cancelSendSms() {
		if (isSendSms) {
			// The saved SMS text is cleared before the layout is closed, so a cancelled message is
			// not restored later.
			saveSmsContent = "";
			colseSendSms();
			String cancelText = getString(R.string.cancle);
			String reminder = getString(2131493202);
			addNoEducationItem(cancelText);
			addChatItemVoiceNotify("local", reminder);
		}
	}

	final void cancelSendWeibo() {
		// The cancel acts only while the weibo layout is visible, so a repeated cancel is a no-op.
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

	private void checkLocation() {
		int count = 0;
		// Polls for a city name at most 6 times (count 0 through 5), sleeping one second each
		// time. This blocks the calling thread for up to about 6 seconds. An interrupt ends the
		// polling early.
		try {
			while (!StringUtils.isAsciiText(VoiceApplication.getInstance()
					.getCityName()) && count <= 5) {
				new VoiceApplication();

				Thread.sleep(1000);
				count++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void checkNetWork() {

		// Both dialogs appear only while the stored hasContactKey value is empty.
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
				// Without a network the dialog cannot be dismissed by back. Its negative button
				// finishes the activity.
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

	private void checkPlayMusicStatus() {
		// The paused state is shown when the music panel is still visible but the application
		// reports that nothing is playing.
		if (null != playMusciLayout
				&& playMusciLayout.getVisibility() == android.view.View.VISIBLE
				&& !VoiceApplication.getInstance().getPlayMusic()) {
			playMusciLayout.showPausedState();
		}
	}
	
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

	private void confirmSendSms() {
		if (isSendSms) {
			// Confirming also discards the saved SMS text after the send step.
			saveSmsContent = "";
			colseSendSms();
			String confirmText = getString(2131493363);
			String reminder = getString(2131493058);
			addNoEducationItem(confirmText);
			addChatItemVoiceNotify("local", reminder);
		}
	}

	private void connWifi() {
		// Wi-Fi is switched on only when alarms are enabled and Wi-Fi is not already connected.
		if (CommonUtil.isAlarmEnabled()
				&& !NetworkUtil.isWifiConnected(VoiceSearchActivity.this)) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wm.setWifiEnabled(true);
		}
	}

	/** 确定用户说的联系人姓名是否存进联系人 */
	final void contact_action_Ok() {

		TtsPlayer.stopSpeaking();

		if (null != add_contact_layout) {
			add_contact_layout.finishInput();
		}

		// This branch reads add_contact_layout without a null check, so isAddContact must only be
		// set while that layout exists.
		if (isAddContact) {

			String mobile = add_contact_layout.getFirstInput();
			String name = add_contact_layout.getSecondInput();
			// When both inputs are empty, the method returns without clearing isAddContact or
			// isSendContact. The layout stays open for another try.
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

		if (isSendContact) {
			String contactText = add_contact_layout.getFirstInput();
			String targetText = add_contact_layout.getSecondInput();
			// Sending a contact card needs both fields. The first input names the contact whose
			// card is sent. The second names the recipient, whose phone number receives the SMS.
			if (contactText.length() != 0 && targetText.length() != 0) {
				deleteView("trans_contact", true, 0);
				isSendContact = false;

				AsrManager instance = AsrManager.getInstance();
				String string = PinyinUtil.toPinyin(contactText, false);
				ContactInfo contact1 = AsrManager.getFirstContact(
						instance.matchContacts(string, contactText, false, -1, true));

				AsrManager instance2 = AsrManager.getInstance();

				String string2 = PinyinUtil.toPinyin(targetText, false);
				ContactInfo contact2 = AsrManager.getFirstContact(
						instance2.matchContacts(string2, targetText, false, -1, true));

				String replayText;
				// A missing card contact is reported before a missing recipient. Only the first
				// failure is spoken.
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
							contact2.getPhoneNumber());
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
				ToastHelper.getInstance(mContext).show(
						mContext.getString(2131493296));
			}
		}
	}

	final void contact_action_cancel() {
		TtsPlayer.stopSpeaking();
		if (null != add_contact_layout) {
			add_contact_layout.finishInput();
		}

		String reminder = "";
		// If both flags are set, the send-contact reminder overwrites the add-contact one.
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
		m_WManager = (WindowManager) m_ins.getApplicationContext()
				.getSystemService("window");
		m_WmParams = new WindowManager.LayoutParams();
		// A system alert overlay window. NOT_FOCUSABLE keeps key input going to other windows.
		// NOT_TOUCH_MODAL lets touches outside the view pass to windows behind it.
		m_WmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		m_WmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		m_WmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		m_WmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// RGBA_8888 gives the overlay an alpha channel. The view is only inflated here and is not
		// yet added to the window manager.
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

	private boolean deleteChatItem(ChatItem item) {
		boolean result = false;
		if (adapter.getMessages() != null && null != item) {
			result = adapter.getMessages().remove(item);
			adapter.notifyDataSetChanged();
		}
		return result;
	}

	final void deleteChatItemNotify(ChatItem item) {

		if (null != item) {
			if (deleteChatItem(item)) {
				notifyData();
			}
		}

	}

	/**
	 * Removes the confirm item and the two entries above it, highest index first. A confirm item
	 * at 5 removes 5, 4 and 3. ASR is reset and isConfirmNumber cleared only when that removal
	 * happens. The method returns true whenever mConfirmViewItem is set.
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

	final boolean deleteJokeViewItem(boolean animationFlag) {

		// beforeDelAnnounce 1 also drops the entry just above the joke item. The joke list is
		// swapped for a new empty one only when deleteView reports success.
		if (deleteView(mJokeViewItem, animationFlag, 1)) {
			if (null != jokeItems) {
				jokeItems.clear();
				jokeItems = null;
			}
			jokeItems = new ArrayList();
		}

		return true;
	}

	final boolean deleteKnowledgeItem() {

		if (deleteView(mknowledgeItem, true, 0)) {
			stopSpeakAndMedia();
		}
		return true;
	}

	// 删除标记为需要删除的view
	private boolean deleteNeedDeleteViewItem() {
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

	final boolean deleteNewsViewItem(boolean animationFlag) {

		// The news list is replaced only after a successful removal, so a later news result starts
		// from an empty list.
		if (deleteView(mNewsViewItem, animationFlag, 1)) {
			newsLists.clear();
			newsLists = null;
			newsLists = new ArrayList();
		}
		return true;
	}

	final boolean deleteSuggestListViewItem(boolean animationFlag) {

		deleteView(mSuggestListItem, animationFlag, 0);

		return true;
	}

	/**
	 * Removes the whole tail after the item, then the item and the beforeDelAnnounce entries just
	 * above it. Nothing is removed unless the item sits at index 3 or later. An item missing from
	 * the list gives an index of -1, so it is skipped. The method still returns true whenever the
	 * list, item and flag are present.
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
					// The tail is removed from the end downward so each lower index stays valid.
					// With 10 entries and the item at 5, it removes 9, 8, 7 and 6.
					while (i > 0) {
						adapter.getMessages().remove(webViewIndex + i);
						i--;
					}
				}

				// beforeDelAnnounce 0 removes only the item. With 1 and the item at 5, it removes
				// 5 and then 4. Removing downward keeps each next index valid.
				if (beforeDelAnnounce >= 0) {
					int j = 0;
					while (j <= beforeDelAnnounce) {
						adapter.getMessages().remove(webViewIndex - j);
						j++;
					}
				}

				// For the web view item the highlight cleared is the entry just above it. For
				// every other item it is the item's own position.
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
	 * Same removal as the object overload, but the target is found by tag. When several entries
	 * share the tag, the last one wins because the loop never breaks. Every entry's tag must be
	 * non-null. The method returns true whenever animationFlag is set, even if no entry matched or
	 * nothing was removed.
	 */
	private boolean deleteView(String removeViewtag,
			boolean animationFlag, int beforeDelAnnounce) {
		boolean result = false;
		if (adapter.getMessages() != null && removeViewtag != null) {
			if (animationFlag) {
				ChatItem findItem = null;
				int size = 0;
				List<ChatItem> items = adapter.getMessages();
				for (ChatItem item : items) {
					if (item.tag.equals(removeViewtag)) {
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

	private ShowWebViewLayout webViewLayout;

	final boolean deleteWebViewItem() {

		// Exceptions are reported to analytics and swallowed, so this always returns true.
		try {
			if (deleteView(mWebViewItem, true, 0)) {
				webViewLayout.clearWebView();
			}

			return true;
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().reportError(
					VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}

		return true;
	}

	final void dismissLoadingDialog() {
		// isInInitEngine is cleared only when a showing dialog is dismissed.
		if (null != initEngineDialog && initEngineDialog.isShowing()) {
			initEngineDialog.dismiss();
			isInInitEngine = false;
		}
	}

	final void enterStateError(int errorRes) {
		String errorMessage = getString(errorRes);
		addChatItemNotify("local", errorMessage);
		// Any error drops the session back to status 0.
		this.session_status = 0;
	}
	
	// 启动浮动窗口
	private void exitMainActivity() {
		// Hands control to FloatService only when the floating window is enabled both in build
		// config and in app settings.
		if (CommonUtil.isFloatingWindowEnabled()
				&& VoiceApplication.getInstance().getFloating()) {
			Intent intent = new Intent();
			intent.setClass(this, FloatService.class);
			intent.putExtra("operating", "exit_main_activity");
			startService(intent);
		}
	}


	private void findEducatioView() {
		educationLayout = (EducationLayout) chatview
				.findViewById(R.id.EducationLayout02);
		educationLayout.setActionListener(new VoiceActionHandler(this, 8));
		educationLayout.setVisibility(android.view.View.GONE);
	}

	private void findNavigationView() {
		routeNavigation = (RouteNavigationLayout) chatview
				.findViewById(R.id.navigationLayout);
		routeNavigation.loadFaceImage();
		routeNavigation.setRouteListener(new VoiceActionHandler(this, 2));
		routeNavigation.setVisibility(android.view.View.GONE);
	}

	private void findPlayMusicView() {

		this.playMusciLayout = ((PlayMusicLayout) findViewById(R.id.view_music_information));
		this.mLyricView = this.playMusciLayout.getLyricView();

		if (null != playMusciLayout) {
			playMusciLayout.setVisibility(android.view.View.GONE);
		}
	}

	private void findSmsView() {
		sendSmsLayout = (SendSmsLayout) chatview
				.findViewById(R.id.sendSmsLayout);
		this.sendSmsLayout.setActionListener(new VoiceActionHandler(this, 1));
		sendSmsLayout.setVisibility(android.view.View.GONE);
	}

	private void findWeiboView() {
		sendWeiboLayout = (SendWeiBoLayout) chatview
				.findViewById(R.id.sendWeiBoLayout);

		this.sendWeiboLayout.setActionListener(new VoiceActionHandler(this, 4));
		sendWeiboLayout.setVisibility(android.view.View.GONE);
	}

	final void footerSign(int curView) {
		// Even view indices focus the left sign and odd indices focus the right one.
		if (curView % 2 == 0) {
			m_BtnLeftSign.setBackgroundResource(R.drawable.focus);
			m_BtnRightSign.setBackgroundResource(R.drawable.unfocus);
		} else {
			m_BtnLeftSign.setBackgroundResource(R.drawable.unfocus);
			m_BtnRightSign.setBackgroundResource(R.drawable.focus);
		}
	}

	private void gameCommand(final String command) {

		Runnable r = new DelayedRecommendRunnable(this, command);
		mHandler.post(r);
	}

	private void getChatView() {
		chatListView = (ScrollListView) chatview
				.findViewById(R.id.chatListview);
		voiceSearchScrollview = (VoiceSearchScrollView)chatview.findViewById(R.id.voiceSearchScrollview);
		// Each find step below wires a listener and starts its layout hidden. The chatview must
		// already be inflated.
		getFooterView();
		findSmsView();
		findNavigationView();
		findWeiboView();
		findEducatioView();
	}

}
