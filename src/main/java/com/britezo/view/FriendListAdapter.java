/*
 * Shows the activity's contacts as rows with a name, subtitle and checkbox, and reuses row views
 * through a holder kept in the view tag. Each bind takes the checkbox state from whether the
 * friend is in the activity's friendList. A new FriendCheckListener then writes later toggles back
 * to that list.
 */
package com.britezo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.FriendInfo;

final class FriendListAdapter extends BaseAdapter {
	final FriendsActivity activity;
	private LayoutInflater inflater;

	public FriendListAdapter(FriendsActivity activity) {
		this.activity = activity;
		// "layout_inflater" is the system service name that returns a LayoutInflater.
		this.inflater = (LayoutInflater) activity.context
				.getSystemService("layout_inflater");
	}
	
	private FriendInfo getFriend(int position) {
		return (FriendInfo) this.activity.contacts.get(position);
	}

	public final int getCount() {
		return this.activity.contacts.size();
	}

	public final Object getItem(int position) {
		return getFriend(position);
	}

	/**
	 * Row ids are plain positions, so they are not stable when the contacts list changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		FriendViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.contact_item, null);
			holder = new FriendViewHolder(this, (byte) 0);
			holder.nameView = ((TextView) view
					.findViewById(R.id.contact_name_text));
			holder.subtitleView = ((TextView) view
					.findViewById(R.id.contact_subtitle_text));
			holder.checkBox = ((CheckBox) view
					.findViewById(R.id.contact_check_box));
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}
		
		final FriendInfo friend = getFriend(position);
		holder.nameView.setText(friend.name);
		holder.subtitleView.setText(friend.subtitle);
		// The old listener must be cleared first. Otherwise setChecked below would fire it with
		// the friend the recycled row showed before and add or remove the wrong entry.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (this.activity.friendList.contains(friend)) {
			holder.checkBox.setButtonDrawable(R.drawable.checkbox_selected);
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
			holder.checkBox.setChecked(false);
		}

		holder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(
				this, holder, friend));
		return view;
	}
}
