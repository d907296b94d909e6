package com.britezo.view.memo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.britezo.app.Memo;
import com.britezo.database.MemoDao;

/**
 * One month as a 7-column grid, Sunday first: blank cells up to the weekday of the 1st, then the
 * days. The month shown is today's month moved by the offset (1 = next month). Today is
 * highlighted and days with a memo are marked.
 */
final class CalendarAdapter extends BaseAdapter {

	private static final int TODAY_COLOR = Color.rgb(65, 176, 247);
	private static final int MEMO_COLOR = Color.rgb(230, 120, 40);

	final CalendarActivity activity;
	private final int year;
	private final int month;
	private final int todayYear;
	private final int todayMonth;
	private final int todayDay;
	/** Blank cells before the 1st. */
	private final int leading;
	private final int daysInMonth;
	private final Set<Integer> memoDays = new HashSet<Integer>();

	/**
	 * @param offset months from today's month
	 * @param month today's month, 1 to 12
	 */
	CalendarAdapter(CalendarActivity activity, int offset, int year, int month, int day) {
		this.activity = activity;
		this.todayYear = year;
		this.todayMonth = month;
		this.todayDay = day;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		calendar.add(Calendar.MONTH, offset);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<Memo> memos = new MemoDao(activity).queryAll();
		for (Memo memo : memos) {
			if (memo.year == this.year && memo.month == this.month) {
				memoDays.add(memo.day);
			}
		}
	}

	final int getYear() {
		return year;
	}

	final int getMonth() {
		return month;
	}

	/**
	 * The day of the month in this cell, or 0 for a blank cell.
	 */
	final int getDayAt(int position) {
		int day = position - leading + 1;
		return day >= 1 && day <= daysInMonth ? day : 0;
	}

	@Override
	public final int getCount() {
		// Whole weeks.
		return ((leading + daysInMonth + 6) / 7) * 7;
	}

	@Override
	public final Object getItem(int position) {
		return getDayAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(activity);
			cell.setGravity(Gravity.CENTER);
			cell.setMinHeight((int) (44 * activity.getResources().getDisplayMetrics().density));
		}
		int day = getDayAt(position);
		cell.setText(day == 0 ? "" : String.valueOf(day));
		cell.setTextColor(Color.DKGRAY);
		cell.setBackgroundColor(Color.WHITE);
		if (day != 0 && memoDays.contains(day)) {
			cell.setTextColor(MEMO_COLOR);
		}
		if (day == todayDay && month == todayMonth && year == todayYear) {
			cell.setBackgroundColor(TODAY_COLOR);
			cell.setTextColor(Color.WHITE);
		}
		return cell;
	}
}
