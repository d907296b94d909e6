package com.britezo.view.memo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A day tapped in the month grid opens that day's memos. Blank cells before the 1st and after the
 * last day do nothing.
 */
final class CalendarItemClickListener implements AdapterView.OnItemClickListener {

	final CalendarActivity activity;

	CalendarItemClickListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CalendarAdapter adapter = activity.calendarAdapter;
		if (adapter == null) {
			return;
		}
		CalendarActivity.openMemoDate(activity, adapter.getYear(), adapter.getMonth(), adapter.getDayAt(position));
	}
}
