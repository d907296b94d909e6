/*
 * Shows a knowledge card with a title, an icon, body text and an action row; the constructor
 * inflates it into this layout. initViews must run after construction and before the getters are
 * useful. It finds the child views and sets fixed texts and visibility for the more label, the two
 * buttons and the checkbox. It also attaches listeners that each receive this layout. bind stores
 * a Handler and a source id on the layout. showPopup builds a popup window on first use and reuses
 * it on later calls.
 */
package com.britezo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britezo.R;

public class ShowKnowledgeLayout extends LinearLayout {
	LayoutInflater inflater = null;
	View contentView = null;
	private TextView titleView = null;
	
	private ImageView iconView = null;
	public ImageView imageView = null;
	
	TextView bodyView = null;
	
	private LinearLayout actionLayout = null;
	
	Context context = null;
	
	private Button okButton = null;
	
	private Button cancelButton = null;
	
	private TextView moreView = null;
	
	private CheckBox checkBox = null;
	
	public boolean visible = true;
	
	PopupWindow popupWindow;
	View popupView;
	
	Handler handler;
	
	/**
	 * Created during field initialization; showPopup attaches it to the popup's row each time it
	 * runs.
	 */
	View.OnClickListener clickListener = new KnowledgeClickListener(this);
	
	public ShowKnowledgeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(2130903145, null);
		this.context = context;
		addView(contentView);
	}
	
	// Shows a centered popup, creating it on first use
	static void showPopup(ShowKnowledgeLayout layout, View anchor) {
		// popupView and popupWindow are created together only when no popup exists, so later calls
		// reuse the same window and view.
		if (layout.popupWindow == null) {
			layout.popupView = ((LayoutInflater) layout.context.getSystemService("layout_inflater")).inflate(2130903193, null);
			// -2 is WRAP_CONTENT, so the popup sizes itself to its content in both directions.
			layout.popupWindow = new PopupWindow(layout.popupView, -2, -2);
		}
		layout.popupWindow.setFocusable(true);
		layout.popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		layout.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 17 is Gravity.CENTER, so the popup is centred in the anchor's window with no offset.
		layout.popupWindow.showAtLocation(anchor, 17, 0, 0);
		((LinearLayout) layout.popupView.findViewById(2131427932)).setOnClickListener(layout.clickListener);
	}
	
	public final void initViews() {
		titleView = (TextView) contentView.findViewById(R.id.title);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		imageView = (ImageView) contentView.findViewById(R.id.share);
		bodyView = (TextView) contentView.findViewById(R.id.body);
		actionLayout = (LinearLayout) contentView.findViewById(R.id.action_layout);
		okButton = (Button) contentView.findViewById(R.id.ok);
		cancelButton = (Button) contentView.findViewById(R.id.cancel);
		checkBox = (CheckBox) contentView.findViewById(R.id.check);
		moreView = (TextView) contentView.findViewById(R.id.more);
		
		moreView.setVisibility(View.VISIBLE);
		moreView.setText(2131493076);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(2131493121);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(2131492961);
		// GONE hides the checkbox and also frees its layout space.
		checkBox.setVisibility(View.GONE);
		
		okButton.setOnClickListener(new KnowledgeQueryClickListener(this));
		cancelButton.setOnClickListener(new KnowledgeRetryClickListener(this));
		bodyView.setOnLongClickListener(new KnowledgeLongClickListener(this));
	}
	
	public final void bind(Handler han, String text) {
		this.handler = han;
		// The text is stored as sourceId, which holds a non-null string even before bind is
		// called.
		this.sourceId = text;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final TextView getBodyView() {
		return bodyView;
	}

	public final LinearLayout getActionLayout() {
		return this.actionLayout;
	}
	
	String sourceId = "";
}
