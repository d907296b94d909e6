/*
 * Drives the web layout's progress bar: values below 100 update it, and 100 or more hides it.
 * Nothing here shows it again.
 */
package com.britezo.view;

import android.view.View;

final class WebProgressListener2 implements WebProgressListener {

	final ShowWebViewLayout layout;
	
	WebProgressListener2(ShowWebViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onProgress(int progress) {
    	if (progress >= 100) {
    		layout.progressBar.setVisibility(View.GONE);
      } else {
      	layout.progressBar.setProgress(progress);
      }
	}
	
}
