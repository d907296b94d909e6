package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britezo.R;

/**
 * Picks a built-in face: stores its index (as a string) in the "face" preference, moves the
 * selected mark to the tapped cell and closes the grid.
 */
final class FaceGridItemClickListener implements AdapterView.OnItemClickListener {

	final FaceActivity activity;
	private final GridView grid;

	FaceGridItemClickListener(FaceActivity activity, GridView grid) {
		this.activity = activity;
		this.grid = grid;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.editor.putString("face", String.valueOf(position)).commit();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View mark = grid.getChildAt(i).findViewById(R.id.bg_selected_img);
			if (mark != null) {
				mark.setVisibility(grid.getChildAt(i) == view ? View.VISIBLE : View.GONE);
			}
		}
		activity.finish();
	}
}
