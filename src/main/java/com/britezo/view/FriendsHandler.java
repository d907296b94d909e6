package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import com.britezo.util.ToastHelper;

/**
 * Messages of the friends screen: 0 the friend list is ready, 1 the invitation was posted (the
 * screen closes), 2 it failed.
 */
final class FriendsHandler extends Handler {

	final FriendsActivity activity;

	FriendsHandler(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			FriendsActivity.showFriendActions(activity);
			FriendsActivity.refreshFriendList(activity);
			break;
		case 1:
			ToastHelper.getInstance(activity).show("邀请已发送");
			activity.finish();
			break;
		case 2:
			ToastHelper.getInstance(activity).show("邀请发送失败，请稍后再试");
			activity.ready = true;
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
