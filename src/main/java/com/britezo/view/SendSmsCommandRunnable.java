/*
 * Handles SMS command JSON for a numbered select against the previous multi-contact result, a
 * cancel, an ok, or a fresh request carrying a name, number, pinyin and message. Each path ends in
 * one activity call or in a spoken "can't find" tip. The calls are cancelSendSms, sendSms,
 * showMoreContactList, dealWithListPhoneRecord or sendSmsContent. State is shared through the
 * activity: lastResult holds the earlier result JSON, saveSmsContent the message text, and
 * call_name_first the first call_name seen since it was last cleared.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ContactGroup;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SendSmsCommandRunnable implements Runnable {

	final VoiceSearchActivity activity;
	
	private final String commandJson;

	SendSmsCommandRunnable(final VoiceSearchActivity activity,  final String commandJson) {
		this.activity = activity;
		this.commandJson = commandJson;
	}

	@Override
	public final void run() {
		try {
			boolean isPinyinMatch = false;
			activity.isNeedInBth = true;
			boolean isOK = false;
			boolean isSlectcmd = false;
			boolean isEditPrefix = false;
			String callName = "";
			String callNumber = "";
			String callNum = "";
			String saveMessage = "";
			activity.getCallName = "";
			activity.getCallNum = "";
			JSONObject jsonObject = new JSONObject(commandJson);
			String command = jsonObject.getString("command");
			activity.command_type = command;
			if ("select".equals(command)) {
				String no = "";
				if (!jsonObject.isNull("no")) {
					no = jsonObject.getString("no");
				}
				boolean isMatchItem = false;
				if (StringUtils.isNotEmpty(no)) {
					String call_name = "";
					int resultArrayLength = 0;
					JSONArray resultArray = null;
					// A select needs lastResult to hold a JSON object with a more_call array. If
					// it is empty or lacks that array, parsing throws and the catch handles it.
					jsonObject = new JSONObject(activity.lastResult);
					resultArray = jsonObject.getJSONArray("more_call");
					resultArrayLength = resultArray.length();
					for (int i = 0; i < resultArrayLength; i++) {
						jsonObject = resultArray.getJSONObject(i);
						call_name = "";
						if (!jsonObject.isNull("no")) {
							call_name = jsonObject.getString("no");
						}
						// Items whose "no" is empty or different are skipped. On a match,
						// jsonObject stays pointing at that item, which the rest of the method
						// reads as the command.
						if (!StringUtils.isNotEmpty(call_name) || !call_name.equals(no)) {
							continue;
						}
						isMatchItem = true;
						break;
					}

					if (!isMatchItem) {
						activity.lastResult = "";
						String tips = activity
								.getString(R.string.str_selectCantFind);
						activity.addChatItemVoiceNotify("local", tips);
						return;
					}
					isSlectcmd = true;
					isEditPrefix = true;
					// The matched item gets the saved message as send_msg, so the text carries
					// into saveMessage below.
					jsonObject.put("send_msg", activity.saveSmsContent);
				} else {
					activity.lastResult = "";
					String tips = activity.getString(R.string.str_selectCantFind);
					activity.addChatItemVoiceNotify("local", tips);
					return;
				}

			} else {
				if ("cancel".equals(command)) {
					activity.lastResult = "";
					activity.cancelSendSms();
					return;
				} else if ("ok".equals(command)) {
					isOK = true;
					jsonObject = new JSONObject(activity.lastResult);
				}
			}
			// call_name_first is set only while empty, so the first name survives later turns
			// until an ok clears it.
			if (!StringUtils.isNotEmpty(activity.call_name_first)
					&& !jsonObject.isNull("call_name")) {
				activity.call_name_first = jsonObject
						.getString("call_name");
			}
			if (!jsonObject.isNull("call_name")) {
				callName = jsonObject.getString("call_name");
			}
			if (!jsonObject.isNull("send_msg")) {
				saveMessage = jsonObject.getString("send_msg");
			}
			// send_msg_save, when present, overrides send_msg even if it is empty. A non-empty
			// value also turns on the prefix edit.
			if (!jsonObject.isNull("send_msg_save")) {
				saveMessage = jsonObject.getString("send_msg_save");
				if (StringUtils.isNotEmpty(saveMessage)) {
					isEditPrefix = true;
				}
			}
			String call_name_pinyin = "";
			// Only a non-empty message replaces saveSmsContent, so a turn without text keeps the
			// earlier message.
			if (StringUtils.isNotEmpty(saveMessage)) {
				activity.saveSmsContent = saveMessage;
			}
			JSONObject json = null;
			if (!jsonObject.isNull("call_name_pinyin")) {
				call_name_pinyin = jsonObject
						.getString("call_name_pinyin");
				String matchJsonResult = "";
				if (StringUtils.isNotEmpty(call_name_pinyin)) {
					matchJsonResult = AsrManager.getInstance().matchPinyin(call_name_pinyin, -1, false,
							callName);
				}
				// An empty pinyin value skips matching and so also lands here.
				if (!StringUtils.isNotEmpty(matchJsonResult)) {
					String tips = activity
							.getString(R.string.str_selectCantFind);
					activity.addChatItemVoiceNotify("local", tips);
					return;
				} else {
					json = new JSONObject(matchJsonResult);
					// A more_call key means several contacts matched. A non-empty list is shown
					// for choosing, tagged as a send_sms contact match, and the method returns
					// either way.
					if (!json.isNull("more_call")) {
						String more_call = json.getString("more_call");
						if (StringUtils.isNotEmpty(more_call)) {
							json.put("is_match_contact", true);
							json.put("command", "send_sms");
							activity.showMoreContactList(json.toString());
						}
						return;
					} else {
						isPinyinMatch = true;
					}
				}
			}
			if (isPinyinMatch) {
				if (json != null && json.length() > 0) {
					if (!json.isNull("call_name")) {
						callName = json
								.getString("call_name");
					}
					if (!json.isNull("call_num")) {
						callNum = json.getString("call_num");
					}
					isEditPrefix = true;
				}
			} else {
				if (!jsonObject.isNull("call_name")) {
					callName = jsonObject
							.getString("call_name");
				}
				if (!jsonObject.isNull("call_number")) {
					callNumber = jsonObject
							.getString("call_number");
				}
				if (!jsonObject.isNull("call_num")) {
					callNum = jsonObject.getString("call_num");
				}
			}
			// ok clears call_name_first before sending, so the next turn records a new first name.
			if (isOK) {
				activity.call_name_first = "";
				activity.sendSms(callName, callNum);
			} else {
				if (isSlectcmd) {
					StringUtils.isNotEmpty(callName);
					callNumber = callNum;
				} else {
					// A non-select turn that gives call_number uses that number as the display
					// name as well.
					if (StringUtils.isNotEmpty(callNumber)) {
						callName = callNumber;
					} else {
						// When the name or the number is missing but a number remains after
						// removing "num", that contact is looked up and passed to
						// dealWithListPhoneRecord instead of sending.
						if (!StringUtils.isNotEmpty(callName)
								|| !StringUtils.isNotEmpty(callNum)) {
							if (StringUtils.isNotEmpty(callNum)) {
								callNum = callNum.replace("num", "");
								if (StringUtils.isNotEmpty(callNum)) {
									AsrManager.getInstance();
									ContactGroup localContact = AsrManager.findContact(callNum, -1);
									ArrayList<ContactGroup> result = new ArrayList();
									result.add(localContact);
									activity.dealWithListPhoneRecord(result);
									return;
								}
							}
						}
						callNumber = callNum;
					}
				}
				// The part of call_name_first beyond the length of callName is put before the
				// message. For call_name_first "Anna see you" (12 chars) and callName "Anna" (4),
				// substring(4) gives " see you", which is prepended.
				if (isEditPrefix && StringUtils.isNotEmpty(activity.call_name_first)) {
					int userNameLength = callName.length();
					if (activity.call_name_first.length() > userNameLength) {
						saveMessage = activity.call_name_first
								.substring(userNameLength) + saveMessage;
					}
				}
				// Nothing is sent unless both a display name and a number remain.
				if (StringUtils.isNotEmpty(callName)
						&& StringUtils.isNotEmpty(callNumber)) {
					String show_content = activity
							.getString(R.string.str_send_sms_content) + callName;
					activity.addChatItemNotify("back", show_content);
					activity.sendSmsContent(callName, callNumber, saveMessage);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
