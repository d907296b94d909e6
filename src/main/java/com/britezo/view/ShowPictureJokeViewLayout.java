/*
 * Shows a pager of picture jokes with previous and next buttons, a page label and a line of joke
 * text. The constructor inflates the layout and finds every child view. init must then create the
 * PictureJokeAdapter from the given Handler and ImageLoader, attach it to the ViewPager as both
 * adapter and page-change listener, and wire up the navigation buttons. setItems stores a list
 * that updatePageIndicator later passes to the adapter, so setItems must run before it.
 * rebuildAdapter repeats init's wiring with the stored Handler and loader, replacing the adapter
 * and the page listener.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.StringTriple;
import com.britezo.layout.RecommendLayout;
import com.britezo.util.ImageLoader;
import com.britezo.view.adapters.PictureJokeAdapter;

import java.util.ArrayList;

public class ShowPictureJokeViewLayout extends LinearLayout {
	LayoutInflater inflater = null;
	View contentView = null;
	
	private Context context = null;
	
	public boolean ready = true;
	
	private ImageLoader callback = null;
	
	ViewPager pager = null;
	
	private TextView titleView = null;	
	private ImageView imageView = null;	
	private ProgressBar progressBar = null;
	
	private Handler handler = null;
	
	ArrayList items = null;
	
	int position = 0;
	
	private Object lock = new Object();
	
	PictureJokeAdapter adapter = null;
	
	PictureViewListener pageListener = null;
	
	ImageView prevButton = null;
	ImageView nextButton = null;
	
	public ImageView favoriteView = null;
	
	private RelativeLayout controlBar = null;
	
	private ExtendLayout extendLayout = null;
	
	private RecommendLayout recommendLayout = null;
	
	private TextView jokeText = null;
	
	TextView pageText = null;
	
	/**
	 * These listeners are created with this layout during field initialization, before the
	 * constructor body runs, so init and rebuildAdapter attach the same two instances.
	 */
	View.OnClickListener prevClick = new PictureJokePrevListener(this);
	View.OnClickListener nextClick = new PictureNextClickListener(this);
	
	
	
	
	public ShowPictureJokeViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(2130903187, null);
		this.context = context;
		this.addView(contentView);
		
		pager = (ViewPager) contentView.findViewById(2131427909);
		titleView = (TextView) contentView.findViewById(R.id.title);
		imageView = (ImageView) contentView.findViewById(R.id.icon);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
		prevButton = (ImageView) contentView.findViewById(R.id.image_btn_prev);
		nextButton = (ImageView) contentView.findViewById(R.id.image_btn_next);
		
		favoriteView = (ImageView) contentView.findViewById(R.id.share);
		
		controlBar = (RelativeLayout) contentView.findViewById(R.id.control_panel);
		
		extendLayout = (ExtendLayout) contentView.findViewById(R.id.extend_layout);
		recommendLayout = (RecommendLayout) contentView.findViewById(R.id.recommend_layout);
		
		jokeText = (TextView) contentView.findViewById(2131428370);
		pageText = (TextView) contentView.findViewById(R.id.image_btn_page);
	}
	
	public final void updatePageIndicator() {
		// With at most 10 items, position is set to the list size and the label shows page one of
		// that size; for example, 4 items give position 4 and "1/4". Longer lists leave position
		// and the label unchanged.
		if (items.size() <= 10) {
			this.position = items.size();
			this.pageText.setText("1/" + items.size());
		}
		if (items != null && items.size() > 0) {
			// The joke text is the first value of the first item's triple.
			jokeText.setText(((StringTriple) items.get(0)).getFirst());
		}
		// The adapter gets the list after the label and text have been updated.
		this.adapter.setItems(items);
	}
	
	public final void init(Handler h, ImageLoader callback) {
		this.handler = h;
		this.callback = callback;
		// The adapter is built from the same Handler and loader that are kept in fields, so
		// rebuildAdapter can build it again later.
		adapter = new PictureJokeAdapter(context, callback, h);
		pageListener = new PictureViewListener(this);
		this.adapter.setPageListener(pageListener);
		pager.setAdapter(this.adapter);
		// The adapter also serves as the page-change listener, so page changes reach it directly.
		pager.setOnPageChangeListener(adapter);
		prevButton.setOnClickListener(this.prevClick);
		nextButton.setOnClickListener(nextClick);
	}
	
	public final void setItems(ArrayList list) {
		this.items = list;
	}
	
	public final ExtendLayout getExtendLayout() {
		return extendLayout;
	}
	
	public final RecommendLayout getRecommendLayout() {
		return recommendLayout;
	}

	public final void jumpToLast() {
		// The index is the list size minus 11; for example, 15 items give index 4.
		adapter.setCurrentIndex(items.size() - 10 - 1);
	}
	
	public final void nextPage() {
		// A null pager or null items makes this do nothing. Otherwise it asks for the next page;
		// for example, with 5 items, current page 2 moves to 3.
		if (pager != null && items != null && this.pager.getCurrentItem() <= items.size() - 1){
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
	
	/**
	 * Builds a new adapter and page listener from the Handler and loader that init saved, so init
	 * must have run first. The button listeners are attached again unchanged.
	 */
	public final void rebuildAdapter() {
		adapter = new PictureJokeAdapter(context, callback, handler);
		pageListener = new PictureViewListener(this);
		this.adapter.setPageListener(pageListener);
		pager.setAdapter(this.adapter);
		pager.setOnPageChangeListener(adapter);
		prevButton.setOnClickListener(this.prevClick);
		nextButton.setOnClickListener(nextClick);
	}
	
	public final void resetReady() {
		ready = true;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final ImageView getImageView() {
		return imageView;
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d("ShowPictureJokeViewLayout", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}
}
