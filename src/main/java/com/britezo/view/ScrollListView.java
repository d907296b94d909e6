package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The main screen's chat list.
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
