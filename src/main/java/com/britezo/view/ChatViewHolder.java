/*
 * Holds a chat row's icon and layout views and its BgActivity2; the byte constructor argument is
 * unused.
 */
package com.britezo.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class ChatViewHolder {
	ImageView icon;

	LinearLayout layout;

	final BgActivity2 activity;

	private ChatViewHolder(BgActivity2 activity) {
		this.activity = activity;
	}

	ChatViewHolder(BgActivity2 activity, byte ignored) {
		this(activity);
	}
}
