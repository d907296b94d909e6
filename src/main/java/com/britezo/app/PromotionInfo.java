package com.britezo.app;

/**
 * A promotion the server attaches to a web result: the text shown and the query sent when the
 * user taps it, plus the channel an advert opens.
 */
public final class PromotionInfo {
	public String title;
	public String query;
	public String target;
}
