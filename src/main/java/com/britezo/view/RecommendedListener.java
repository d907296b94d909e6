/*
 * Callback pair for a list that can be refreshed and extended: refresh and onLoadMore.
 */
package com.britezo.view;

public interface RecommendedListener {

	public void refresh();

	public void onLoadMore();
}
