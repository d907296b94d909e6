package com.britezo.view;

/**
 * Told by ScrollLayout which footer screen it has come to rest on.
 */
public interface ScrollScreenListener {

	void onFooterSign(int sign);
}
