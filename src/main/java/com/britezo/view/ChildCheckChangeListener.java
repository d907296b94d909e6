/*
 * Keeps one child's checkbox image, its SelectableItem and the activity's checkedCount in step
 * whenever the user toggles the box. The position is fixed at construction and indexes the
 * adapter's items list. The bottom bar appears when the count goes from 0 to 1 and disappears when
 * it goes from 1 to 0.
 */
package com.britezo.view;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.britezo.R;
import com.britezo.app.SelectableItem;

final class ChildCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final BlackListAdapter adapter;
	private final ChildViewHolder holder;
	private final int position;
	
	ChildCheckChangeListener(BlackListAdapter adapter, ChildViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			this.holder.checkBox.setButtonDrawable(R.drawable.chk);
			((SelectableItem) this.adapter.items.get(this.position)).selected = true;
			adapter.activity.checkedCount += 1;
			// Only the step to 1 shows the bar. Checking a second item, for example, takes the
			// count to 2 and leaves the bar as it is.
			if (this.adapter.activity.checkedCount == 1)
			{
				this.adapter.activity.bottomBar.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			this.holder.checkBox.setButtonDrawable(R.drawable.unchk);
			((SelectableItem) this.adapter.items.get(this.position)).selected = false;
			this.adapter.activity.checkedCount -= 1;
			if (this.adapter.activity.checkedCount == 0)
			{
				this.adapter.activity.bottomBar.setVisibility(View.GONE);
			}
		}
		Log.d("BlackListMainActivity", "checkNum = " + this.adapter.activity.checkedCount);
	}
}
