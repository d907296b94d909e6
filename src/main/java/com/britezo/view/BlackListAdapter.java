/*
 * Feeds an expandable list with a single group, the blacklist, whose children are the entries in
 * the activity's model. A parallel list of SelectableItem objects, created in the constructor,
 * holds each child's checked state at the same index as model.entries. ChildCheckChangeListener
 * writes that state and the activity's checkedCount. The group header shows the entry count and
 * hands taps on itself and on its add button to dialog-opening listeners.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.BlackListEntry;
import com.britezo.app.SelectableItem;

import java.util.ArrayList;

final class BlackListAdapter extends BaseExpandableListAdapter
{
	final BlackListMainActivity activity;
	
	public BlackListAdapter(BlackListMainActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
		this.groupInflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
		// One SelectableItem is made for each entry present now, at indexes 0 to size-1. Child
		// views later look up their selection by childPosition in this list.
		int size = this.activity.model.entries.size();
		this.items = new ArrayList(this.activity.model.entries.size());
		for (int i = 0; i < size; i++)
		{
			SelectableItem item = new SelectableItem(i);
			this.items.add(item);
		}
	}

	/**
	 * Used only to fetch the layout inflater service in the constructor.
	 */
	private Context context;

	/** 子节点视图的主布局文件填充器，用来填充子项的布局文件生成子节点视图 */
	private LayoutInflater inflater;
	
	/** 组节点视图的主布局文件填充器，用来填充组的布局文件生成组节点视图 */
	private LayoutInflater groupInflater;
	
	/** 用来记录子项的选择状态 */
	ArrayList items;

	/**
	 * There is only one group, so groupPosition is ignored and childPosition indexes model.entries
	 * directly.
	 */
	public final Object getChild(int groupPosition, int childPosition)
	{
		return this.activity.model.entries.get(childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// A new child view and holder are built on every call. convertView is not reused here,
		// unlike in getGroupView.
		View view = this.inflater.inflate(R.layout.black_list_item, null);
		ChildViewHolder holder = new ChildViewHolder(this.activity, (byte) 0);
		holder.titleView = ((TextView)view.findViewById(R.id.list_item));
		holder.subtitleView = ((TextView)view.findViewById(R.id.number_item));
		holder.checkBox = ((CheckBox)view.findViewById(R.id.list_checkbox));
		view.setTag(holder);
		BlackListEntry entry = this.activity.model.entries.get(childPosition);
		holder.titleView.setText(entry.name);
		holder.subtitleView.setText(entry.number);
		// The checkbox state and drawable are set before the listener is attached. So setChecked
		// here never fires ChildCheckChangeListener, and redrawing a row leaves checkedCount
		// unchanged.
		boolean selected = ((SelectableItem)this.items.get(childPosition)).selected;
		if (selected)
		{
			holder.checkBox.setChecked(true);
			holder.checkBox.setButtonDrawable(R.drawable.chk);
		}
		else
		{
			holder.checkBox.setChecked(false);
			holder.checkBox.setButtonDrawable(R.drawable.unchk);
		}
		holder.checkBox.setOnCheckedChangeListener(new ChildCheckChangeListener(this, holder, childPosition));
		return view;
	}

	public final int getChildrenCount(int groupPosition)
	{
		return this.activity.model.entries.size();
	}

	public final Object getGroup(int groupPosition)
	{
		// The group object is the model's entry count, not a collection.
		return this.activity.model.count;
	}

	public final int getGroupCount()
	{
		return 1;
	}

	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;
		// Header views are reused through the tag holder, but both click listeners are set again
		// on every call.
		if (convertView == null)
		{
			convertView = this.groupInflater.inflate(R.layout.black_list_group_item, null);
			holder = new GroupViewHolder(this.activity, (byte) 0);
			holder.titleView = ((TextView)convertView.findViewById(R.id.list_group_text));
			holder.groupLayout = ((LinearLayout)convertView.findViewById(R.id.contacts_group_layout));
			holder.addButton = ((Button)convertView.findViewById(R.id.add_blackList_btn));
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder)convertView.getTag();
		}
		// A count of zero shows the bare title. Otherwise, for example, 5 entries show the title
		// followed by "(5)".
		if (this.activity.model.count != 0)
		{
			holder.titleView.setText(this.activity.resources.getString(R.string.blacklist)+"("+this.activity.model.count+")");
		}
		else
		{
			holder.titleView.setText(this.activity.resources.getString(R.string.blacklist));
		}
		holder.groupLayout.setOnClickListener(new ContactGroupClickListener(this));
		holder.addButton.setOnClickListener(new BlackListAddClickListener(this));
		return convertView;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
