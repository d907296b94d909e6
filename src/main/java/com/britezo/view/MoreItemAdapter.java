/*
 * Fixed list adapter that shows twelve text-only rows whose labels are chosen purely by position.
 * getView reuses a passed-in row only when its view id matches the inflated row layout and reads
 * the cached MoreItemHolder from its tag; otherwise it inflates a new row and attaches a new
 * holder. getItem returns null and getItemId returns 0 for every row, so callers can tell rows
 * apart only by position.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

public final class MoreItemAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	public MoreItemAdapter(Context pContext) {
		this.inflater = ((LayoutInflater)pContext.getSystemService("layout_inflater"));
	}
	@Override
	public final int getCount() {
		// The count is hard-coded. Adding a row means raising it and adding a matching case in
		// getView; otherwise the new position hits the default case and keeps whatever text the
		// recycled row had.
		return 12;
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int pPos, View pView, ViewGroup pParent) {
		View view = pView;
		MoreItemHolder holder = null;
		// A recycled view with a different id came from another layout and has no holder tag, so
		// it is replaced by a new inflation.
		if(pView != null && pView.getId() == 2131427383) {
			holder = (MoreItemHolder)pView.getTag();
		} else {
			holder = new MoreItemHolder(this);
			view = this.inflater.inflate(2130903173, pParent, false);
			holder.textView = (TextView)view.findViewById(R.id.channelText);
			view.setTag(holder);
		}
		switch(pPos) {
			case 0:
			{
				// Row 0's label depends on whether ads are enabled for the application instance,
				// and this is checked again on every bind.
				if(CommonUtil.isAdEnabled(VoiceApplication.getInstance()))
					holder.textView.setText(2131493227);
				else
					holder.textView.setText(2131493217);
				break;
			}
			case 1:
			{
				holder.textView.setText(2131493218);
				break;
			}
			case 2:
			{
				holder.textView.setText(2131493222);
				break;
			}
			case 3:
			{
				holder.textView.setText(2131493429);
				break;
			}
			case 4:
			{
				holder.textView.setText(2131493224);
				break;
			}
			case 5:
			{
				holder.textView.setText(2131493214);
				break;
			}
			case 6:
			{
				holder.textView.setText(2131493225);
				break;
			}
			case 7:
			{
				holder.textView.setText(2131493226);
				break;
			}
			case 8:
			{
				holder.textView.setText(2131493562);
				break;
			}
			case 9:
			{
				holder.textView.setText(2131493563);
				break;
			}
			case 10:
			{
				holder.textView.setText(2131493564);
				break;
			}
			case 11:
			{
				holder.textView.setText(2131493571);
				break;
			}
			default:
				break;
		}
		return view;
	}
	
}
