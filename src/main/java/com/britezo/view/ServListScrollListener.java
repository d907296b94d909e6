package com.britezo.view;

import android.view.ViewParent;
import android.widget.AbsListView;

/**
 * Scrolling of a result list inside a chat row: while it scrolls, the chat list around it is kept
 * from taking over the gesture.
 */
final class ServListScrollListener implements AbsListView.OnScrollListener {

	final MoreServListLayout layout;

	ServListScrollListener(MoreServListLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		ViewParent parent = view.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(scrollState != SCROLL_STATE_IDLE);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
