/*
 * Keeps one contact row's checkbox and the activity's shared friendList in step. Checking adds the
 * friend and shows the selected drawable, and unchecking removes the friend and restores the
 * normal drawable.
 */
package com.britezo.view;

import android.widget.CompoundButton;

import com.britezo.R;
import com.britezo.app.FriendInfo;

final class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FriendListAdapter adapter;
	private final FriendInfo friend;
	private final FriendViewHolder holder;

	FriendCheckListener(FriendListAdapter adapter,
			FriendViewHolder holder, FriendInfo friend) {
		this.adapter = adapter;
		this.holder = holder;
		this.friend = friend;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			this.holder.checkBox.setButtonDrawable(R.drawable.checkbox_selected);
			// The adapter detaches this listener while it sets the checked state during binding,
			// so only user toggles reach this add.
			this.adapter.activity.friendList.add(this.friend);
		}
		else {
			this.holder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
			this.adapter.activity.friendList.remove(this.friend);
		}
	}
}
