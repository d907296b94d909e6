package com.britezo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
*  系统广播
 */

public class VoiceSearchActivity$MainActivityReceiver extends BroadcastReceiver {
	final VoiceSearchActivity activity;

	public VoiceSearchActivity$MainActivityReceiver(final VoiceSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, final Intent intent){
		// Broadcasts without an action are dropped. Every other action goes to all handlers in
		// this fixed order.
		if(null!=intent&&null!=intent.getAction())
		{
			final String action = intent.getAction();
			activity.excelReceiverSendSmsAction(action, intent);
			activity.excelReceiverSmsStatusAction(action, intent);
			activity.excelReceiverConnecivityAction(action, intent);
			activity.excelReceiverBanlanceAction(action, intent);
			activity.excelReceiverMusicStatusAction(action, intent);
			activity.excelReceiverAutoChatAction(action, intent);
			activity.excelReceiverMusicStateAction(action, intent);
			activity.excelReceiverUpdateMainActivityAction(action, intent);	
			activity.execReceiverFromBluetoothConnectionState(action, intent);
			activity.execReceiverFromScoState(action, intent);
		}
	}

}
