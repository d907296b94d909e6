package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.britezo.app.NoticeKeys;

/**
 * Rows of the notices screen: a received message's text over the time it was sent.
 */
public final class NotifyAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List items = new ArrayList();

	public NotifyAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the list given (null reads as empty); call notifyDataSetChanged to redraw.
	 */
	public final void setItems(List items) {
		this.items = items == null ? new ArrayList() : items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		NoticeKeys item = (NoticeKeys) items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.content);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.sendTime);
		return convertView;
	}
}
