package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the hot commands tab: one command text each. getItem gives the command string.
 */
public final class HotCommandAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList commands = new ArrayList();

	public HotCommandAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public final void setCommands(ArrayList commands) {
		this.commands = commands == null ? new ArrayList() : commands;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return commands.size();
	}

	@Override
	public final Object getItem(int position) {
		return commands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(commands.get(position)));
		return convertView;
	}
}
