/*
 * Moves web video into and out of fullscreen for a FullscreenWebView by writing the custom view,
 * its callback and container visibility straight into that view's fields. Showing hides the page,
 * adds the video to the container and turns a WebViewActivity to landscape (0). Hiding reverses
 * these steps and returns to portrait (1). Page load progress is passed to the optional progress
 * listener.
 */
package com.britezo.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FullscreenChromeClient extends WebChromeClient{
	final FullscreenWebView webView;

	private FullscreenChromeClient(FullscreenWebView webView) {
		this.webView = webView;
	}

	FullscreenChromeClient(FullscreenWebView webView, byte b) {
		this(webView);
	}

	public final void onHideCustomView() {
		if (this.webView.customView != null) {
			// 8 is View.GONE; the video view is hidden before it is detached from the container.
			this.webView.customView.setVisibility(8);
			if (this.webView.videoContainer != null) {
				this.webView.videoContainer.removeView(this.webView.customView);
				this.webView.customView = null;
				this.webView.videoContainer.setVisibility(8);
				if (this.webView.customViewCallback != null) {
					this.webView.customViewCallback.onCustomViewHidden();
					// The steps are nested, so the page is shown again only when a callback was
					// stored, and portrait is restored only when a fullscreen listener is set.
					this.webView.setVisibility(0);
					if (this.webView.fullscreenListener != null) {
						this.webView.fullscreenListener.onExitFullscreen();
						if ((this.webView.context instanceof WebViewActivity)) {
							((WebViewActivity) this.webView.context).setRequestedOrientation(1);
						}
					}
				}
			}
		}
	}

	public final void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (this.webView.progressListener != null)
			this.webView.progressListener.onProgress(progress);
	}

	public final void onShowCustomView(View view, CustomViewCallback callback) {
		this.webView.setVisibility(8);
		// While a video is already fullscreen, a second show request is refused at once through
		// the new callback's hidden notification.
		if (this.webView.customView != null) {
			callback.onCustomViewHidden();
		} else {
			this.webView.videoContainer.addView(view);
			this.webView.customView = view;
			this.webView.customViewCallback = callback;
			this.webView.videoContainer.setVisibility(0);
			if ((this.webView.context instanceof WebViewActivity)) {
				((WebViewActivity) this.webView.context).setRequestedOrientation(0);
				this.webView.fullscreenListener.onEnterFullscreen();
			}
		}
	}
}
