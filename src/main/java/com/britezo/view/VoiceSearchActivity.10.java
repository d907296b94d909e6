package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.CardType;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.app.PromotionInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.RecoDialogFactory;
import com.britezo.util.BrightnessUtil;
import com.britezo.util.CommonUtil;
import com.britezo.util.SmsUtil;
import com.britezo.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	public static String mActivity_Status = null;
	int nowBrightnessValue;
	private HashMap contactMaps = null;

	Context mContext = null;
	private PlayMusicLayout playMusciLayout = null;
	SharedPreferences settings = null;
	Handler mHandler = null;
	private ChatItem mknowledgeItem = null;
	private ArrayList m_lastListContact = new ArrayList();
	private String m_lastCommand = "";
	private boolean isAutoVoiceReco;
	boolean isSendSms;
	boolean isRouteNavigation;
	boolean isSendWeibo;
	boolean isEducation;
	String saveSmsContent;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("Sam.wu", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		Log.i("msg", "VoiceSearchActivity onStart start");
		Log.d("Sam.wu", "ActivityonStart...start");
		super.onStart();
		if (settings.getInt(AppConstants.wakeupTypeKey, 0) == 2) {
			VoiceApplication.getInstance().startWakeup();
		}
		connWifi();
		mActivity_Status = "onStart";
		
		VoiceApplication.getInstance().setExitApp(true);
		VoiceApplication.getInstance().setMainActivity(true);
		
		checkPlayMusicStatus();
		
		if (isAutoVoiceReco) {
			VoiceApplication.getInstance().unlockScreen();
			isAutoVoiceReco = false;
		}
		
		if (VoiceApplication.getInstance().getFloatingPressed()) {
			getIntentResult();
		}
		if (VoiceApplication.getInstance().getIsWeiboIntent()) {
			parseSnsMsg();
		}
		Log.i("msg", "VoiceSearchActivity onStart end");
		
	}

	

	@Override
	protected void onStop() {
		
		Log.d(AppConstants.appName, "onStop");
		VoiceApplication.getInstance().setMainActivity(false);
		VoiceApplication.getInstance().registerHandler(null);
		if (VoiceApplication.getInstance().getExitApp()) {
			VoiceApplication.getInstance().setExitApp(false);
		}
		RecoDialogFactory.getInstance(mContext).stopRecognition();
		super.onStop();
	}

	

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("VoiceSearchActivity", "onTouchEvent");
		return super.onTouchEvent(event);
	}

	public void parseBrightnessCommand(String result, int nPos) {
		String cmd_type = "";
		String asr_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (jObject.getString("asr_txt") != null) {
				asr_txt = jObject.getString("asr_txt");
			}
			nowBrightnessValue = BrightnessUtil.getBrightness(this);
			// a position of -1 means the direction is taken from cmd_type
			if (nPos != -1) {
				switch (nPos) {
				case 0:
					nowBrightnessValue += 15;
					break;
				case 1:
					nowBrightnessValue -= 15;
					break;
				default:
					break;
				}
			} else {
				if (jObject.getString("cmd_type") != null) {
					cmd_type = jObject.getString("cmd_type");
				}
				if (cmd_type.equals("up")) {
					nowBrightnessValue += 15;
				} else if (cmd_type.equals("down")) {
					nowBrightnessValue -= 15;
				}
			}
			// switch off automatic brightness so the manual value takes effect
			if (BrightnessUtil.isAutoBrightnessEnabled(VoiceSearchActivity.this)) {
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, nowBrightnessValue);
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			float tmpFloat = nowBrightnessValue * 0.003921569F;
			wl.screenBrightness = tmpFloat;
			getWindow().setAttributes(wl);
			addChatItemNotify("back", asr_txt);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	public void parseCallNumber(String strNumber) {

		mHandler.post(new CallNumberTask(this, strNumber));
	}

	public String parseHotelUrl(String fromDate, String toDate, String city,
			String price, String rank, String keyword1, String keyword2) {
		String keywords = "";
		if (price != null && !price.equals("")) {
			Integer tmpH = new Integer(price);
			int defaultMaxPrice = 3;
			int maxPrice = tmpH <= defaultMaxPrice ? tmpH : defaultMaxPrice;
			price = new Integer(maxPrice).toString();
		}
		if (keyword1 != null) {
			keywords = keywords + keyword1 + " ";
		}
		if (keyword2 != null) {
			keywords = keywords + keyword2 + " ";
		}
		try {
			city = URLEncoder.encode(city, "UTF-8");
			keywords = URLEncoder.encode(keywords, "UTF-8");
		} catch (Exception ex) {
			Log.d("VoiceSearchActivity", ex.getMessage());
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(ex));
		}
		return "http://touch.qunar.com/hotelList.jsp?checkInDate=" + fromDate
				+ "&checkOutDate=" + toDate + "&bd_source=" + ""
				+ "&city=" + city + "&keywords=" + keywords + "&priceRange="
				+ price + "&level=" + rank;
	}
	
	public void parseKnowledgeResult(String strResult){
		String asr_txt = null;
		String resp_txt = null;
		String command = null;
		String detail = null;
		String answer_id = null;
		String question_id = null;
		try{
			JSONObject jObject = new JSONObject(strResult);
			
			if(!jObject.isNull("asr_txt")){
				asr_txt = jObject.getString("asr_txt");
				ChatItem recognizedTextItem = new UserTextItem(this);
				recognizedTextItem.type = "back";
				recognizedTextItem.content = asr_txt;
				recognizedTextItem.clickable = false;
				addChatItem(recognizedTextItem);
			}
			
			if(!jObject.isNull("resp_txt")){
				resp_txt = jObject.getString("resp_txt");
			}
			if(resp_txt == null || resp_txt.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("command")){
				command = jObject.getString("command");
			}
			if(!jObject.isNull("detail")){
				detail = jObject.getString("detail");
			}
			if(command == null || command.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("answer_id")){
				answer_id = jObject.getString("answer_id");
			}
			if(answer_id == null || answer_id.trim().length() == 0){
				return;
			}
			
			if(!jObject.isNull("question_id")){
				question_id = jObject.getString("question_id");
			}
			if(question_id == null || question_id.trim().length() == 0){
				return;
			}
			mknowledgeItem = new KnowledgeItem(this);
						
			// long answers show a short placeholder text and keep the detail apart
			if(resp_txt.length() <= 100){
				mknowledgeItem.type = "Knowledge";
				mknowledgeItem.answerText =resp_txt;
				mknowledgeItem.content = resp_txt;
				mknowledgeItem.questionText = asr_txt;
				mknowledgeItem.isAnswer = true;
				mknowledgeItem.answerId = answer_id;
				mknowledgeItem.questionId = question_id;
				mknowledgeItem.isLongAnswer = false;
				
			}else{
				mknowledgeItem.type = "Knowledge";
				mknowledgeItem.answerText =resp_txt;
				mknowledgeItem.content = this.getString(R.string.knowledgereply);
				mknowledgeItem.questionText = asr_txt;
				mknowledgeItem.isAnswer = true;
				mknowledgeItem.answerId = answer_id;
				mknowledgeItem.detail = detail;
				mknowledgeItem.questionId = question_id;
				mknowledgeItem.isLongAnswer = true;
				
			}
			addChatItemVoiceNotify(mknowledgeItem);
		}catch(JSONException e){
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	public void parseMusicCommand(String result) {
		try {
			String cmd_type = "";
			String asr_txt = "";
			JSONObject jObject = new JSONObject(result);
			if (jObject.has("asr_txt")&& jObject.getString("asr_txt")!= null) {
				asr_txt = jObject.getString("asr_txt");
			}

			if (jObject.getString("cmd_type") != null) {
				cmd_type = jObject.getString("cmd_type");
			}

			if (playMusciLayout != null
					&& playMusciLayout.getVisibility() == View.VISIBLE) {

				if (cmd_type.equals("change")) {

					playMusciLayout.playRandom();
				} else if (cmd_type.equals("close")) {
					playMusciLayout.close();
				} else if (cmd_type.equals("up")) {
					playMusciLayout.playPrevious();
				} else if (cmd_type.equals("down")) {
					playMusciLayout.playNext();
				} else if (cmd_type.equals("pause")) {
					VoiceApplication.getInstance().setPlayMusic(true);
					playMusciLayout.pause();
				}
				addChatItemNotify("back", asr_txt);

			} else {

				addChatItemNotify("back", asr_txt);
				addChatItemVoiceNotify("local", getString(R.string.nomusic));

			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	public void parseResultAndTranslate(String result) {
		String back_txt = "";
		String tip_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				ChatItem recognizedTextItem = new RecognizedTextItem(this);
				recognizedTextItem.content = back_txt;
				recognizedTextItem.type = "back";
				recognizedTextItem.clickable = false;
				addChatItemNotify(recognizedTextItem);
			}

			if (!jObject.isNull(AppConstants.targetKey)) {
				tip_txt = jObject.getString(AppConstants.targetKey);
			}
			addChatItemVoice("local", tip_txt);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	public void parseResultGetBalance(String result) {
		String back_txt = "";
		String command = "";
		String strType = "";
		String phoneNum = "";
		List cardTypeList = new ArrayList();
		JSONArray num = null;
		JSONObject jObject = null;
		JSONObject object = null;
		try {
			jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				addNoEducationItem(back_txt);
			}

			if (!jObject.isNull("command")) {
				command = jObject.getString("command");
			}

			if (!jObject.isNull("type")) {
				strType = jObject.getString("type");
			}
			if (!jObject.isNull("phonenum")) {
				phoneNum = jObject.getString("phonenum");
			}

			if (!jObject.isNull(AppConstants.commandListKey)) {
				num = jObject.getJSONArray(AppConstants.commandListKey);
			}

		
			for (int i = 0; i < num.length(); i++) {
				CardType cardType = new CardType();
				object = num.getJSONObject(i);
				if (!object.isNull(AppConstants.phoneNumKey)) {
					cardType.setPhoneNum(object.getString(AppConstants.phoneNumKey));
				}
				if (!object.isNull(AppConstants.msgCodeKey)) {
					cardType.setMsgCode(object.getString(AppConstants.msgCodeKey));
				}
				cardTypeList.add(cardType);
			}
			// send one query message per parsed entry
			for (int i = 0; i < cardTypeList.size(); i++) {
				SmsUtil.getInstance();
				SmsUtil
						.sendSms(mContext,
								((CardType) cardTypeList.get(i))
										.getMsgCode(),
								((CardType) cardTypeList.get(i))
										.getPhoneNum(), false);
				CommonUtil.saveLastSyncTime(this);
			}
			addChatItemVoiceNotify("local", getString(R.string.phoning));
		} catch (Exception e) {
			addChatItemVoiceNotify("local", getString(R.string.phone_exception));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

	public void parseResultGetResultToUnKnow(String result) {
		String back_txt = "";
		String command = "";
		String resp_txt = "";
		String question_id = "";
		String answer_id = "";

		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				back_txt = jObject.getString("asr_txt");
				addChatItem("back", back_txt);
			}
			if (!jObject.isNull("resp_txt")) {
				resp_txt = jObject.getString("resp_txt");
			}
			if (resp_txt == null || resp_txt.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("command")) {
				command = jObject.getString("command");
			}
			if (command == null || command.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("answer_id")) {
				answer_id = jObject.getString("answer_id");
			}
			if (answer_id == null || answer_id.trim().length() == 0) {
				return;
			}
			if (!jObject.isNull("question_id")) {
				question_id = jObject.getString("question_id");
			}
			if (question_id == null || question_id.trim().length() == 0) {
				return;
			}

			ChatItem localTextItem = new LocalVoiceItem(this);
			localTextItem.type = "local";
			localTextItem.answerText = resp_txt;
			localTextItem.content = resp_txt;
			localTextItem.isAnswer = true;
			localTextItem.answerId = answer_id;
			localTextItem.questionId = question_id;

			addChatItemVoice(localTextItem);

			String url = CommonUtil.buildSearchUrl("", back_txt);
			url = CommonUtil.ensureHttpPrefix(url);
			showWebView(url, null, null, "2", back_txt);
		} catch (JSONException e){
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
		
	}

	public String parseResultGetUrl(String result) {

		String url = "";
		String asr_txt = "";
		PromotionInfo promotion = null;
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {

				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.isAsciiText(asr_txt)) {
				return null;
			}
			
			if(isSendSms){
				appendSmsContent(asr_txt);
				return null;
			}
			
			if(isRouteNavigation){
				addRouteContent(asr_txt);
				return null;
			}
			
			if (isSendWeibo) {
				appendSnsContent(asr_txt);
				return null;
			}
			if(isEducation){
				appendEducationContent(asr_txt);
				return null;
			}

			if (!jObject.isNull("url")) {
				url = jObject.getString("url");
			}
			promotion = getPromotionFromJson(jObject);
			
			if (!StringUtils.isAsciiText(url)) {
				return null;
			}
			addChatItem("back", asr_txt);
			
			if (!url.startsWith("http:")) {
				url = ("http://" + url);
			}
			addChatItemVoice("local", this.getString(R.string.knowledgereply));
			showWebView(url, promotion);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
		return url;
	}

	public void parseResultGoToWebviewPage(String result) {

		String url = "";
		String asr_txt = "";
		try {
			JSONObject jObject = new JSONObject(result);
			if (!jObject.isNull("asr_txt")) {
				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.isAsciiText(asr_txt)) {
				return;
			}

			if(isSendSms){
				appendSmsContent(asr_txt);
				return;
			}
			
			if(isRouteNavigation){
				addRouteContent(asr_txt);
				return;
			}
			
			if (isSendWeibo) {
				appendSnsContent(asr_txt);
				return;
			}
			
			if(isEducation){
				appendEducationContent(asr_txt);
				return;
			}
			if (!jObject.isNull("web_url")) {
				url = jObject.getString("web_url");
			}

			if (url == null) {

				printUnKnowMessage(R.string.unknow_command);
			} else if (url.trim().length() == 0) {

				printUnKnowMessage(R.string.unknow_command);

			} else {

				if (!url.startsWith("http:")) {
					url = "http://" + url;
				}
				Intent i = new Intent();
				Bundle myBundle = new Bundle();

				myBundle.putString(AppConstants.webSearchTypeKey, "url");
				myBundle.putString("url", url);
				i.putExtras(myBundle);
				i.setClass(mContext, WebViewActivity.class);
				mContext.startActivity(i);

			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
	
	public JSONObject parseResultPhoneIt(String result) {
		JSONObject object = new JSONObject();
		if (contactMaps != null && contactMaps.size() > 0) {

			try {
				Integer index = (Integer) contactMaps.get(result);
				if (index != null && index != 0) {

					object.put("call_num", "num" + index);
					object.put("asr_txt", "");
					object.put("command", "query_contact");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;

	}

	public void parseSelectCommand(String result) {

		JSONObject jObject = null;
		try {
			jObject = new JSONObject(result);
			String no = "";
			String asr_txt = "";
			if (!jObject.isNull("no")) {

				no = jObject.getString("no");
			}
			if (!jObject.isNull("asr_txt")) {
				asr_txt = jObject.getString("asr_txt");
			}
			if (!StringUtils.isAsciiText(asr_txt)) {
				addChatItemVoiceNotify("local", getString(2131492988));
				return;
			}
			addChatItemNotify("back", asr_txt);

			if (!StringUtils.isAsciiText(no)) {

				addChatItemVoiceNotify("local", getString(R.string.unknow_num));
				return;
			}
			// the spoken number is 1-based
			int checkIndex = Integer.parseInt(no) - 1;
			if (m_lastListContact == null || m_lastListContact.size() <= 0) {
				addChatItemVoiceNotify("local", getString(R.string.no_last_command));
				return;
			}

			// a single contact: the number picks one of its phone numbers
			if (m_lastListContact.size() == 1) {

				if (checkIndex < ((ContactGroup) m_lastListContact.get(0))
						.getNumbers().size()) {

					String recContactName = ((ContactGroup) m_lastListContact
							.get(0)).getName();
					String recPhoneNum = (String) ((Pair) ((ContactGroup) m_lastListContact
							.get(0)).getNumbers().get(checkIndex)).first;

					if (m_lastCommand.equals("call")) {
						addChatItem(
								"back",
								getString(R.string.call) + recContactName);
						addChatItemVoiceNotify("local", getString(R.string.coming)
								+ recContactName);
						showCancelCall(recContactName, recPhoneNum);

					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(recContactName, recPhoneNum, saveSmsContent);
					} else {

						addChatItemVoiceNotify("local", getString(R.string.no_last_command2));
					}

				} else {
					addChatItemVoiceNotify("local",getString(R.string.unknow_num2));
				}

				return;
			}
			
			// several contacts: the number picks a contact
			if (checkIndex < m_lastListContact.size()) {
				ContactGroup localCardType = (ContactGroup) m_lastListContact
						.get(checkIndex);
				if (localCardType.getNumbers().size() == 1) {

					String recContactName = localCardType.getName();
					String recPhoneNum = (String) ((Pair) localCardType
							.getNumbers().get(0)).first;

					if (m_lastCommand.equals("call")) {

						addChatItem(
								"back",
								getString(R.string.call) + recContactName);
						addChatItemVoiceNotify("local", getString(R.string.coming)
								+ recContactName);
						showCancelCall(recContactName, recPhoneNum);
					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(recContactName, recPhoneNum,
								saveSmsContent);
					} else {

						addChatItemVoiceNotify("local", getString(R.string.no_last_command2));
					}
				} else {
					ArrayList localCardTypeList = new ArrayList();
					localCardTypeList.add(localCardType);
					dealWithListPhoneRecord(localCardTypeList);
				}
			} else {
				addChatItemVoiceNotify("local", getString(R.string.unknow_num2));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
