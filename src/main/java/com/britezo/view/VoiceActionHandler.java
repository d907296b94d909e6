package com.britezo.view;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.tts.CloudSpeechProxy;
import com.britezo.util.StringUtils;

/**
 * Routes confirm and cancel by actionType: 1 SMS, 2 route (cancel only), 3 call, 4 Weibo, 5
 * contact, 8 education. Any other value does nothing.
 */
public final class VoiceActionHandler implements VoiceAction {

    final VoiceSearchActivity activity; // owner

    public VoiceActionHandler(VoiceSearchActivity activity,int type){
    	this.activity=activity;
    	this.actionType=type;
    }
    
    /**
     * Read on every confirm and cancel, so changing it changes which branch runs.
     */
    public int actionType;

	@Override
	public final void confirm() {
    	Log.d("VoiceSearchActivity", "type:" + actionType);
		switch (actionType) {
    	case 5:
    		activity.contact_action_Ok();
    		break;
    	case 1:
    		// 发送短信
			if(activity.isSendSms){
				// A blank body only shows a toast and leaves the SMS editor open.
				if(activity.sendSmsLayout.getContent().trim().length()==0){
					Toast.makeText(activity, R.string.sms_content_is_blank, Toast.LENGTH_SHORT).show();
					break;
				}else{
					activity.sendSms(activity.getCallName,activity.getCallNum);
					activity.isSendSms = false;
					activity.setChatListViewVisibility();
					if(activity.voiceSearchScrollview!=null){
						activity.voiceSearchScrollview.setVisibility(View.GONE);
					}
					VoiceApplication.getInstance().resetAsr();
				}
			}
    		break;
    	case 4:
    		// 发送微博
			if(activity.isSendWeibo){
				activity.sendWeibo();
			}
    		break;     
		case 3:
			// 确认拨打号码
			if(StringUtils.hasText(activity.getCallNum)){
				if(activity.mHandler!=null)
					activity.mHandler.removeCallbacks(activity.callRunnable);
				
				if(activity.lastChatItem!=null){
					activity.deleteChatItemNotify(activity.lastChatItem);
					activity.lastChatItem = null ;
				}
				
				activity.callPhone(activity.getCallNum);
			}
			break;
		case 8:
			if(activity.isEducation){
				activity.sendEdcuationContent();
			}
			break;
    	default:
    		break;
    	}
	}

	@Override
	public final void cancel() {
		switch(actionType){
    	case 5:
    		activity.contact_action_cancel();
    		break;
    	case 1:
    		if(activity.isSendSms){
				activity.resetVoiceState();
				activity.cancelSendSms();				
				activity.setChatListViewVisibility();
				if(activity.voiceSearchScrollview!=null){
					activity.voiceSearchScrollview.setVisibility(View.GONE);
				}
				activity.isSendSms = false;
				VoiceApplication.getInstance().resetAsr();
			}
    		break;
    	case 4:
    		if(activity.isSendWeibo){
    			activity.cancelSendWeibo();
    			activity.isSendWeibo = false;
    			VoiceApplication.getInstance().resetAsr();
    		}
    		break;     
    	case 2:
    		if(activity.isRouteNavigation){
    			activity.isRouteNavigation = false;
    			activity.resetVoiceState();
    			CloudSpeechProxy.stopSpeakingIfActive();
    			// The flag and voice state are always cleared, but views are reset only when
    			// routeNavigation is set.
    			if(activity.routeNavigation!=null){
    			activity.setChatListViewVisibility();
    			if(activity.voiceSearchScrollview!=null){
    				activity.voiceSearchScrollview.setVisibility(View.GONE);
    			}
    			}
    		}
    		break;
    	case 3:
    		// 取消拨打号码
    		activity.resetVoiceState();
    		CloudSpeechProxy.stopSpeakingIfActive();
    		if(activity.mHandler!=null)
    			activity.mHandler.removeCallbacks(activity.callRunnable);
    		activity.calcelCall();
    		break;
    	case 8:
    		if(activity.isEducation){
    			activity.cancelSendEdcuationContent();
    		}
    		break;
    	default:
    		break;
    	}
	}

}
