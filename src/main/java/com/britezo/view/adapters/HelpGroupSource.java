package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.britezo.app.CommandGroup;

/**
 * The help list: one group per CommandGroup (its icon and title), one child per example command.
 */
public final class HelpGroupSource extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List groups;

	public HelpGroupSource(Context context, List groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups == null ? new ArrayList() : groups;
	}

	public final List getGroups() {
		return groups;
	}

	private CommandGroup group(int position) {
		return (CommandGroup) groups.get(position);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		List<String> items = group(groupPosition).items;
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return group(groupPosition).items.get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		CommandGroup commandGroup = group(groupPosition);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(commandGroup.title);
		int icon = commandGroup.icon == null ? 0 : commandGroup.icon.intValue();
		title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(group(groupPosition).items.get(childPosition));
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
