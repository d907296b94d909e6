/*
 * Shows one promotion as a button inside an inflated layout. The constructor inflates and attaches
 * the content, findViews finds the button, and bindAdvert sets the button text from the
 * promotion's title. bindAdvert also gives the button a click listener built from the promotion's
 * target and the given Handler. findViews must run before bindAdvert, or button is still null.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britezo.R;
import com.britezo.app.PromotionInfo;

public class ShowAdvertLayout extends LinearLayout {
	LayoutInflater inflater = null;
	View contentView = null;
	
	private Button button = null;
	
	private Handler handler = null;
	
	private Context context = null;
	
	private PromotionInfo advert = null;
	
	public ShowAdvertLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(2130903254, null);
		this.context = context;
		addView(contentView);
		
	}
	
	public final void findViews() {
		button = (Button) contentView.findViewById(R.id.advert);
	}
	
	public final void bindAdvert(PromotionInfo advert, Handler hander2) {
		this.advert = advert;
		button.setText(advert.title);
		// The promotion's target is passed to the listener as its channel.
		String channel = advert.target;
		button.setOnClickListener(new AdvertClickListener(this, channel, hander2));
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d("ConfirmNumberLayout", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}
}
