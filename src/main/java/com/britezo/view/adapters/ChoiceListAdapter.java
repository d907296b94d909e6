package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The rows of a choice dialog. The labels come from a string array resource, from strings, or
 * from chosen entries of a string array resource; one row may be shown as selected.
 */
public final class ChoiceListAdapter extends BaseAdapter {

	/** Whether the dialog that shows these rows may be cancelled; set by the dialog builder. */
	public boolean cancelable = false;

	private final Context context;
	private final String[] labels;
	private final int selectedIndex;

	/**
	 * All entries of the array resource, with the entry at selectedIndex selected.
	 */
	public ChoiceListAdapter(int arrayResId, int selectedIndex, Context context) {
		this(context.getResources().getStringArray(arrayResId), selectedIndex, context);
	}

	public ChoiceListAdapter(String[] items, int selectedIndex, Context context) {
		this.context = context;
		this.labels = items != null ? items : new String[0];
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Only the entries of the array resource whose indexes are listed, in that order, and none
	 * selected.
	 */
	public ChoiceListAdapter(int arrayResId, int[] itemIds, Context context) {
		this.context = context;
		String[] all = context.getResources().getStringArray(arrayResId);
		int[] ids = itemIds != null ? itemIds : new int[0];
		this.labels = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			labels[i] = all[ids[i]];
		}
		this.selectedIndex = -1;
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int position) {
		return labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: (CheckedTextView) LayoutInflater.from(context).inflate(
						android.R.layout.simple_list_item_single_choice, parent, false);
		row.setText(labels[position]);
		row.setChecked(position == selectedIndex);
		return row;
	}
}
