package com.britezo.view.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.app.StringTriple;
import com.britezo.common.AppConstants;
import com.britezo.util.ImageLoader;
import com.britezo.view.widget.PictureGalleryListener;

import java.util.ArrayList;

/**
 * The pages of the joke row: one page per joke (its text and its picture), and one more page at
 * the end that asks for the next jokes. Turning to a joke asks the handler to read it aloud.
 */
public final class PictureJokeAdapter extends PagerAdapter implements OnPageChangeListener {

	private final Context context;
	private final ImageLoader loader;
	private final Handler handler;
	private ArrayList items = new ArrayList();
	private PictureGalleryListener pageListener = null;
	/** The pager this adapter is shown in; known once it has built a page. */
	private ViewPager pager = null;

	public PictureJokeAdapter(Context context, ImageLoader loader, Handler handler) {
		this.context = context;
		this.loader = loader;
		this.handler = handler;
	}

	public final void setItems(ArrayList items) {
		this.items = items != null ? items : new ArrayList();
		notifyDataSetChanged();
	}

	public final void setPageListener(PictureGalleryListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Turns the pager to the given joke; an index outside the jokes is ignored.
	 */
	public final void setCurrentIndex(int index) {
		if (pager != null && index >= 0 && index < items.size()) {
			pager.setCurrentItem(index, false);
		}
	}

	@Override
	public final int getCount() {
		// The extra last page stands for the next jokes.
		return items.isEmpty() ? 0 : items.size() + 1;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		if (container instanceof ViewPager) {
			pager = (ViewPager) container;
		}
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(context);
		page.addView(textView);
		if (position < items.size()) {
			StringTriple joke = (StringTriple) items.get(position);
			textView.setText(joke.getSecond());
			if (!TextUtils.isEmpty(joke.getThird())) {
				ImageView imageView = new ImageView(context);
				imageView.setAdjustViewBounds(true);
				page.addView(imageView);
				if (loader != null) {
					loader.displayImage(joke.getThird(), imageView);
				}
			}
		} else {
			textView.setText("下一页");
		}
		page.setOnClickListener(new PageTapListener(this));
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getItemPosition(Object object) {
		// Pages are rebuilt whenever the jokes change.
		return POSITION_NONE;
	}

	final void onTap() {
		if (pageListener != null) {
			pageListener.onTap();
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		if (pageListener != null) {
			pageListener.onPageSelected(items.size(), Math.min(position, items.size() - 1));
		}
		if (handler == null) {
			return;
		}
		// Code 126 with arg1 0: a joke page is read aloud, the last page fetches the next jokes.
		Message message = handler.obtainMessage(126);
		message.arg1 = 0;
		Bundle data = new Bundle();
		if (position < items.size()) {
			data.putInt("position", position);
			message.arg2 = AppConstants.actionSpeak;
			message.obj = ((StringTriple) items.get(position)).getSecond();
		} else {
			data.putInt("position", items.size() - 1);
			message.arg2 = AppConstants.actionRefresh;
			message.obj = "下一页";
		}
		message.setData(data);
		handler.removeMessages(126);
		handler.sendMessage(message);
	}

	/**
	 * A tap on a page.
	 */
	static final class PageTapListener implements View.OnClickListener {
		private final PictureJokeAdapter adapter;

		PageTapListener(PictureJokeAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view) {
			adapter.onTap();
		}
	}
}
