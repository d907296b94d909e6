package com.britezo.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.NotificationHelper;
import com.britezo.view.MMImageButton;

/**
 * The memo list (from the chat, the menu, the settings and the "unread memo" notification): every
 * memo, newest first. The title's right button opens the calendar, where a day's memos can be
 * listed and added.
 */
public class MemoActivity extends Activity {

	private static final int MEMO_NOTIFICATION = 3;

	private MemoListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_list);

		((TextView) findViewById(R.id.title_main)).setText(R.string.memo);
		ImageView backButton = (ImageView) findViewById(R.id.back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MMImageButton calendarButton = (MMImageButton) findViewById(R.id.right_bt);
		calendarButton.setVisibility(View.VISIBLE);
		calendarButton.setTextRes(R.string.memo_calendar);
		calendarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MemoActivity.this, CalendarActivity.class));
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

	/**
	 * Reloaded on every return, since the editor and the calendar change memos. The memos are seen
	 * now, so their notification goes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		List<Memo> memos = new ArrayList<Memo>(new MemoDao(this).queryAll());
		Collections.reverse(memos);
		adapter.setMemos(memos);
		NotificationHelper.getInstance().cancelNotification(MEMO_NOTIFICATION);
	}
}
