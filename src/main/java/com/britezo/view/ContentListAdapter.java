package com.britezo.view;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.britezo.R;
import com.britezo.bean.ListEntry;

/**
 * Rows of the blacklist picker: one ListEntry each, with a check mark. Rows whose number is
 * already blacklisted start checked. The blacklist as it was when the list was built is kept, so
 * saving can rewrite it from the marks.
 */
final class ContentListAdapter extends BaseAdapter {

	final ContentListActivity activity;
	private final LayoutInflater inflater;
	/** Check marks, one per entry. */
	final boolean[] checked;
	/** The blacklist rows (name, number) when the list was built. */
	final ArrayList<String[]> stored = new ArrayList<String[]>();

	ContentListAdapter(ContentListActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.checked = new boolean[activity.entries.size()];
		Set<String> numbers = new HashSet<String>();
		Cursor cursor = activity.database.queryAll();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String number = cursor.getString(cursor.getColumnIndex("number"));
				stored.add(new String[] { name, number });
				numbers.add(number);
			}
			cursor.close();
		}
		for (int i = 0; i < checked.length; i++) {
			checked[i] = numbers.contains(numberOf(i));
		}
	}

	/**
	 * The phone number of a row: the detail line for contacts (poi 2), without "+86" as the
	 * hand-entry screen stores it, else the number in the title's parentheses, or the whole title
	 * when it is a bare number.
	 */
	final String numberOf(int position) {
		ListEntry entry = (ListEntry) activity.entries.get(position);
		if (activity.poiType == 2) {
			return entry.detail == null ? "" : entry.detail.replace(" ", "").replace("-", "").replace("+86", "");
		}
		String title = entry.title == null ? "" : entry.title;
		int open = title.lastIndexOf('(');
		if (open >= 0 && title.endsWith(")")) {
			return title.substring(open + 1, title.length() - 1);
		}
		return title;
	}

	/**
	 * The name of a row: the title for contacts, the part before the parentheses, or the number.
	 */
	final String nameOf(int position) {
		ListEntry entry = (ListEntry) activity.entries.get(position);
		String title = entry.title == null ? "" : entry.title;
		if (activity.poiType == 2) {
			return title;
		}
		int open = title.lastIndexOf('(');
		if (open > 0 && title.endsWith(")")) {
			return title.substring(0, open);
		}
		return title;
	}

	final void toggle(int position) {
		checked[position] = !checked[position];
		notifyDataSetChanged();
	}

	/**
	 * Checks every row, or clears them all when all are checked already.
	 */
	final void toggleAll() {
		boolean all = true;
		for (boolean mark : checked) {
			all &= mark;
		}
		for (int i = 0; i < checked.length; i++) {
			checked[i] = !all;
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return checked.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.black_list_item, null);
		}
		ListEntry entry = (ListEntry) activity.entries.get(position);
		((TextView) convertView.findViewById(R.id.list_item)).setText(entry.title);
		((TextView) convertView.findViewById(R.id.number_item)).setText(entry.detail);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.list_checkbox);
		// The row takes the taps; the box only shows the mark.
		box.setClickable(false);
		box.setFocusable(false);
		box.setChecked(checked[position]);
		box.setButtonDrawable(checked[position] ? activity.iconDrawable : activity.altIconDrawable);
		return convertView;
	}
}
