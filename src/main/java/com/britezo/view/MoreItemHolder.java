/*
 * Row cache for MoreItemAdapter that holds the label view and is stored as the row's tag.
 */
package com.britezo.view;

import android.widget.TextView;

final class MoreItemHolder {
	
	final MoreItemAdapter outer;
	
	MoreItemHolder(MoreItemAdapter moreItemAdapter) {
		outer = moreItemAdapter;
	}
	TextView textView;
	
}
