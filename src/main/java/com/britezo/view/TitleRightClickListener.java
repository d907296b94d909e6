package com.britezo.view;

import android.view.View;

import com.britezo.app.FriendInfo;
import com.britezo.util.ToastHelper;

/**
 * "邀请" button of the friends screen: posts one invitation that mentions every selected friend.
 */
final class TitleRightClickListener implements View.OnClickListener {

	final FriendsActivity activity;

	TitleRightClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.friendList.isEmpty()) {
			ToastHelper.getInstance(activity).show("请先选择好友");
			return;
		}
		// One invitation at a time.
		if (!activity.ready) {
			return;
		}
		activity.ready = false;
		StringBuilder mentions = new StringBuilder();
		for (Object friend : activity.friendList) {
			mentions.append('@').append(((FriendInfo) friend).name).append(' ');
		}
		FriendsActivity.startInviteTask(activity, mentions.toString().trim());
	}
}
