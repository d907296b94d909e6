package com.britezo.app;

/**
 * One entry of the share-text list: the text, the link, and the picture (a URL in the list, a
 * local path once downloaded).
 */
public final class ShareItem {
	public String content;
	public String url;
	public String imageUrl;
}
