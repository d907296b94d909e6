package com.britezo.view.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.britezo.app.ContactGroup;

/**
 * Contacts with several numbers, in a chat row: one group per contact (its name), one child per
 * number (the number over its phone type).
 */
public final class ServGroupAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<ContactGroup> groups = new ArrayList<ContactGroup>();

	public ServGroupAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public final void reset() {
		groups.clear();
		notifyDataSetChanged();
	}

	public final void setGroups(List groupList) {
		groups.clear();
		if (groupList != null) {
			for (Object group : groupList) {
				groups.add((ContactGroup) group);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getNumbers().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getNumbers().get(childPosition);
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
		((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Pair<String, String> number = groups.get(groupPosition).getNumbers().get(childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(number.first);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(number.second == null ? "" : number.second);
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
