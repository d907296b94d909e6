/*
 * Row of five action buttons inflated from a layout. Each button gets its own listener built
 * around this layout. setup stores the handler, callback and activity, then shows only the buttons
 * whose indices are listed in a comma-separated string. applyPadding converts dp through the
 * activity stored by setup, so it needs setup to run first. Errors inside setup are sent to
 * analytics instead of being thrown.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.app.ChatItem;
import com.britezo.util.CommonUtil;

public class ExtendLayout extends LinearLayout  {
	Activity activity 								= null;
	private LayoutInflater inflater 				= null;
	private View contentView 						= null;
	private LinearLayout container 					= null;
	private LinearLayout secondContainer 			= null;
	
	private Button firstButton 						= null;
	private Button secondButton 					= null;
	private Button fourthButton 					= null;
	private Button thirdButton 						= null;
	private Button fifthButton 						= null;

	Handler handler 								= null;

	ChatItem callback 								= null;
	
	/**
	 * Slots 0 to 4 hold the first to fifth buttons; setup's index list refers to these slots.
	 */
	private Button[] buttons 						= new Button[5];
	
	private String visibleList 						= "";
		
	/**
	 * These field initializers run before the constructor body and hand each listener this layout.
	 */
	OnClickListener secondClickListener = new ExtendLayoutDingClickListener(this);
	
	OnClickListener firstClickListener = new ExtendLayoutCaiClickListener(this);
	
	OnClickListener fifthClickListener = new ExtendLayoutCopyClickListener(this);
	
	OnClickListener thirdClickListener = new ExtendLayoutShareClickListener(this);
	
	OnClickListener fourthClickListener = new ExtendLayoutActionClickListener(this);
	
	public ExtendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflater 					= LayoutInflater.from(context);
		contentView 				= inflater.inflate(2130903105, null);
		addView(contentView);
		
		container 					= (LinearLayout)contentView.findViewById(2131427704);
		secondContainer 			= (LinearLayout)contentView.findViewById(2131427705);
		firstButton 				= (Button)contentView.findViewById(2131427706);
		buttons[0]					= firstButton;
		
		secondButton 				= (Button)contentView.findViewById(2131427707);
		buttons[1]					= secondButton;
		
		thirdButton 				= (Button)contentView.findViewById(2131427708);
		buttons[2]					= thirdButton;
		
		fourthButton 				= (Button)contentView.findViewById(2131427709);
		buttons[3]					= fourthButton;
		
		fifthButton 				= (Button)contentView.findViewById(2131427710);
		buttons[4]					= fifthButton; 
		
		if (firstButton != null)
		{
			firstButton.setOnClickListener(firstClickListener);
		}
		if (secondButton != null) {
			secondButton.setOnClickListener(secondClickListener);
		}
		if (thirdButton != null) {
			// Building the layout with a third button present also sets the global
			// AppConstants.isServerOverridden flag to true.
			AppConstants.isServerOverridden = true;
			thirdButton.setOnClickListener(thirdClickListener);
		}
		if (fourthButton != null) {
			fourthButton.setOnClickListener(fourthClickListener);
		}
		if (fifthButton != null) {
			fifthButton.setOnClickListener(fifthClickListener);
		}
	}

	public final void applyPadding(int paddingMode) {
		// Converts 9 dp to pixels for the side padding.
		int val 		= CommonUtil.dpToPx(activity, 9);
		
		// Mode 0 pads left and right, mode 1 removes all padding, and any other mode leaves the
		// padding as it is.
		switch (paddingMode) {
			case 0:
				if (container != null) {
					container.setPadding(val, 0, val, 0);
				}
				break;
			case 1:
				if (container != null) {
					container.setPadding(0, 0, 0, 0);
				}
				break;
		}
	}
	
	public final void setup(Handler handler, ChatItem callback, String visibleList, Activity activity) {
		this.handler 				= handler;
		this.callback 				= callback;
		this.visibleList 			= visibleList;
		this.activity 				= activity;
		// A null list shows all five buttons.
		if (this.visibleList == null) {
			this.visibleList 		= "0,1,2,3,4";
		}
		try {
			container.setVisibility(View.VISIBLE);
			// 获得可见的按钮列表
			String[] visitList 	= this.visibleList.split(",");
			// 设置所有的按钮不可见
			for (Button btn : buttons) {
				// INVISIBLE hides a button but keeps its space, so the visible buttons stay in
				// their slots.
				btn.setVisibility(LinearLayout.INVISIBLE);
			}
			// 根据设置的可见按钮列表，更新视图
			for (String idx : visitList) {
				// For example, "0,2" shows the first and third buttons. A blank, non-numeric or
				// out-of-range entry such as " 1" or "5" throws. The catch below then leaves
				// earlier entries shown and the rest hidden.
				int i = Integer.parseInt(idx);
				buttons[i].setVisibility(LinearLayout.VISIBLE);
			}
		} catch (Exception e) {
			// The stack trace is sent as a page-tracking event, and the method returns normally.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), ExtendLayout.class.getSimpleName(), CommonUtil.stackTraceToString(e));
		}
	}
}
