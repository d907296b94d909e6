/*
 * Base for inflated compound views. It keeps the context, a LayoutInflater and the root view, and
 * setup supplies a Handler and an ImageLoader after construction.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.britezo.util.ImageLoader;

public abstract class BaseLayout extends LinearLayout {

	/**
	 * Static, so every instance shares it, and the last instance built with an AttributeSet
	 * decides its value.
	 */
	protected static String contextClassName = "";

	protected LayoutInflater inflater = null;
	public Context context = null;
	protected View rootView = null;

	protected Handler handler = null;
	protected ImageLoader imageLoader = null;

	/**
	 * Only the two-argument constructor sets context and inflater; with this constructor or the
	 * three-argument one, both stay null.
	 */
	public BaseLayout(Context context) {
		super(context);
	}

	public BaseLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		contextClassName = context.getClass().getName();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public BaseLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public void init() {
	}

	public final void setup(Handler handler, ImageLoader imageLoader) {
		this.handler = handler;
		this.imageLoader = imageLoader;
	}
}
