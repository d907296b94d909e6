package com.britezo.view;

import android.view.View;

/**
 * Select-all action of the friends screen: selects every friend, or clears the selection when all
 * are already selected.
 */
final class InviteActionClickListener implements View.OnClickListener {

	final FriendsActivity activity;

	InviteActionClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.friendList.size() < activity.contacts.size()) {
			activity.friendList.clear();
			activity.friendList.addAll(activity.contacts);
		} else {
			activity.friendList.clear();
		}
		activity.adapter.notifyDataSetChanged();
	}
}
