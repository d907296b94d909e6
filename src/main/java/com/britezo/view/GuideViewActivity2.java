/*
 * Shows four inflated guide pages in a ViewPager through GuidePagerAdapter, starting at the first
 * page. Clicking the fourth page runs RoleSelectClickListener.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity2 extends Activity
{
	List<View> views;
	Context context;
	private ViewPager pager;
	private boolean initialized = false;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(2130903124);
		LayoutInflater layoutinflater = getLayoutInflater();

		// get(3) below relies on exactly these four pages being added in this order, before the
		// adapter is attached.
		views = new ArrayList();
		views.add(layoutinflater.inflate(2130903121, null));
		views.add(layoutinflater.inflate(2130903125, null));
		views.add(layoutinflater.inflate(2130903126, null));
		views.add(layoutinflater.inflate(2130903122, null));

        pager = (ViewPager)findViewById(2131427760);
        pager.setAdapter(new GuidePagerAdapter(this, (byte) 0));
        pager.setCurrentItem(0);

        View guide_senior_view = views.get(3);
        guide_senior_view.setOnClickListener(new RoleSelectClickListener(this));
	}


}
