/*
 * Hosts a FullscreenWebView inside an inflated layout with a hint text, back and reload buttons, a
 * progress bar and an optional ad line. The constructor creates the web view and adds its
 * container to the layout. setUrl stores an address, and loadUrl opens it. loadUrl skips a blank
 * address and the address it loaded last, so repeated calls with the same URL do not reload the
 * page. Before loading, it sets up the hint, the buttons, the zoom and JavaScript settings, the
 * client and the progress listener. clearWebView blanks the page and forgets the last address, so
 * the next loadUrl loads again.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.PromotionInfo;
import com.britezo.layout.RecommendLayout;

import java.util.Date;

public class ShowWebViewLayout extends LinearLayout {
	public Handler handler;
	public final void setHandler(Handler h) {
		this.handler = h;
	}
	
	String logTag = "ShowWebViewLayout";
	
	String url = null;
	
	public final void setUrl(String news) {
		this.url = news;
	}
	
	public final void loadUrl() {
		Log.d(logTag, "init url = " + url);
		// A null or whitespace-only url leaves the view unchanged.
		if (url == null || url.trim().length() == 0) {
			
		}
		else {
			// loadedUrl starts empty, so the first non-blank url always loads; after that, a url
			// loads only if it differs from the last one loaded.
			if (!loadedUrl.equals(url)) {
				hintView.setText(2131493079);
				hintView.setVisibility(View.VISIBLE);
				backButton.setText(context.getString(2131492963));
				reloadButton.setText(context.getString(2131493121));
				
				progressBar.setVisibility(View.VISIBLE);
				
				// The load's start is recorded in epoch milliseconds.
				this.loadStartTime = new Date().getTime();
				
				this.backButton.setOnClickListener(new OpenWebViewClickListener(this));
				this.reloadButton.setOnClickListener(new WebReloadClickListener(this));
				
				WebSettings settings = webView.getSettings();
				settings.setSupportZoom(true);
				// JavaScript and zoom are enabled, but the built-in zoom controls are hidden.
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(false);

				webView.requestFocus();

				webView.setWebViewClient(new WebViewClientImpl(this));

				WebProgressListener2 progressListener = new WebProgressListener2(this); 
				
				((FullscreenWebView)webView).setProgressListener(progressListener);
				
				// loadedUrl is updated before the load starts, so a repeat call while the page is
				// loading is skipped.
				loadedUrl = url;
				webView.loadUrl(url);
			}
		}
	}
	
	private String loadedUrl = "";
	
	private WebView webView = null;
	private LinearLayout webContainer = null;
	private LinearLayout toolbar = null;
	
	private TextView adTextView = null;
	
	LayoutInflater inflater = null;
	
	public TextView hintView;
	private ExtendLayout extendLayout = null;
	
	private RecommendLayout recommendLayout = null;
	
	public final ExtendLayout getExtendLayout() {
		return extendLayout;
	}
	
	public Button backButton;
	public Button reloadButton;
	
	ProgressBar progressBar = null;
	
	View contentView = null;
	Context context = null;
	
	public ShowWebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(2130903067, null);
		this.context = context;
		addView(contentView);
		
		webContainer = (LinearLayout) contentView.findViewById(R.id.web_view_container);
		backButton = (Button) this.contentView.findViewById(R.id.ok);
		reloadButton = (Button) this.contentView.findViewById(R.id.cancel);
		this.extendLayout = (ExtendLayout) contentView.findViewById(R.id.extend_layout);
		this.recommendLayout = (RecommendLayout) contentView.findViewById(R.id.recommend_layout);
		
		hintView = (TextView) contentView.findViewById(R.id.more);
		adTextView = (TextView) contentView.findViewById(2131427569);
		
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
		
		// The web view is created in code, and its getContainer view, not the web view itself, is
		// added to webContainer.
		webView = new FullscreenWebView(this.context);
		
		webContainer.addView(((FullscreenWebView)webView).getContainer());
	}
	
	public final RecommendLayout getRecommendLayout() {
		return recommendLayout;
	}
	
	public final LinearLayout getToolbar() {
		return this.toolbar;
	}
	
	public boolean ready = true;
	
	public final void markReady() {
		ready = true;
	}
	
	long loadStartTime = 0;
	
	private long lastTime = 0;
	
	public final void bindAd(PromotionInfo adInfo) {
		// A null promotion hides the ad line. Otherwise the line shows the promotion's title and
		// gets a click listener built with this layout and the promotion.
		if (adInfo == null) {
			adTextView.setVisibility(View.GONE);
		}
		else {
			adTextView.setVisibility(View.VISIBLE);
			adTextView.setText(adInfo.title);
			adTextView.setOnClickListener(new WebShareClickListener(this, adInfo));
		}
	}

	public final void clearWebView() {
		Log.d("onDetachedFromWindow", "onDetachedFromWindow");
		// Any exception during cleanup is caught and ignored.
		try {
			if (webView != null) {
				// Loading an empty HTML string replaces the current page before the custom view is
				// hidden and the cache and view are cleared.
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				((FullscreenWebView)webView).hideCustomView();
				// Clearing loadedUrl lets loadUrl load the same address again later.
				this.loadedUrl = "";
				webView.clearCache(true);
				webView.clearView();
			}
		} catch (Exception ex) {
			
		}
	}
}
