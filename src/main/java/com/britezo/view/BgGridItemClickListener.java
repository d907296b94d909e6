package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.britezo.R;

final class BgGridItemClickListener implements AdapterView.OnItemClickListener {

	final BgActivity2 activity;
	private final GridView grid;
	
	BgGridItemClickListener(BgActivity2 activity, GridView grid) {
		this.activity = activity;
		this.grid = grid;
	}

	@Override
	public final void onItemClick(AdapterView parent, android.view.View view, int position, long id) {
		//保存
		activity.editor.putString("bg", position+"").commit();
		activity.selectedBg = position + "";
		// The position is stored as a string. Only the clicked cell shows the selected mark; every
		// other visible cell hides it.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) == view) {
				((FrameLayout) view).findViewById(R.id.bg_selected_img).setVisibility(View.VISIBLE);
			} else {
				((FrameLayout) grid.getChildAt(i)).findViewById(R.id.bg_selected_img).setVisibility(View.GONE);
			}
		}
	}
	
}
