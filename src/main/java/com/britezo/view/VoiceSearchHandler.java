/*
 * Dispatches numbered messages onto VoiceSearchActivity: cases read what, arg1, arg2 and obj, call
 * activity methods and write shared fields such as getChatItem, getResultChatItem, jokePage and
 * phoneNumber. Cases 122, 127 and 137 share a toggle: an AnimationDrawable behind microPhoneView
 * means speech is playing, so a request then stops the animation and sends a cancel-mode bundle to
 * TtsPlayer instead of speaking. Unlisted codes are ignored.
 */
package com.britezo.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.AppInfo2;
import com.britezo.app.StringTriple;
import com.britezo.common.AppConstants;
import com.britezo.share.SocialShareHelper;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

import java.io.File;
import java.util.HashMap;

final class VoiceSearchHandler extends Handler {
	final VoiceSearchActivity activity; 
	
	private VoiceSearchHandler(VoiceSearchActivity activity){
		this.activity=activity;
	}

	/**
	 * The byte argument is unused; it only gives the package a way past the private constructor.
	 */
	VoiceSearchHandler(VoiceSearchActivity activity, byte unused){
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {

		Log.d("VoiceSearchHanler",String.valueOf(message.what));
		switch (message.what) {
		// A non-null AppInfo2 sets isNotContinuousReco and stores its name and phone before
		// initSendSms uses them.
		case 101:
			if(message.obj!=null){
				activity.isNotContinuousReco=true;
				AppInfo2 contact=(AppInfo2)message.obj;
				activity.getCallName=contact.name;
				activity.getCallNum=contact.phone;
				activity.initSendSms(activity.getCallName, activity.getCallNum);
			}
			break;
		case 105: {
			int category = message.arg1;
			activity.showMusicListView(category);
			break;
		}
		case 106: {
			// While a weibo send is under way only a spoken notice is added; otherwise arg1
			// reaches showSendWeibo.
			if(VoiceApplication.getInstance().getIsSendingWeibo()){
				activity.addChatItemVoiceNotify("local", activity.getString(2131493670));
				break;
			}
			int vb = message.arg1;
			activity.showSendWeibo(vb);
			break;
		}
		case 107: {
			// The capture is written to camear_temp2.png under AppConstants.appDataDir and returns
			// under request code 107; without a camera app the exception becomes a long toast.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(AppConstants.appDataDir, "camear_temp2.png")));
			try {
				activity.startActivityForResult(intent, 107);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity.mContext, "没有合适的相机应用程序", Toast.LENGTH_LONG).show();
			}
			break;
		}
		case 108: {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*"); 
			activity.startActivityForResult(intent, 108);
			break;
		}
		case 109:
			// deleteKnowledgeItem runs even for a null obj; showEducation needs the static flag
			// that case 115 sets.
			activity.deleteKnowledgeItem();
			if(message.obj!=null){
				activity.getChatItem=(ChatItem)message.obj;
				Log.d("VoiceSearchActivity","isNeedShowEducation:"+VoiceSearchActivity.isNeedShowEducation);
				if(VoiceSearchActivity.isNeedShowEducation){
					activity.showEducation();
				}
			}
			break;
		case 111:
			activity.loginSelect(message.arg1);
			break;
		case 112:
			activity.addChatItemVoiceNotify("local", activity.getString(2131493055));
			break;
		// 113 and 114 post only when isMainThreadShare is set, using the plain notify while
		// sendWeiboLayout is visible and the voice notify otherwise.
		case 113:
			Log.d("VoiceSearchActivity","SEND_WEIBO_SUCCESS_MSG");
			if(SocialShareHelper.isMainThreadShare){
				if(activity.sendWeiboLayout.getVisibility()==View.VISIBLE){
					activity.addChatItemNotify("local", activity.getString(2131493653));	
				}else{			
					activity.addChatItemVoiceNotify("local", activity.getString(2131493653));
				}
			}
			break;
		case 114:
			if(SocialShareHelper.isMainThreadShare){
				if(activity.sendWeiboLayout.getVisibility()==View.VISIBLE){
					activity.addChatItemNotify("local", activity.getString(2131493657));
				}else{
					activity.addChatItemVoiceNotify("local", activity.getString(2131493657));
				}
			}
			break;
		case 115:
			if(message.obj!=null){
				activity.getChatItem=(ChatItem)message.obj;
				// Setting isNeedShowEducation here lets a later message 109 call showEducation.
				VoiceSearchActivity.isNeedShowEducation=true;
				activity.selectLogin();
			}
			break;
		case 116:
			if(message.obj!= null){
				String.valueOf(message.obj);
			}
			break;
		// 117 and 118 both call parseQAResult, with 1 and 0 as first argument; only 117 checks obj
		// and stops speech and media first.
		case 117:
			activity.deleteKnowledgeItem();
			if(message.obj!=null){
				activity.stopSpeakAndMedia();
				activity.getResultChatItem=(ChatItem)message.obj;			
				activity.parseQAResult(1, activity.getResultChatItem);
			}
			break;
		case 118:
			activity.deleteKnowledgeItem();
			activity.getResultChatItem=(ChatItem)message.obj;
			activity.parseQAResult(0, activity.getResultChatItem);
			break;
		case 119:
			if(message.obj!=null){
				activity.getResultChatItem=(ChatItem)message.obj;
				activity.sendTextCommand(activity.getResultChatItem.content, AppConstants.nameKey);
			}
			break;
		case 122:
			// && stops at a null obj, so showSpeakFailToast is not called then.
			if(message.obj!=null && !activity.showSpeakFailToast()){
				activity.getResultChatItem= (ChatItem) message.obj;
				if(activity.microPhoneView!=null){
					activity.microPhoneViewDrawable=activity.microPhoneView.getBackground();
					if(activity.microPhoneViewDrawable instanceof AnimationDrawable) {								
						// already speaking: stop it
						activity.setMicroPhoneAnimationStop();
						Bundle cancelEntry=new Bundle();
						cancelEntry.putString("mode", TtsConstants.MODE_CANCEL);
						TtsPlayer player=new TtsPlayer(VoiceApplication.getInstance());
						player.speak(cancelEntry);
					}else{
						activity.setMicroPhoneAnimationStart();
						ChatItem chatItem=new ChatItemSpeakTask(this);
						// needSpeak is false here, while case 127 sets it true.
						chatItem.needVoice=true;
						chatItem.speakText=activity.getResultChatItem.content;
						chatItem.content=activity.getResultChatItem.content;
						chatItem.needSpeak=false;
						activity.textToSpeech(chatItem);
					}	
				}
			}
			break;
		case 124:
			activity.notifyData();
			break;
		case 126:
			if(message.obj!=null){
				String command;
				// Every arg1 builds the same command; arg1 0 also stores the bundle's position as
				// jokePage and falls through.
				switch (message.arg1) {
				case 0:
					activity.jokePage = message.getData().getInt("position");
					// falls through
				case 1:
				default:
					command = activity.getString(2131492949);
					break;
				}
				// arg2 actionRefresh resends the command with false as third argument, actionSpeak
				// speaks obj's text, other values do nothing.
				if(message.arg2==AppConstants.actionRefresh){
					activity.sendTextCommand(command, AppConstants.nameKey,false);	
				}else if(message.arg2==AppConstants.actionSpeak){
					activity.stopSpeakAndTextVoiceJoke(message.obj.toString());
				}
			}
			break;
		case 127:
			if(activity.jokeItems!=null && !activity.showSpeakFailToast() && activity.microPhoneView!=null){
				activity.microPhoneViewDrawable=activity.microPhoneView.getBackground();
				if(activity.microPhoneViewDrawable instanceof AnimationDrawable) {
					activity.setMicroPhoneAnimationStop();
					Bundle cancelEntry=new Bundle();
					cancelEntry.putString("mode", TtsConstants.MODE_CANCEL);
					TtsPlayer player=new TtsPlayer(VoiceApplication.getInstance());
					player.speak(cancelEntry);
					// Unlike 122 and 137, the stop branch leaves the case at once.
					break;
				}
				String text = "";
				// Example: arg1 0 with jokePage 2 speaks getSecond of jokeItems entry 2; arg1 1
				// reads play_news_layout's current text if that layout exists; other values speak
				// an empty string.
				switch (message.arg1) {
				case 0:
					text = ((StringTriple) activity.jokeItems.get(activity.jokePage)).getSecond();
					break;
				case 1:
					if(activity.play_news_layout!=null){
						text = activity.play_news_layout.getCurrentText();
					}
					break;
				default:
					break;
				}
				activity.setMicroPhoneAnimationStart();
				ChatItem chatItem=new JokeSpeakTask(this);
				chatItem.needVoice=true;
				chatItem.speakText=text;
				chatItem.content=text;
				chatItem.needSpeak=true;
				activity.textToSpeech(chatItem);
			}
			break;
		case 129: {
			VoiceApplication.getInstance().setExitApp(false);
			Intent ask_help=new Intent();
			ask_help.setClass(activity, HelpCmdActivity.class);
			// HelpCmdActivity returns under request code 120, after the exit-app flag has been
			// cleared.
			activity.startActivityForResult(ask_help, 120);
			break;
		}
		case 130:
			activity.getViewFromList(message);
			break;
		case 131:
			if(message.obj!=null){
				TtsPlayer.stop();
				activity.phoneNumber=(String)message.obj;
				// arg1 0 sends the number as a command, 1 saves it with CommonUtil.savePhoneNumber
				// first, 2 sends nothing and adds a spoken notice; TtsPlayer.stop has already run
				// for any non-null obj.
				switch (message.arg1) {
				case 0:
					activity.deleteConfirmViewItem();
					activity.sendTextCommand(activity.phoneNumber, AppConstants.nameKey);
					break;
				case 1:
					CommonUtil.savePhoneNumber(activity, activity.phoneNumber);
					activity.deleteConfirmViewItem();
					activity.sendTextCommand(activity.phoneNumber, AppConstants.nameKey);
					break;
				case 2:
					activity.deleteConfirmViewItem();
					activity.addChatItemVoiceNotify("local", activity.getString(2131492976));
					break;
				default:
					break;
				}
			}
			break;
		case 132:
			// deleteKnowledgeItem runs even without a URL string in obj.
			activity.deleteKnowledgeItem();
			if(message.obj!=null){
				String temp = (String)message.obj;
				activity.showWebView(temp, null);
			}
			break;
		case 133:
			if(message.obj==null){
			}
			break;
		case 134:
			if(message.obj!=null){
				String command = (String)message.obj;
				activity.sendTextCommand(command, AppConstants.nameKey);
			}
			break;
		case 136:
			// Wakeup restarts and m_IsStartRec clears whether or not a result arrived; a null obj
			// gives a spoken notice instead of parsing.
			VoiceApplication.getInstance().startWakeup();
			activity.m_IsStartRec = false;
			if(message.obj!=null){
				String result = message.obj.toString();
				activity.offlineRecognizeParse(result);
				break;
			}
			activity.addChatItemVoiceNotify("local", activity.getString(2131492988));
			break;
		case 137:
			// Here showSpeakFailToast runs before the obj test, and the spoken text is speakText
			// rather than content.
			if (!activity.showSpeakFailToast() && message.obj != null) {
				String text = ((ChatItem) message.obj).speakText;
				if (activity.microPhoneView != null) {
					activity.microPhoneViewDrawable = activity.microPhoneView
							.getBackground();
					if (activity.microPhoneViewDrawable instanceof AnimationDrawable) {
						activity.setMicroPhoneAnimationStop();
						Bundle cancelEntry=new Bundle();
						cancelEntry.putString("mode", TtsConstants.MODE_CANCEL);
						TtsPlayer player=new TtsPlayer(VoiceApplication.getInstance());
						player.speak(cancelEntry);
					} else {
						activity.setMicroPhoneAnimationStart();
						activity.textVoice(text);
					}
				}
			}
			break;
		case 138:
			switch (message.arg1) {
			case 0:
				activity.deleteWebViewItem();
				break;
			case 1:
				activity.deleteKnowledgeItem();
				break;
			default:
				break;
			}
			break;
		case 151:
			// A null obj only shows a short toast; otherwise its string goes to addMusicList.
			if(message.obj==null){
				Toast.makeText(activity, activity.getString(2131493001), Toast.LENGTH_SHORT).show();
				break;
			}
			activity.addMusicList(message.obj.toString());
			break;
		case 152:
			if(message.obj!=null){
				// obj is a HashMap keyed call_name and call_num; sendSmsContent gets an empty
				// third argument.
				HashMap contact=(HashMap)message.obj;
				String callName=(String)contact.get("call_name");
				String callNum=(String)contact.get("call_num");
				activity.sendSmsContent(callName, callNum,"");	
			}
			break;
		case 153:
			// A non-zero arg1 is shown directly; with 0 the intent's guide_main extra is used
			// once, being reset to 0 before showMask. Example: guide_main 3 shows mask 3, and a
			// second such message shows nothing.
			if(message.arg1!=0){
				activity.showMask(message.arg1);
			}else{
				int flag = activity.getIntent().getIntExtra("guide_main", 0);	
				if(flag!=0){
					activity.getIntent().putExtra("guide_main", 0);
					activity.showMask(flag);
				}
			}
			break;
		case 154:
			if(message.obj!=null){
				// Speech stops for any non-null obj, before arg1 is checked.
				TtsPlayer.stop();
				String text=message.obj.toString();
				switch (message.arg1) {
				case 0:
					// arg1 0 copies the text, arg1 1 searches the web for it (a knowledge question), and
					// other values only stop speech.
					CommonUtil.copyToClipboard(text, activity.mContext);
					break;
				case 1:
					activity.deleteKnowledgeItem();
					activity.browserSearchByKeyToInlay("", text);
					break;
				default:
					break;
				}
			}
			break;
		case 155:
			switch (message.arg1) {
			case 0:
				if(message.obj!=null){
					String temp = message.obj.toString();
					// An empty local_search_where_detial makes obj's text the callName; otherwise
					// the text replaces local_search_where_detial.
					if (activity.local_search_where_detial.length() == 0)
						activity.callName = temp;
					else
						activity.local_search_where_detial = temp;
					activity.deleteSuggestListViewItem(true);
					activity.searchNearBy(false);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
}
