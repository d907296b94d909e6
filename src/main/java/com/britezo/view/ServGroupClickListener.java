package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;

import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.view.adapters.ServGroupAdapter;

/**
 * Tap on a contact under a "which contact" chat row. A contact with one number is acted on at once
 * (called, or messaged for an SMS command); one with several numbers opens or closes its list.
 */
final class ServGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final MoreServListLayout layout;
	private final ServGroupAdapter adapter;
	private final ChatItem servInfo;
	private final Handler handler;
	private final Context context;

	ServGroupClickListener(MoreServListLayout layout, ServGroupAdapter adapter, ChatItem servInfo, Handler handler,
			Context context) {
		this.layout = layout;
		this.adapter = adapter;
		this.servInfo = servInfo;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (!layout.enabled) {
			return true;
		}
		ContactGroup group = (ContactGroup) adapter.getGroup(groupPosition);
		if (group.getNumbers().size() == 1) {
			Pair<String, String> number = group.getNumbers().get(0);
			ServChildClickListener.pick(servInfo, handler, context, group.getName(), number.first);
			return true;
		}
		// Let the list expand or collapse the group.
		return false;
	}
}
