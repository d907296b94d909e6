/*
 * Turns a contact-query result into either an immediate call or SMS, or a contact list in the chat
 * to choose from. When command_detail is query_contact, it walks the contacts array and builds one
 * list entry per distinct name and number pair. It then acts on the count: one entry goes straight
 * to phone or sendSms, while several are shown with a spoken prompt. Any other detail hands the
 * whole JSON to showMoreContactExpandList. Along the way it writes shared activity state: no_type,
 * command_type, lastResult, delay, lastChatItem and isQueryContact.
 */
package com.britezo.view;

import android.util.Log;
import android.util.Pair;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactListCommandRunnable implements Runnable {

	final VoiceSearchActivity activity;
	
	private final String commandJson;

	ContactListCommandRunnable(final VoiceSearchActivity activity, final String commandJson) {
		this.activity = activity;
		this.commandJson = commandJson;
	}

	@Override
	public final void run() {
		try {
			// localTask is the plain spoken prompt entry, while localTask2 below carries the list
			// of choices.
			ChatItem localTask = new LocalResultTask(this);
			JSONObject jsonObject = new JSONObject(commandJson);
			String command = jsonObject.getString("command");
			String commandDetail = "";
			if (!jsonObject.isNull("command_detail")) {
				commandDetail = jsonObject.getString("command_detail");
			}
			// Both no_type and command_type are set to the raw command before the contact parsing
			// can fail.
			activity.no_type = command;
			activity.command_type = command;
			boolean isCall = false;
			boolean isSendSms = false;
			if ("call".equals(command)) {
				isCall = true;
			} else if ("send_sms".equals(command)) {
				isSendSms = true;
			}
			boolean isQueryContact = false;
			if ("query_contact".equals(commandDetail)) {
				isQueryContact = true;
			}
			if (isQueryContact) {
				JSONArray jsonArray = jsonObject.getJSONArray("contacts");
				int arrayLength = jsonArray.length();
				Log.d("VoiceSearchActivity", "showMoreContactList arrayLength is " + arrayLength);
				// An empty contacts array ends the run before lastResult, delay or the chat are
				// touched.
				if (arrayLength <= 0) {
					return;
				}
				String lastCallName = "";
				String lastCallNum = "";
				activity.lastResult = "";
				// lastResult is cleared and delay is set to 2000 before the list is built.
				activity.delay = 2000L;
				String asr_txt = "";
				if (!jsonObject.isNull("asr_txt")) {
					asr_txt = jsonObject.getString("asr_txt");
				}
				boolean isMatchContact = false;
				if (!jsonObject.isNull("is_match_contact")) {
					isMatchContact = jsonObject.getBoolean("is_match_contact");
				}
				Log.d("VoiceSearchActivity", "isMatchContact is " + isMatchContact);
				AsrManager.getInstance();
				String[] callNameAndNumArray = { "", "" };
				ChatItem localTask2 = new MoreCallChatTask(this);
				localTask2.type = "more_call";
				localTask2.action = command;
				localTask2.title = activity.getResources().getString(R.string.str_realRepeat);
				localTask2.listItems = new ArrayList();
				// Maps each added name to the last number put for it, and is used only for the
				// repeat check below.
				Map<String, String> currentContacts = new HashMap();
				String displayName = "";
				int call_type = -1;
				for (int i = 0; i < arrayLength; i++) {
					AppInfo2 contant = new AppInfo2();
					JSONObject callObj = jsonArray.getJSONObject(i);
					displayName = "";
					lastCallNum = "";
					// lastCallName keeps the first non-empty name seen
					if (isQueryContact) {
						// Only the first entry of phone_nos is used. An empty or missing array
						// throws and sends the whole run into the catch.
						JSONObject phoneNoObj = callObj.getJSONArray("phone_nos").getJSONObject(0);
						if (!callObj.isNull("user_name")) {
							displayName = callObj.getString("user_name");
						}
						if (!phoneNoObj.isNull(AppConstants.phoneNoKey)) {
							lastCallNum = phoneNoObj.getString(AppConstants.phoneNoKey);
						}
						if ("".equals(lastCallName)) {
							lastCallName = displayName;
						}
					} else if (isMatchContact) {
						if (!callObj.isNull("call_name")) {
							displayName = callObj.getString("call_name");
						}
						if (!callObj.isNull("call_num")) {
							lastCallNum = callObj.getString("call_num");
						}
						if ("".equals(lastCallName)) {
							lastCallName = displayName;
						}
					} else {
						String num = "";
						String str_call_type = "";
						if (!callObj.isNull("call_num")) {
							num = callObj.getString("call_num");
						}
						if (num != null && !num.equals("")) {
							num = num.substring(3);
						}
						if (!callObj.isNull("call_type")) {
							if (!"".equals(str_call_type)) {
								str_call_type = callObj.getString("call_type");
							}
							if (!"".equals(str_call_type)) {
								call_type = new Integer(str_call_type);
							}
						}
						ContactGroup localContact = AsrManager
								.findContact(num, call_type);
						displayName = localContact.getName();
						ArrayList<Pair<String, String>> pairs = localContact
								.getNumbers();
						lastCallNum = pairs
								.get(0).first;
						if ("".equals(lastCallName)) {
							lastCallName = callNameAndNumArray[0];
						}
					}
					// Entries without both a display name and a number are skipped.
					if (!StringUtils.isNotEmpty(displayName) || !StringUtils.isNotEmpty(lastCallNum)) {
						continue;
					}
					// Since isQueryContact is true throughout this block, the limit checks always
					// pass and every new pair is added.
					int mapSize = currentContacts.size();
					if (mapSize <= 0) {
						if (isMatchContact || isQueryContact || mapSize < 3) {
							if (StringUtils.isNotEmpty(displayName)
									&& StringUtils.isNotEmpty(lastCallNum)) {
								contant.icon = activity.getResources().getDrawable(R.drawable.default_head);
								contant.checked = false;
								contant.name = displayName;
								contant.displayNumber = lastCallNum;
								contant.phoneNumber = lastCallNum;
								currentContacts.put(displayName, lastCallNum);
								localTask2.listItems.add(contant);
							}
						} else {
							break;
						}
					} else {
						boolean isExit = false;
						// The repeat check compares against the map, which keeps one number per
						// name. For entries A/1, A/2, A/1, the map holds A→2 when the third
						// arrives, so that entry is added again.
						Iterator<Map.Entry<String, String>> iterator = currentContacts.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<String, String> entry = iterator.next();
							String key = entry.getKey();
							String value = entry.getValue();
							if (displayName.equals(key) && lastCallNum.equals(value)) {
								isExit = true;
								break;
							} else {
								continue;
							}
						}
						if (isExit) {
							continue;
						}
						if (isMatchContact || isQueryContact || mapSize < 3) {
							if (StringUtils.isNotEmpty(displayName) && StringUtils.isNotEmpty(lastCallNum)) {
								contant.icon = activity.getResources().getDrawable(R.drawable.default_head);
								contant.checked = false;
								contant.name = displayName;
								contant.displayNumber = lastCallNum;
								contant.phoneNumber = lastCallNum;
								currentContacts.put(displayName, lastCallNum);
								localTask2.listItems.add(contant);
							}
						} else {
							break;
						}
					}
				}
				currentContacts.clear();
				int contactLength = localTask2.listItems.size();
				Log.d("VoiceSearchActivity", "This contactLength is " + contactLength);
				if (contactLength > 0) {
					// With exactly one candidate, a call JSON carrying the original command and
					// asr_txt goes to phone for call or to sendSms for send_sms. Other commands
					// send nothing, and the list is emptied either way.
					if (contactLength == 1) {
						AppInfo2 appInfo = (AppInfo2) localTask2.listItems.get(0);
						if (appInfo != null) {
							JSONObject call_obj = new JSONObject();
							call_obj.put("call_name", appInfo.name);
							call_obj.put("call_num", appInfo.phoneNumber);
							call_obj.put("call_type", "");
							call_obj.put("asr_txt", asr_txt);
							call_obj.put("command", command);
							if (isCall) {
								activity.phone(call_obj.toString());
							} else if (isSendSms) {
								activity.sendSms(call_obj.toString());
							}
							localTask2.listItems.clear();
						}
					} else if (StringUtils.isNotEmpty(lastCallName)) {
						if (isQueryContact) {
							activity.deleteChatItemNotify(activity.lastChatItem);
							// The prompt and list are added only when asr_txt is non-empty. The
							// spoken text follows the command and stays empty for commands other
							// than call and send_sms.
							if (StringUtils.isNotEmpty(asr_txt)) {
								String tts_msg = "";
								if (isSendSms) {
									tts_msg = activity
											.getString(R.string.str_pleaseSelectToSendSms);
								}
								if (isCall) {
									tts_msg = activity
											.getString(R.string.str_pleaseSelectToCall);
								}
								localTask.speakText = tts_msg;
								localTask.needVoice = true;
								activity.addChatItem("back", asr_txt);
								activity.addChatItemVoiceNotify("local",localTask);
								// lastChatItem points at the new list so that the next list shown
								// can remove it.
								activity.lastChatItem = localTask2;
								activity.addChatItemNotify(localTask2);
								
							}
							activity.isQueryContact = true;
						} else {
							activity.deleteChatItemNotify(activity.lastChatItem);
							activity.addChatItem("back", asr_txt);
							localTask.speakText = activity.getString(R.string.str_showDuplicate);
							localTask.needVoice = true;
							activity.addChatItemVoiceNotify("local",localTask);
							activity.lastChatItem = localTask2;
							activity.addChatItemNotify(localTask2);
						}
					}
				}
			} else {
				// getJSONArray throws when more_call is missing or not an array, so the expand
				// list is shown only when that array is present.
				jsonObject.getJSONArray("more_call");
				activity.showMoreContactExpandList(commandJson);
			}
		} catch (Exception e) {
			// Failures are printed and also reported to analytics with the stack trace.
			e.printStackTrace();
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
