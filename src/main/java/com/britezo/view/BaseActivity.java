package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the screens that find their views, wire their listeners and load their data in three
 * steps; each screen calls them from its own onCreate in the order it needs.
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	protected void getViews() {
	}

	protected void setListeners() {
	}

	protected void initDatas() {
	}
}
