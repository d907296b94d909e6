/*
 * Pages through the activity's prebuilt list of guide views, adding each view to the pager when it
 * is instantiated and removing it when it is destroyed. The key object for each page is the view
 * itself, which is why isViewFromObject compares by identity. No state is saved or restored.
 */
package com.britezo.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideViewActivity2 activity;

	private GuidePagerAdapter(GuideViewActivity2 activity) {
		this.activity = activity;
	}

	GuidePagerAdapter(GuideViewActivity2 activity, byte b) {
		this(activity);
	}

	/**
	 * The view is found by position in the current list, so the list must keep its order while
	 * pages are live.
	 */
	public void destroyItem(View viewPager, int position, Object object) {
		View view = activity.views.get(position);
		((ViewPager) viewPager).removeView(view);
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return activity.views.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(View viewPager, int position) {
		((ViewPager) viewPager).addView(this.activity.views.get(position));
		return this.activity.views.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
