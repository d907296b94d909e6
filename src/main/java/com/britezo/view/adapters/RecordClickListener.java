/*
 * On click, calls DatabaseHelper.init and then deleteRecord with the adapter's context and the
 * value captured at bind time. The list is not refreshed here.
 */
package com.britezo.view.adapters;

import android.view.View;

import com.britezo.database.DatabaseHelper;

final class RecordClickListener implements View.OnClickListener {
	final RecordListAdapter adapter;
	RecordClickListener(RecordListAdapter adapter, String value) {
		this.adapter = adapter;
		this.value = value;
	}

	@Override
	public void onClick(View view) {
		
		DatabaseHelper.init();
		DatabaseHelper.deleteRecord(adapter.context, value);
	}
	
	private final String value;
}
