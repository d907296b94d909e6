/*
 * Toggles a memo's reminder when its check box changes: saves the new flag to the database,
 * refreshes the memo's reminder with the same memo object, then updates the box image.
 */
package com.britezo.view;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.util.CalendarUtils;
import com.britezo.view.memo.MemoReminder;

import java.util.Date;

/**
 * 单选按钮选中状态响应类.
 */
final class RemindCheckListener implements CompoundButton.OnCheckedChangeListener
{
	// 本类主备忘项视图
	final MemoLayout layout;
	
	RemindCheckListener(MemoLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The stored remindFlag decides the direction, not isChecked: a flag of 1 is switched off,
		// and any other value is treated as off and switched on.
		if (layout.memo.remindFlag == 1)
		{
			layout.memo.remindFlag = 0;
			layout.database.updateMemo(layout.memo);
			
			// 将备忘的提醒取消，让后台提醒服务重新加载
			new MemoReminder(layout.context, layout.memo).refresh();
			layout.checkBox.setButtonDrawable(R.drawable.sharebtn_no_selected);
		}
		else
		{
			// 检查当前备忘项(提醒模式)设置是否合法
			if (!CalendarUtils.isExpired(CalendarUtils.formatDate(layout.memo) + " " + CalendarUtils.formatTime(layout.memo)) || CalendarUtils.isRepeat(layout.memo))
			{
				layout.memo.remindFlag = 1;
				layout.database.updateMemo(layout.memo);
				Log.d("MemoLayout", "remind time = " + new Date(CalendarUtils.getRemindTime(layout.memo)).toString());
				new MemoReminder(layout.context, layout.memo).refresh();
				layout.checkBox.setButtonDrawable(R.drawable.sharebtn_selected);
			}
			else
				Toast.makeText(layout.context, R.string.err_b6, Toast.LENGTH_SHORT).show();
		}
	}
}
