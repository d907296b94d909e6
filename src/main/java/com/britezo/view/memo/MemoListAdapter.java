package com.britezo.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.CalendarUtils;
import com.britezo.util.StringUtils;

/**
 * Rows of the memo lists: what to be reminded of, its date, its time and repeat, a reminder
 * switch and the edit and delete buttons.
 */
final class MemoListAdapter extends BaseAdapter {

	/** Repeat labels by Memo.repeatType. */
	static final String[] repeatNames = { "仅一次", "每天", "每周", "每月", "每年", "工作日" };

	private final Activity activity;
	private final LayoutInflater inflater;
	private final MemoDao dao;
	private List<Memo> memos = new ArrayList<Memo>();

	MemoListAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.dao = new MemoDao(activity);
	}

	final void setMemos(List<Memo> memos) {
		this.memos = memos;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return memos.size();
	}

	@Override
	public final Object getItem(int position) {
		return memos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return memos.get(position).id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.memo_item, null);
			convertView.findViewById(R.id.hint_text).setVisibility(View.GONE);
			convertView.findViewById(R.id.memo_btn_lay_row).setVisibility(View.VISIBLE);
		}
		final Memo memo = memos.get(position);
		((TextView) convertView.findViewById(R.id.memo_title_txt))
				.setText(StringUtils.isNotEmpty(memo.title) ? memo.title : activity.getString(R.string.memo_empty_placeholder));
		((TextView) convertView.findViewById(R.id.memo_date_txt)).setText(CalendarUtils.formatDate(memo));
		String repeat = memo.repeatType >= 0 && memo.repeatType < repeatNames.length ? repeatNames[memo.repeatType] : "";
		((TextView) convertView.findViewById(R.id.memo_content_txt)).setText(CalendarUtils.formatTime(memo) + "  " + repeat);

		final CheckBox remind = (CheckBox) convertView.findViewById(R.id.r_btn);
		remind.setButtonDrawable(memo.remindFlag == 1 ? R.drawable.notpoint_active : R.drawable.point);
		remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				memo.remindFlag = memo.remindFlag == 1 ? 0 : 1;
				dao.updateMemo(memo);
				new MemoReminder(activity, memo).refresh();
				notifyDataSetChanged();
			}
		});
		convertView.findViewById(R.id.memo_edit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, EditMemoActivity.class);
				intent.putExtra("memo_entity", memo);
				activity.startActivity(intent);
			}
		});
		convertView.findViewById(R.id.memo_del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dao.delete(memo.id)) {
					memos.remove(memo);
					new MemoReminder(activity, memo.id).cancel();
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
}
