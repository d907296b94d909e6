package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap of a result list in the chat: remembers the row and hands its index to the list's main
 * action (call, open, search, ...). A disabled list ignores taps.
 */
final class ServListItemClickListener implements AdapterView.OnItemClickListener {

	final MoreServListLayout layout;

	ServListItemClickListener(MoreServListLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (layout.mainCallback == null) {
			return;
		}
		layout.selectedIndex = position;
		layout.mainCallback.onItemAction(position);
	}
}
