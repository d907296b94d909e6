package com.britezo.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.CalendarUtils;
import com.britezo.view.MMImageButton;

/**
 * The memos of one day picked in the calendar (extras year, month 1-12 and day): the one-off memos
 * of that date and the repeating memos due on it. The title's right button adds a memo for the
 * day.
 */
public class MemoDateActivity extends Activity {

	private int year;
	private int month;
	private int day;
	private MemoListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_list);
		year = getIntent().getIntExtra("year", 0);
		month = getIntent().getIntExtra("month", 0);
		day = getIntent().getIntExtra("day", 0);

		((TextView) findViewById(R.id.title_main)).setText(year + "年" + month + "月" + day + "日");
		ImageView backButton = (ImageView) findViewById(R.id.back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MMImageButton addButton = (MMImageButton) findViewById(R.id.right_bt);
		addButton.setVisibility(View.VISIBLE);
		addButton.setTextRes(R.string.memo_add);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMemo();
			}
		});
		findViewById(R.id.empty_image).setVisibility(View.GONE);
		TextView emptyView = (TextView) findViewById(R.id.ui_empty_tip_text);
		emptyView.setText(R.string.memo_list_empty);

		ListView listView = (ListView) findViewById(android.R.id.list);
		adapter = new MemoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<Memo> memos = new ArrayList<Memo>();
		for (Memo memo : new MemoDao(this).queryAll()) {
			if (isOnThisDay(memo)) {
				memos.add(memo);
			}
		}
		adapter.setMemos(memos);
	}

	private boolean isOnThisDay(Memo memo) {
		if (!CalendarUtils.isRepeat(memo)) {
			return memo.year == year && memo.month == month && memo.day == day;
		}
		// A repeating memo shows on every day its rule names (see CalendarUtils.nextRemindTime).
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month - 1, day);
		switch (memo.repeatType) {
		case 1:
			return true;
		case 3:
			try {
				return memo.repeatValue != null && Integer.parseInt(memo.repeatValue.trim()) == day;
			} catch (NumberFormatException e) {
				return false;
			}
		case 4:
			return String.format(Locale.US, "%02d-%02d", month, day).equals(CalendarUtils.toYearPeriod(memo.repeatValue));
		default:
			String days = memo.repeatType == 5 ? memo.repeatDays : memo.repeatValue;
			int weekday = date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : date.get(Calendar.DAY_OF_WEEK) - 1;
			if (days == null) {
				return false;
			}
			for (String part : days.split("[,，\\s]+")) {
				if (part.trim().equals(String.valueOf(weekday))) {
					return true;
				}
			}
			return false;
		}
	}

	private void addMemo() {
		Memo memo = new Memo();
		memo.year = year;
		memo.month = month;
		memo.day = day;
		memo.hour = 8;
		memo.minute = 30;
		memo.status = 1;
		memo.remindFlag = 1;
		Intent intent = new Intent(this, EditMemoActivity.class);
		intent.putExtra("memo_entity", memo);
		startActivity(intent);
	}
}
