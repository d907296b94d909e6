/*
 * Parses one language-service response and routes the recognized text. For balance, total and
 * service-type queries it sends a phone number back, or asks the user to confirm one. While SMS,
 * route, Weibo or education editing is active, the text is appended to that editor. Otherwise the
 * text and the reply are added as chat entries, with the reply carrying voice. Exceptions go to
 * analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class TalkTask implements Runnable {

	private final String requestJson;

	final VoiceSearchActivity activity ; // owner
	
	 TalkTask(VoiceSearchActivity activity , String requestJson){
		 this.activity= activity ;
		 this.requestJson=requestJson;
	 }
	
	@Override
	public final void run() {
		try{
			JSONObject o = new JSONObject(requestJson) ;
			String asr_txt = "";
			String resp_txt = "";
			String id = "";
			String answerId = "";
			String type = "";
			String phoneNo = "";
			boolean need_talk = false;
			if(o.isNull("asr_txt")==false)
				asr_txt = o.getString("asr_txt") ;
			if(o.isNull("resp_txt")==false)
				resp_txt = o.getString("resp_txt") ;
			if(o.isNull("question_id")==false)
				id = o.getString("question_id") ;
			// The question is copied to the activity whenever present, even if nothing else in the
			// response is used.
			if(o.isNull("question")==false)
				activity.m_strTmpQuestion = o.getString("question");			
			if(o.isNull("need_talk")==false)
				need_talk = o.getBoolean("need_talk") ;
			if(o.isNull("answer_id")==false)
				answerId = o.getString("answer_id") ;
			if(o.isNull("type")==false)
				type = o.getString("type") ;
			if(o.isNull(AppConstants.phoneNoKey)==false)
				phoneNo = o.getString(AppConstants.phoneNoKey) ;
				
			// With empty recognized text, only a log line is written.
			if(StringUtils.hasText(asr_txt)){
				if(type.equals(AppConstants.queryBalanceKey)||type.equals(AppConstants.querySumKey)||type.equals(AppConstants.queryServiceTypeKey)){
					// Once a phone is set up, its saved number is sent straight back, whatever
					// phone number the response holds.
					if(activity.settings.getBoolean(AppConstants.isInitPhoneKey, false)){
						String currentAvaliableMobileNumber = CommonUtil.getSavedPhoneNumber(activity);
						activity.sendTextCommand(currentAvaliableMobileNumber, AppConstants.nlpServiceUrl);
					}else{
						// A response number is resent only if it is already saved; otherwise it is
						// shown for confirmation after an echo entry.
						if(phoneNo!=null&&phoneNo.length()>0&&CommonUtil.isPhoneNumberSaved(activity, phoneNo)){
							activity.sendTextCommand(phoneNo, AppConstants.nlpServiceUrl);
						}else{
							// 添加历史记录
							ChatItem i = new BackCommandItem(this);
							i.type = "back";
							i.content = asr_txt;
							i.questionId = id;
							activity.getQuestionId=id;
							i.boldEnabled = false;
							activity.addChatItem(i);
							activity.showConfirmNubmerLayout(phoneNo, "");
						}
					}
				}else{
					// 判断是否是编辑短信
					if(activity.isSendSms){
						activity.appendSmsContent(asr_txt);
					}else if(activity.isRouteNavigation){
						activity.addRouteContent(asr_txt);
					}else if(activity.isSendWeibo){
						activity.appendSnsContent(asr_txt);
					}else if(activity.isEducation){
						activity.appendEducationContent(asr_txt);
					}else{
						if(StringUtils.hasText(resp_txt)){
							ChatItem i = new TalkResponseItem2(this);
							i.type = "talk_resp";
							i.content = asr_txt;
							i.questionId = id;
							activity.getQuestionId=id;
							activity.addChatItem(i);
							
							boolean autoSpeak = need_talk;
							// 添加返回语音
							ChatItem localVoice = new LocalVoiceItem(this);
							// need_talk picks both the entry type and whether the reply is spoken
							// automatically.
							localVoice.type = need_talk?"local":"talk_local";
							localVoice.content = resp_txt;
							localVoice.knowledge = asr_txt;
							localVoice.answerId = answerId;
							localVoice.needVoice = true;
							localVoice.speakText = resp_txt;
							localVoice.needTalk = autoSpeak;
							activity.addChatItemVoice(localVoice);
						}else{
							Log.d("VoiceSearchActivity", "This resp_txt is null and empty.");
						}
					}
				}
			}else{
				Log.d("VoiceSearchActivity", "This asr_txt is null and empty.");
			}
		}catch(Exception e){
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
	
}
