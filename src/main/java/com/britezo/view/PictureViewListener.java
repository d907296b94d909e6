/*
 * Gallery callbacks for the picture view. A tap toggles the previous and next buttons together,
 * and each page change updates the page counter text.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.view.widget.PictureGalleryListener;

final class PictureViewListener implements PictureGalleryListener {

	final ShowPictureJokeViewLayout layout;
	
	PictureViewListener(ShowPictureJokeViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onTap() {
		if (null != layout.prevButton && null != layout.nextButton) {
		// If either button is showing, both are hidden; both are shown again only when both were
		// hidden.
		if (layout.prevButton.getVisibility() == View.VISIBLE || layout.nextButton.getVisibility() == View.VISIBLE) {
			layout.prevButton.setVisibility(View.GONE);
			layout.nextButton.setVisibility(View.GONE);
        } else {
			layout.prevButton.setVisibility(View.VISIBLE);
			layout.nextButton.setVisibility(View.VISIBLE);
        }
		layout.postInvalidate();
		}
	}

	@Override
	public void onPageSelected(int count, int position) {
		// Position is zero-based, so position 2 of 10 shows "3/10".
		layout.pageText.setText(new StringBuilder(String.valueOf(position+1)).append("/").append(count).toString());
	}
	
}
