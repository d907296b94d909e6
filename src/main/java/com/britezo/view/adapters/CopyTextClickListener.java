/*
 * On click, passes the text captured at construction straight to CommonUtil.dialNumber, with no
 * check for null or empty text.
 */
package com.britezo.view.adapters;

import android.view.View;

import com.britezo.util.CommonUtil;

final class CopyTextClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final String text;
	
	CopyTextClickListener(ChatAdapter owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(View arg0) {
		CommonUtil.dialNumber(text);
	}
}
