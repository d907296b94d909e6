/*
 * Opens a web page for a tapped entry. The pager position captured at construction picks the
 * TimedEntries page, the list row position picks the LabelSet, and its resUrl goes through
 * ensureHttpPrefix before openWebPage.
 */
package com.britezo.view.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.britezo.app.LabelSet;
import com.britezo.app.TimedEntries;
import com.britezo.util.CommonUtil;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final ResultPagerAdapter adapter;
	private final int position;
	
	ResultItemClickListener(ResultPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		LabelSet item = (LabelSet) ((TimedEntries) (adapter.items.get(this.position))).entries
				.get(position);

		String url = CommonUtil.ensureHttpPrefix(item.resUrl);
		CommonUtil.openWebPage(url, adapter.context);
	}
}
