package com.britezo.view.memo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.CalendarUtils;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;

/**
 * Edits the memo in the "memo_entity" extra: what to be reminded of, the date and time and how it
 * repeats. A memo with id 0 is new and is added on save; a one-off memo cannot be saved for a time
 * already past.
 */
public class EditMemoActivity extends Activity {

	private Memo memo = null;
	private EditText titleInput = null;
	private DatePicker datePicker = null;
	private TimePicker timePicker = null;
	private Button repeatButton = null;
	private int repeatType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo_edit);
		memo = (Memo) getIntent().getSerializableExtra("memo_entity");
		if (memo == null) {
			memo = new Memo();
			memo.status = 1;
			memo.remindFlag = 1;
		}

		((TextView) findViewById(R.id.title_bar_text)).setText(R.string.memo);
		ImageView backView = (ImageView) findViewById(R.id.title_bar_back_img);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleInput = (EditText) findViewById(R.id.memo_edit_title);
		titleInput.setText(memo.title == null ? "" : memo.title);
		datePicker = (DatePicker) findViewById(R.id.memo_edit_date);
		timePicker = (TimePicker) findViewById(R.id.memo_edit_time);
		timePicker.setIs24HourView(true);
		Calendar now = CalendarUtils.getNow();
		if (memo.year > 0) {
			datePicker.updateDate(memo.year, memo.month - 1, memo.day);
		} else {
			datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		}
		timePicker.setCurrentHour(memo.hour);
		timePicker.setCurrentMinute(memo.minute);

		repeatType = memo.repeatType >= 0 && memo.repeatType < MemoListAdapter.repeatNames.length ? memo.repeatType : 0;
		repeatButton = (Button) findViewById(R.id.memo_edit_repeat);
		repeatButton.setText(MemoListAdapter.repeatNames[repeatType]);
		repeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseRepeat();
			}
		});
		findViewById(R.id.memo_edit_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void chooseRepeat() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("重复");
		builder.setSingleChoiceItems(MemoListAdapter.repeatNames, repeatType, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				repeatType = which;
				repeatButton.setText(MemoListAdapter.repeatNames[which]);
				dialog.cancel();
			}
		});
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void save() {
		String title = titleInput.getText().toString().trim();
		if (!StringUtils.isNotEmpty(title)) {
			ToastHelper.getInstance(this).show("请输入备忘内容");
			return;
		}
		memo.title = title;
		memo.year = datePicker.getYear();
		memo.month = datePicker.getMonth() + 1;
		memo.day = datePicker.getDayOfMonth();
		memo.hour = timePicker.getCurrentHour();
		memo.minute = timePicker.getCurrentMinute();
		memo.second = 0;
		memo.repeatType = repeatType;
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(memo.year, memo.month - 1, memo.day, memo.hour, memo.minute);
		// The repeat rule is taken from the chosen date (see CalendarUtils.nextRemindTime).
		switch (repeatType) {
		case 2:
			int weekday = date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : date.get(Calendar.DAY_OF_WEEK) - 1;
			memo.repeatValue = String.valueOf(weekday);
			break;
		case 3:
			memo.repeatValue = String.valueOf(memo.day);
			break;
		case 4:
			memo.repeatValue = String.format(Locale.US, "%02d-%02d", memo.month, memo.day);
			break;
		case 5:
			memo.repeatDays = "1,2,3,4,5";
			break;
		default:
			break;
		}
		memo.time = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", memo.year, memo.month, memo.day, memo.hour,
				memo.minute);
		if (repeatType == 0 && date.getTimeInMillis() <= System.currentTimeMillis()) {
			ToastHelper.getInstance(this).show(getString(R.string.err_b6));
			return;
		}
		memo.remindTime = CalendarUtils.getRemindTime(memo);
		memo.lastRemindDate = null;
		memo.status = 1;
		MemoDao dao = new MemoDao(this);
		if (memo.id > 0) {
			dao.updateMemo(memo);
		} else {
			memo.id = dao.insert(memo);
		}
		new MemoReminder(this, memo).refresh();
		ToastHelper.getInstance(this).show(getString(R.string.x_already_finished));
		finish();
	}
}
