/*
 * Custom title bar that inflates desktop_title_bar and adds it as its only child. The constructor
 * fixes the bar's height at 48dp and its right padding at 10dp, and the setters adjust the title
 * and the two buttons. Every setter checks its view, and where it takes one, its argument, for
 * null and otherwise does nothing.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.util.CommonUtil;

public class TitleBarLayout  extends BaseLayout{

	private Button backButton = null;
	private Button rightButton = null;
	private TextView titleText = null;
	private LinearLayout barContainer = null;
	public TitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with no parent, so the root's XML layout params are not applied; explicit
		// params are set on the container just below.
		rootView  = inflater.inflate(R.layout.desktop_title_bar, null);
		barContainer = (LinearLayout)rootView.findViewById(R.id.desktop_title_bar_container);
		titleText = (TextView)rootView.findViewById(R.id.title_text);
		backButton = (Button)rootView.findViewById(R.id.desktop_title_bar_left_btn);
		rightButton = (Button)rootView.findViewById(R.id.desktop_title_bar_right_btn);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, CommonUtil.dpToPx(this.context, 48));
		barContainer.setLayoutParams(lParams);
		barContainer.setPadding(0, 0, CommonUtil.dpToPx(this.context, 10) , 0);
		addView(rootView);
	}
	public final void setupBackButton(Activity activity) {
		if (backButton != null) {
			backButton
					.setBackgroundResource(R.drawable.desktop_title_bar_photo_btn);
			backButton.setVisibility(View.VISIBLE);
			// Gives the back button a 28dp-square size before its click handler is attached.
			backButton.setWidth(CommonUtil.dpToPx(context, 28));
			backButton.setHeight(CommonUtil.dpToPx(context, 28));
			// The listener receives both this bar and the activity it acts on.
			backButton.setOnClickListener(new TitleBarBackListener(this, activity));
		}
	}

	/**
	 * 设置右侧按钮发生时间
	 * @param onClickListener	按钮事件
	 */
	public final void setRightClickListener(View.OnClickListener onClickListener) {
		// A null listener is ignored, so this method cannot clear a listener that was set earlier.
		if (rightButton != null && onClickListener != null) {
			rightButton.setOnClickListener(onClickListener);
		}
	}
	public final void setTitle(String title){
		// A null title leaves the text that is currently shown.
		if (title != null && titleText != null) {
			titleText.setText(title);
		}
	}
	public final void hideRightButton(){
		if (rightButton != null) {
			rightButton.setVisibility(View.GONE);
		}
	}
	public final void setRightText(String label) {
		if (label != null && rightButton != null) {
			rightButton.setText(label);
			// Setting a label also makes the button visible, which undoes an earlier
			// hideRightButton.
			rightButton.setVisibility(View.VISIBLE);
		}
	}
}
