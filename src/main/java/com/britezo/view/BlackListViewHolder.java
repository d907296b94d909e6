/*
 * Holds one blacklist row's name, number and checkbox views; only the package constructor is
 * reachable, and its byte argument is ignored.
 */
package com.britezo.view;

import android.widget.CheckBox;
import android.widget.TextView;

final class BlackListViewHolder {	
	TextView nameView;	
	TextView numberView;
	CheckBox checkBox;	
	final BlackListActivity activity;
	
	private BlackListViewHolder(BlackListActivity activity){
		this.activity=activity;
	}

	BlackListViewHolder(BlackListActivity activity, byte unused){
		this(activity);
	}
}
