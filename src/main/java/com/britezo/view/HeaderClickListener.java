package com.britezo.view;

import android.view.View;

import com.britezo.app.PromotionInfo;

/**
 * Promotion header of a result list: a tap first asks for the current address, then sends the
 * promotion's query (see PromotionAddressCallback).
 */
final class HeaderClickListener implements View.OnClickListener {

	final MoreServListLayout layout;
	private final PromotionInfo promotion;

	HeaderClickListener(MoreServListLayout layout, PromotionInfo promotion) {
		this.layout = layout;
		this.promotion = promotion;
	}

	@Override
	public final void onClick(View v) {
		MoreServListLayout.requestDetailsAddress(layout, promotion);
	}
}
