package com.britezo.view;

import com.britezo.app.PromotionInfo;
import com.britezo.util.StringUtils;

/**
 * Once the current address is known, sends the promotion's query to the chat (message 134), which
 * asks the assistant with it. Without an address nothing is sent.
 */
final class PromotionAddressCallback implements DetailsAddressCallback {

	final MoreServListLayout layout;
	private final PromotionInfo promotion;

	PromotionAddressCallback(MoreServListLayout layout, PromotionInfo promotion) {
		this.layout = layout;
		this.promotion = promotion;
	}

	@Override
	public final void onCallback(String address) {
		if (layout.handler == null || !StringUtils.isNotEmpty(address)) {
			return;
		}
		String query = StringUtils.isNotEmpty(promotion.query) ? promotion.query : promotion.title;
		if (StringUtils.isNotEmpty(query)) {
			layout.handler.sendMessage(layout.handler.obtainMessage(134, query));
		}
	}

	@Override
	public final void onFinish() {
	}
}
