package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.HashMap;

import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.util.CallMgr;
import com.britezo.view.adapters.ServGroupAdapter;

/**
 * A number picked under a contact with several numbers. For an SMS command the chat opens the
 * message editor for it (message 152 with call_name and call_num); otherwise it is called.
 */
final class ServChildClickListener implements ExpandableListView.OnChildClickListener {

	final MoreServListLayout layout;
	private final ServGroupAdapter adapter;
	private final ChatItem servInfo;
	private final Handler handler;
	private final Context context;

	ServChildClickListener(MoreServListLayout layout, ServGroupAdapter adapter, ChatItem servInfo, Handler handler,
			Context context) {
		this.layout = layout;
		this.adapter = adapter;
		this.servInfo = servInfo;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (!layout.enabled) {
			return true;
		}
		ContactGroup group = (ContactGroup) adapter.getGroup(groupPosition);
		Pair<String, String> number = (Pair<String, String>) adapter.getChild(groupPosition, childPosition);
		pick(servInfo, handler, context, group.getName(), number.first);
		return true;
	}

	static void pick(ChatItem servInfo, Handler handler, Context context, String name, String number) {
		boolean sms = "send_sms".equals(servInfo.action);
		if (sms && handler != null) {
			HashMap<String, String> contact = new HashMap<String, String>();
			contact.put("call_name", name);
			contact.put("call_num", number);
			handler.sendMessage(handler.obtainMessage(152, contact));
		} else {
			CallMgr.getInstance().makeCall(context, number);
		}
	}
}
