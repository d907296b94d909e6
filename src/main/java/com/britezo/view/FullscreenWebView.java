/*
 * A JavaScript-enabled WebView that builds its own wrapper layout, placing itself in a holder
 * frame next to a separate frame for fullscreen video. Callers add getContainer() to their screen
 * rather than the web view itself. FullscreenChromeClient reads and writes the package-private
 * fields here to swap between the page and a video, and hideCustomView lets the host leave
 * fullscreen.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.britezo.R;

public final class FullscreenWebView extends WebView {
	/**
	 * -1 is MATCH_PARENT for both width and height, and one instance is shared by every web view.
	 */
	static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(-1, -1);
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	FullscreenListener fullscreenListener;
	WebProgressListener progressListener = null;
	Context context;
	private FullscreenChromeClient chromeClient;
	private FrameLayout holder;
	private FrameLayout layout;
	private FrameLayout rootLayout;
	FrameLayout videoContainer;

	public FullscreenWebView(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity; any other context makes this cast fail in the
		// constructor.
		Activity activity = (Activity) this.context;
		this.rootLayout = new FrameLayout(context);
		this.layout = ((FrameLayout) LayoutInflater.from(activity).inflate(R.layout.video_layout, null));
		this.holder = ((FrameLayout) this.layout.findViewById(R.id.web_video_holder));
		this.videoContainer = ((FrameLayout) this.layout.findViewById(R.id.live_player_fragment_container));
		this.rootLayout.addView(this.layout, MATCH_PARENT_PARAMS);
		WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		this.chromeClient = new FullscreenChromeClient(this, (byte) 0);
		setWebChromeClient(this.chromeClient);
		setWebViewClient(new WebViewClient());
		setScrollBarStyle(0);
		settings.setDomStorageEnabled(true);
		// The web view puts itself into the inflated layout and so already has a parent. It must
		// be shown through the root frame from getContainer.
		this.holder.addView(this);
	}

	public final void hideCustomView() {
		this.chromeClient.onHideCustomView();
	}

	public final void setFullscreenListener(FullscreenListener listener) {
		this.fullscreenListener = listener;
	}

	public final void setProgressListener(WebProgressListener listener) {
		this.progressListener = listener;
	}

	public final FrameLayout getContainer() {
		return this.rootLayout;
	}
}
