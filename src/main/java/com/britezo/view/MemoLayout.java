/*
 * One memo row inflated from memo_item, with a remind check box, title, content and date. The
 * caller sets the memo with setMemo and then calls bindViews. bindViews finds the child views,
 * fills them from the memo, and attaches MemoClickListener and RemindCheckListener. The
 * constructor also creates a MemoDao and keeps it in a package-private field.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.CalendarUtils;
import com.britezo.util.StringUtils;

public class MemoLayout extends LinearLayout {

	Context context;
	Memo memo;
	MemoDao database = null;

	CheckBox checkBox;
	private LayoutInflater inflater;
	private View contentLayout;
	private TextView hintView;
	
	public boolean editable = true;
	private Button editButton;
	private LinearLayout buttonRow;
	private Button deleteButton;
	
	private TextView titleView;
	private TextView contentView;
	private TextView dateView;

	/**
	 * This constructor inflates nothing, so bindViews works only on layouts built with the
	 * two-argument constructor.
	 */
	public MemoLayout(Context context) {
		super(context);
	}

	public MemoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		this.contentLayout = this.inflater.inflate(R.layout.memo_item,
				null);
		this.context = context;
		this.database = new MemoDao(this.context);
		this.addView(this.contentLayout);
	}

	/**
	 * Needs a prior setMemo, since remindFlag, detail and title are read from memo.
	 */
	public final void bindViews() {
		this.editButton = (Button)contentLayout.findViewById(R.id.memo_edit_btn);
		this.buttonRow = (LinearLayout)contentLayout.findViewById(R.id.memo_btn_lay_row);
		// Every bound memo gets a hidden edit button and a visible button row.
		this.editButton.setVisibility(View.GONE);
		this.buttonRow.setVisibility(View.VISIBLE);
		
		this.hintView = (TextView)this.contentLayout.findViewById(R.id.hint_text);
		this.hintView.setVisibility(View.VISIBLE);
		this.hintView.setText(R.string.not_remind);
		this.checkBox = (CheckBox) this.contentLayout.findViewById(R.id.r_btn);
		this.deleteButton = (Button)contentLayout.findViewById(R.id.memo_del_btn);
		this.titleView = (TextView)this.contentLayout.findViewById(R.id.memo_title_txt);
		this.contentView = (TextView)this.contentLayout.findViewById(R.id.memo_content_txt);
		this.dateView = (TextView)this.contentLayout.findViewById(R.id.memo_date_txt);
		// A remindFlag of 1 shows the notpoint_active drawable; any other value shows point.
		if (this.memo.remindFlag == 1) {
			this.checkBox.setButtonDrawable(R.drawable.notpoint_active);
		} else {
			this.checkBox.setButtonDrawable(R.drawable.point);
		}
		
		// The button opens the memo list (MemoClickListener), so it carries the list's name.
		this.deleteButton.setText(R.string.memo);
		
		this.deleteButton.setOnClickListener(new MemoClickListener(this));

		this.checkBox.setOnCheckedChangeListener(new RemindCheckListener(this));
		
		this.dateView.setText(CalendarUtils.formatDate(this.memo));
		// When detail is empty, the content line shows the memo's formatted time; otherwise it
		// shows the placeholder string.
		if (!StringUtils.isNotEmpty(this.memo.detail)) {
			
			this.contentView.setText(CalendarUtils.formatTime(this.memo));
		} else {
			this.contentView.setText(R.string.memo_empty_placeholder);
		}
		this.titleView.setText(this.memo.title);
	}
	
	public final void setMemo(Memo memo) {
		this.memo = memo;
	}
}
