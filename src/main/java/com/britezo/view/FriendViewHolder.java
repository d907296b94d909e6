/*
 * Caches the three views of one contact row so getView can skip findViewById on recycled rows. The
 * adapter fills the fields right after it constructs the holder.
 */
package com.britezo.view;

import android.widget.CheckBox;
import android.widget.TextView;

final class FriendViewHolder {
    CheckBox checkBox;
    TextView nameView;
    final FriendListAdapter adapter;
    TextView subtitleView;
    
    private FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    FriendViewHolder(FriendListAdapter adapter, byte b) {
        this(adapter);
    }
}
