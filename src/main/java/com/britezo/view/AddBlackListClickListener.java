/*
 * Validates the number and name typed into AddBlackListActivity, then inserts a new blacklist row
 * or, in edit mode, updates one through the activity's dbHelper. The "+86" prefix is removed
 * before any check, so "+86123" is checked and stored as "123". Each failed check shows a message
 * and returns before the database is touched. A database exception is sent to analytics and shown
 * as the invalid-number message.
 */
package com.britezo.view;

import android.view.View;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class AddBlackListClickListener implements View.OnClickListener
{
	final AddBlackListActivity activity;
	
	AddBlackListClickListener(AddBlackListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		String number = activity.numberEditText.getText().toString().replace("+86", "");
		String name = activity.nameEditText.getText().toString();
		
		// The empty check runs on the stripped text, so input of only "+86" counts as empty too.
		if(number.length() == 0)
		{
			AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.black_list_number_empty));
			return;
		}
		
		// A number may hold digits and "*" (any run of digits, see BlackListChecker), after an optional "+".
		if(!CommonUtil.matchesPattern(number, "\\+?[0-9*]+"))
		{
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, R.string.black_list_number_error, 0).show();
			return;
		}
		
		if(name.length() == 0)
		{
			AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.item_name_empty));
			return;
		}
		
		try
		{
			if (!activity.editMode)
			{
				// A return of -1 is treated as a failed insert. On success both fields are cleared
				// so another entry can be typed at once.
				if (activity.dbHelper.insert(name,number) != -1L)
				{
					AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.contacts_add_black_list));
					activity.numberEditText.setText(null);
					activity.nameEditText.setText(null);
				}
				else
				{
					AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.phone_num_invaild));
				}
			}
			else
			{
				// In edit mode the activity's own number field is passed as the third argument.
				// The activity finishes only when the update does not return -1.
				if(activity.dbHelper.update(number, name, activity.number) != -1)
				{
					AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.modify_contacts_info_success));
					activity.finish();
				}
			}
		}
		catch (Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AddBlackListActivity", CommonUtil.stackTraceToString(e));
			AddBlackListActivity.showMessage(this.activity, this.activity.resources.getString(R.string.phone_num_invaild));
		}
	}
}
