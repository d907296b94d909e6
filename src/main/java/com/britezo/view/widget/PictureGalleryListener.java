package com.britezo.view.widget;

/**
 * Told about taps on a picture page and about the page the user has turned to.
 */
public interface PictureGalleryListener {

	void onTap();

	/**
	 * @param count the number of pages
	 * @param position the page now shown, from 0
	 */
	void onPageSelected(int count, int position);
}
