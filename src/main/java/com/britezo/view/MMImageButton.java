/*
 * Title-bar button inflated from mm_image_button; it holds an icon and a text label, and only one
 * of the two is shown.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;

public class MMImageButton extends LinearLayout {
	private TextView labelView;
	private ImageView iconView;
	private String text;
	private boolean selected = false;
	
	public MMImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mm_image_button, this);
		this.iconView = (ImageView)this.findViewById(R.id.mm_image_button_icon);
		this.labelView = (TextView)this.findViewById(R.id.mm_image_button_text);
		// selected is still false during construction, so the label is shown and the icon is
		// hidden.
		if (this.selected) {
			this.iconView.setVisibility(View.VISIBLE);
			this.labelView.setVisibility(View.GONE);
		} else {
			this.iconView.setVisibility(View.GONE);
			this.labelView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void resetText() {
		// Only the stored text changes here; the label view keeps what it shows.
		this.text = this.getResources().getString(R.string.mm_title_mike_setting);
	}
	
	public final void setTextRes(int resId) {
		this.text = this.getResources().getString(resId);
		// Keeps the stored text and the visible label on the same resource.
		this.labelView.setText(resId);
	}
}
