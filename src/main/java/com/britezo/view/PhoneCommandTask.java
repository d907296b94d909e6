/*
 * Turns one JSON phone-command result into the activity's calling dialogue. The commands "ok",
 * "cancel", "resay" and "select" are handled first, against the request kept in the activity's
 * lastResult. The contact is then resolved by pinyin match or by a number lookup, giving a display
 * name and a dial number. Silent mode or a confirmed dial starts a cancellable call. Otherwise the
 * request is stored in lastResult and the user is asked to confirm, so a later "ok" run reuses it.
 * Any exception ends the run and is reported to analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.AsrManager;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PhoneCommandTask implements Runnable {

	final VoiceSearchActivity activity ; // owner

	private final String resultJson;

	PhoneCommandTask(VoiceSearchActivity activity, String resultJson){
		this.activity = activity ;
		this.resultJson = resultJson ;
	}

	@Override
	public final void run() {
		try{
			// These activity flags are reset on every run; is_confirm_dial and isNoCall are read
			// further down to pick the prompt and the branch.
			activity.isNeedInBth = true ;
			Log.d("Jordan.chen", "***********************************\r\nresult:" + resultJson);
			activity.delay = 2000 ;
			activity.is_confirm_dial = false;
			activity.isNoCall = false ;
			String no = "";
			// Stays -1 when call_type is missing or empty; a non-numeric value throws and ends the
			// run through the catch.
			int call_type = -1 ;
			String call_name = "" ;
			String call_number = "";
			String asr_txt = "";

			JSONObject o = new JSONObject(resultJson);
			final String command = o.getString("command");
			activity.command_type = command ;
			if(o.isNull("asr_txt")==false)
				asr_txt = o.getString("asr_txt") ;
			if(o.isNull("call_name")==false)
				call_name = o.getString("call_name") ;
			if(o.isNull("call_type")==false){
				String _call_type = o.getString("call_type") ;
				if(StringUtils.hasText(_call_type)){
					call_type = new Integer(_call_type) ;
				}
			}
			if("ok".equals(command)){
				// With a stored request, "ok" swaps o for it, so the number and name are read from
				// the earlier result; without one, the current result is used and no confirmed
				// dial is set.
				if(StringUtils.hasText(activity.lastResult)){
					o = new JSONObject(activity.lastResult) ;
					activity.is_confirm_dial = true ;
					activity.lastResult = null ;
				}
			}else if("cancel".equals(command)){
				// Cancel stops a call counting down, clears the stored request, adds the cancel
				// texts and stops. Resay below only adds prompts and leaves the request in place.
				activity.mHandler.removeCallbacks(activity.callRunnable);
				// An empty lastResult means a later "ok" finds nothing to confirm.
				activity.lastResult = "";
			
				final	String cancel = activity.getString(R.string.cancel);
				final String reArrow = activity.getString(R.string.re_arrow);

				activity.addChatItem("back", cancel);
				activity.addChatItemVoiceNotify("local", reArrow);
					return ;
			}
			else if("resay".equals(command))
			{
				String reSay = activity.getString(R.string.re_say);
				String txtResay = activity.getString(R.string.store_reay_doubt);

				activity.addChatItem("back",reSay );
				final ChatItem resayPrompt = new ResayPromptItem(this);
				resayPrompt.speakText = txtResay;
				resayPrompt.content = txtResay;
				resayPrompt.needTalk = true;
				resayPrompt.needVoice = true;
				activity.addChatItemVoiceNotify("local", resayPrompt);
				return ;
			}
			else if("select".equals(command)){
				if(o.isNull("no")==false)
					no = o.getString("no") ;
				if(!StringUtils.hasText(no)){
					activity.lastResult = "" ;
					final String txtReselect = activity.getString(R.string.store_reay_reselectcontact);
					activity.addChatItemVoiceNotify("local",txtReselect);
					return ;
				}
				// Example: no "2" against more_call [{no:"1"},{no:"2"}] stops the loop at the
				// second entry with isNoCall true, and o keeps that entry for the call.
				o = new JSONObject(activity.lastResult);
				JSONArray objArr = o.getJSONArray("more_call");
				int num = objArr.length();
				// 循环结束后 o 指向所选的联系人条目
				for(int i=0;i<num;i++){
					o = objArr.getJSONObject(i);
					if(o.isNull("no")==false){
						String _no = o.getString("no");
						if (StringUtils.hasText(_no) && _no.equals(no)) {
							activity.isNoCall = true ;
							break ;
						}
					}
				}
				// With no matching entry, o holds the last entry, but the run stops here and asks
				// for a new choice.
				if(!activity.isNoCall){
					activity.lastResult = "" ;
					final String txtReselect = activity.getString(R.string.store_reay_reselectcontact);
					activity.addChatItemVoiceNotify("local",txtReselect);
					return ;
				}
			}

			// When pinyin is present it is matched against contacts; several matches open a
			// chooser, and an empty more_call asks for a new choice. If more_call is absent, the
			// match result itself becomes o.
			if(o.isNull("call_name_pinyin")==false){
				final String call_name_pinyin = o.getString("call_name_pinyin");
				if(!StringUtils.hasText(call_name_pinyin)){
					return;
				}
				final String jsonResult = AsrManager.getInstance().matchPinyin(call_name_pinyin,call_type,false,call_name);

				if(!StringUtils.hasText(jsonResult)){
					final ChatItem pinyinItem = new PinyinMatchItem(this);
					pinyinItem.type = "back";
					pinyinItem.content = asr_txt;
					pinyinItem.boldEnabled = false;
					activity.addChatItem(pinyinItem);

					final String txtReselect = activity.getString(R.string.store_reay_reselectcontact);
					activity.addChatItemVoiceNotify("local", txtReselect);

					return;
				}

				o = new JSONObject(jsonResult);
				if(!o.isNull("more_call")){
					final String more_call = o.getString("more_call");
					if(!StringUtils.hasText(more_call)){
						final String txtReselect = activity.getString(R.string.store_reay_reselectcontact);
						activity.addChatItemVoiceNotify("local", txtReselect);
						return;
					}else{
						// The match result is tagged so the chosen contact comes back as a ready
						// "call" command carrying the original recognized text.
						o.put("is_match_contact", true);
						o.put("command", "call");
						o.put("asr_txt", asr_txt);
						// 选择联系人
						activity.showMoreContactList(o.toString());
						return;
					}
				}
			}

			if(o.isNull("call_number")==false)
				call_number = o.getString("call_number") ;
			if(o.isNull("call_name")==false)
				call_name = o.getString("call_name") ;
			String _number = "";
			if(o.isNull("call_num")==false){
				_number = o.getString("call_num") ;
			}

			// An explicit call_number wins. Without it and without a name, the raw number is
			// looked up; otherwise the name is the label. Afterwards call_number holds the label
			// and _number the digits.
			if(StringUtils.hasText(call_number)){
				_number = call_number ;
			}else if(!StringUtils.hasText(call_name)){
				if(StringUtils.hasText(_number)){
					// Every "num" is removed, e.g. "num10086" becomes "10086".
					_number = _number.replace("num", "");
				}
				if(!StringUtils.hasText(_number)){
					return;
				}
				// 根据号码查找联系人及其号码
				ArrayList<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
				ContactGroup contactGroup = AsrManager.findContact(_number, call_type);
				contactGroups.add(contactGroup);
				final String bestNumber = activity.dealWithListPhoneRecord(contactGroups);
				Log.d(AppConstants.appName, "dealWithListPhoneRecord return " + bestNumber);
				if(!StringUtils.hasText(bestNumber)) {
					return;
				}

				final JSONObject objBestNumber = new JSONObject(bestNumber);
				// The lookup result gives the label (falling back to the spoken name) and may
				// replace the digits.
				if (!objBestNumber.isNull("call_name")) {
					call_number = objBestNumber.getString("call_name");
				}else {
					call_number = call_name;
				}
				if (!objBestNumber.isNull("call_num")) {
					_number = objBestNumber.getString("call_num");
				}
			}else{
				call_number = call_name ;
			}
			// Both a label and digits are needed; otherwise the run ends without any message.
			if(StringUtils.hasText(call_number)&&StringUtils.hasText(_number)){
				String ch_talk ="";
				String ch_dial ="";
				if(activity.is_confirm_dial)
					ch_talk = activity.getString(R.string.starting_call);
				else
					ch_talk = activity.getString(R.string.question)+call_number;

				if(CommonUtil.isSilentModeOn()) {
					// 静音模式
					ch_dial = activity.getString(R.string.calling) + call_number;
				}else if(activity.is_confirm_dial) {
					ch_dial = activity.getString(R.string.calling) + call_number;
				}else{
					// A contact picked by number counts as already confirmed, so the flag is set
					// here and the call starts below rather than asking again.
					if(activity.isNoCall){
						ch_dial = activity.getString(R.string.calling) + call_number ;
						activity.is_confirm_dial = true ;
					}
					else{
						String doCall = activity.getString(R.string.do_call);
						ch_dial = activity.getString(R.string.question)+call_number+
								doCall;
					}
				}

				if(!StringUtils.hasText(ch_talk)||!StringUtils.hasText(ch_dial)){
					String noContact = activity.getString(R.string.no_contact);
					activity.addChatItemVoiceNotify("local",noContact);
					return ;
				}

				final ChatItem talkItem = new CallConfirmItem(this);
				talkItem.type = "back";
				talkItem.content = ch_talk;
				talkItem.boldEnabled = false;
				activity.addChatItem(talkItem);

				// 有缓存语音时缩短等待时长
				AudioFileUtil audioutil = new AudioFileUtil();
				// The 2000 ms default set at the start drops to 1000 ms when cached audio exists
				// for the label.
				if(audioutil.isAudioCached(call_number))
					activity.delay = 1000 ;

				if(CommonUtil.isSilentModeOn()) {
					activity.addChatItemVoiceNotify("local", ch_dial);
					activity.showCancelCall(call_number,_number);
				}else if(activity.is_confirm_dial) {
					activity.addChatItemVoiceNotify("local", ch_dial);
					activity.showCancelCall(call_number,_number);
				}else{
					// The resolved request is saved so the next "ok" run can dial it with
					// is_confirm_dial set.
					activity.lastResult = o.toString();
					VoiceApplication.getInstance().setCmdAsr();

					final ChatItem callPromptItem = new CallPromptItem(this);
					callPromptItem.needTalk = true;			// 默认朗读语音识别文本
					callPromptItem.speakText = ch_dial;		// 记录需要语音播放的文字
					callPromptItem.content = ch_dial;			// 显示文本与播放文本相同
					activity.addChatItemVoiceNotify("local", callPromptItem);
				}
			}
		}catch(Exception e){
			// Failures, including bad JSON, only reach analytics; the user sees no message.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

}
