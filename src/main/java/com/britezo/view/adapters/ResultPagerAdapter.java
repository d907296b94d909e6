/*
 * setItems inflates one pager_result view for each TimedEntries and keeps them in pageViews, so
 * the page count follows that list. instantiateItem adds the prebuilt view to the ViewPager at
 * index 0, then gives its list a new EntryListAdapter and a ResultItemClickListener bound to the
 * page position. destroyItem only removes the view, which stays cached for reuse. The page-change
 * callbacks do nothing.
 */
package com.britezo.view.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.britezo.R;
import com.britezo.app.TimedEntries;
import com.britezo.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter used to feed the result list view pager.
 * Each page contains a list view of a timed entry object.
 */
public final class ResultPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {

	Context context = null;
	private ImageLoader loader = null;
	private LayoutInflater inflater = null;
	private List pageViews = null;

	List items = null;

	private Handler handler = null;

	public ResultPagerAdapter(Context context, ImageLoader loader, Handler handler) {

		this.context = context;
		this.loader = loader;
		this.inflater = LayoutInflater.from(context);
		this.pageViews = new ArrayList();

		this.handler = handler;
	}

	public final void setItems(List items) {

		// A new list replaces the old one rather than clearing it, so every page view is rebuilt.
		// A null items argument throws at size().
		pageViews = new ArrayList();
		this.items = items;

		for (int i = 0; i < items.size(); i++) {
			View thisView = inflater.inflate(R.layout.pager_result, null);
			pageViews.add(thisView);
		}
		notifyDataSetChanged();
	}

	/**
	 * Fill the content of this page view.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {

		if (pageViews != null) {

			View thisView = (View) pageViews.get(position);
			((ViewPager) container).addView(thisView, 0);

			// Attach the entry list of this page.
			ListView listView = (ListView) thisView
					.findViewById(R.id.result_listview_results);
			// Each call builds a new EntryListAdapter, so a page scrolled away and back gets a
			// fresh adapter over the same TimedEntries.
			EntryListAdapter listAdapter = new EntryListAdapter(context,
					loader, handler);
			listAdapter.setEntries((TimedEntries) items.get(position));
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new ResultItemClickListener(this, position));

			return pageViews.get(position);

		} else {
			return null;
		}
	}

	/**
	 * Destroy the content in this page view.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {

		if (pageViews != null) {

			View thisView = (View) pageViews.get(position);
			((ViewPager) container).removeView(thisView);
		}
	}

	@Override
	public final int getCount() {
		// Counted from pageViews rather than items; the two match because setItems builds one view
		// for each item.
		return pageViews == null ? 0 : pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}

///////////////////////////////////////////////////////////////////////////
//
// IMPLEMENTATION OF OnPageChangeListener
//
///////////////////////////////////////////////////////////////////////////

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int newIndex) {
	}
}
