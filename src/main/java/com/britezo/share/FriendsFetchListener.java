/*
 * Copies the friends returned by the social SDK into the shared AppState. Each friend becomes a
 * FriendInfo appended to friendList, and friendsLoaded is set once the callback ends, even when
 * the list is null.
 */
package com.britezo.share;

import android.util.Log;

import com.britezo.app.AppState;
import com.britezo.app.FriendInfo;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;

import java.util.List;

final class FriendsFetchListener implements FetchFriendsListener {
	final SocialShareHelper helper;

	FriendsFetchListener(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(int arg0, List<UMFriend> arg1) {
		Log.i("DefaultWeibo", "in onComplete,arg0:" + arg0
				+ ",arg1:" + arg1);
		if (arg1 != null) {
			for (UMFriend friend : arg1) {
				Log.i("DefaultWeibo",
						"fid:" + friend.getFid() + ",name:" + friend.getName());
				// Entries are appended, never replaced. fetchFriendsAndRegister clears friendList
				// and resets friendsLoaded before it requests this fetch.
				AppState.getInstance().friendList.add(
						new FriendInfo(friend.getFid(), friend.getName()));
			}
		}
		AppState.getInstance().friendsLoaded = true;
	}
}
