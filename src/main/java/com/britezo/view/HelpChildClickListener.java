/*
 * Turns a tap on a command in the expandable help list into a chat item and sends it as message
 * 119 to the layout's handler. The text comes from the tapped group's command list. Nothing is
 * sent if the handler is missing or either index is out of range.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.britezo.app.ChatItem;
import com.britezo.app.CommandGroup;

import java.util.List;

final class HelpChildClickListener implements ExpandableListView.OnChildClickListener {
	final HelpInfoLayout layout;

	HelpChildClickListener(HelpInfoLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		if (this.layout.handler != null) {
			ChatItem item = new HelpChildItem(this);
			if ((this.layout.groups != null) && (this.layout.groups.size() > 0) && (groupPosition < this.layout.groups.size())) {
				List<String> commands = ((CommandGroup) this.layout.groups.get(groupPosition)).items;
				if ((commands.size() > 0) && (childPosition < commands.size())) {
					item.content = commands.get(childPosition);
					Message message = new Message();
					message.what = 119;
					message.obj = item;
					this.layout.handler.sendMessage(message);
					return true;
				}
			}
		}
		// The tap counts as handled in every case, so the list never applies its default
		// child-click handling.
		return true;
	}
}
