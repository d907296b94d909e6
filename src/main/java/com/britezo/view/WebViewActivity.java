/*
 * Builds a page address from the intent's extras and shows it in a FullscreenWebView with back,
 * forward, refresh, close and read-aloud buttons. onCreate picks the address by the search-type
 * extra: one of several mobile search pages (shopping, flights, trains, hotels, apps and another
 * search) or an http(s) address given by the caller. The toggle button either starts a
 * WebPageReader thread for that address or stops TtsPlayer, and the loading and pendingReload
 * flags decide which. updateNavigation syncs the buttons with the web view and starts a pending
 * read once it is told a load finished. A broadcast receiver stops playback when the
 * automatic-chat broadcast arrives, and onPause and onDestroy take the web view down.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class WebViewActivity extends Activity implements View.OnClickListener
{
	private AnimationDrawable loadingAnimation = null;
	LinearLayout headerLayout = null;
	LinearLayout footerLayout = null;
	private LinearLayout contentLayout;
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView refreshButton;
	private ImageView closeButton;
	ImageView toggleButton;
	ProgressBar progressBar;
	private WebView webView;
	/**
	 * Set once in onCreate and read again by each toggle press and each pending read. It stays ""
	 * when the type matches no branch.
	 */
	public String url = "";
	Context context = null;
	/**
	 * Checked by the toggle handler: when false a press starts a read, when true it stops one.
	 * stopPlaying clears it.
	 */
	boolean loading = false;
	/**
	 * Set by a toggle press that asked for a read and cleared by one that stopped it. While set,
	 * each finished load reported to updateNavigation starts the reader again for url.
	 */
	private boolean pendingReload = false;
	
	private static boolean isWebUrl(String value)
	{
		String scheme = Uri.parse(value.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	/**
	 * Shows the loading image and disables the toggle while the page reader thread runs.
	 * updateNavigation re-enables the toggle when a page load finishes without starting a read.
	 */
	private void startLoading(String url)
	{
		toggleButton.setImageResource(R.drawable.loading_normal);
		toggleButton.setEnabled(false);
		new WebPageReader(this, url).start();
	}
	
	/**
	 * Stops speech, restores the play image and clears loading, so the next toggle press starts a
	 * read again.
	 */
	public final void stopPlaying()
	{
		TtsPlayer.stop();
		toggleButton.setImageResource(R.drawable.webview_play);
		loading = false;
	}
	
	/**
	 * Back and forward follow the web view's history, and both are enabled while webView is null
	 * because the else branches run. A started load stops speech and disables the toggle. A
	 * finished load either starts the queued read or re-enables the toggle.
	 */
	public final void updateNavigation(boolean loadStarted, boolean loadFinished)
	{
		if ((webView != null) && !webView.canGoBack())
		{
			backButton.setEnabled(false);
		}
		else
		{
			backButton.setEnabled(true);
		}
		if ((webView != null) && !webView.canGoForward())
		{
			forwardButton.setEnabled(false);
		}
		else
		{
			forwardButton.setEnabled(true);
		}
		if ((webView != null) && loadStarted)
		{
			stopPlaying();
			toggleButton.setEnabled(false);
		}
		if ((webView != null) && loadFinished)
		{
			if (pendingReload)
			{
				startLoading(url);
			}
			else
			{
				toggleButton.setEnabled(true);
			}
		}
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		// In landscape, the fullscreen custom view is hidden after the default back handling.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	        ((FullscreenWebView) webView).hideCustomView();
	}
	
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back: // 后退
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
				
			case R.id.forward: // 前进
				if (webView.canGoForward()) {
					webView.goForward();
				}
				break;
				
			case R.id.refresh: // 刷新
				webView.reload();
				break;
				
			case R.id.cancel:
				finish();
				break;

			case R.id.toggle: // 语音朗读
				// For example, a press while idle sets pendingReload and starts a read. A press
				// during a read clears it, so a later finished load will not start reading again.
				if(!loading){
					pendingReload = true;
					startLoading(url);
				}else{
					pendingReload = false;
					stopPlaying();
				}
				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    Bundle bundle = new Bundle();
	    bundle = getIntent().getExtras();
		context = this;
		// Each branch below fills url from extras for one search type.
		String type = bundle.getString(AppConstants.webSearchTypeKey);
	    if (type.equals(AppConstants.dianpingKey))
	    {
	    	String cityId = bundle.getString(AppConstants.cityIdKey);
	    	String lbsId = bundle.getString(AppConstants.lbsIdKey);
	    	String scId = bundle.getString(AppConstants.scIdKey);
	    	// A missing or empty scId defaults to "10".
	    	if (scId == null || scId.equals(""))
	    	{
	    		scId = "10";
	    	}
	    	url = "http://m.dianping.com/search.aspx?srid="+lbsId+"&c="+cityId+"&scid="+scId;
	    }
	    else if (type.equals("jingdong"))
	    {
	    	String commodity = bundle.getString("commodity");
	    	// A missing or empty commodity ends the activity before any layout is set. The
	    	// one-argument encode uses the platform default charset, while the other branches name
	    	// UTF-8.
	    	if (!StringUtils.isNotEmpty(commodity))
	    	{
	    		finish();
	    		return;
	    	}
	    	commodity = URLEncoder.encode(commodity);
	        url = "http://m.jd.com/ware/search.action?keyword="+commodity;
	    }
	    else if (type.equals(AppConstants.tripKey))
	    {
			String flyTime = bundle.getString("fly_time");
			String fromCity = bundle.getString("from_city");
			String toCity = bundle.getString("to_city");
			String flyType = bundle.getString("fly_type");
			String flyPeriod = bundle.getString("fly_period");
			String encodedPeriod = "";
			
			try
			{
				fromCity = URLEncoder.encode(fromCity, "UTF-8");
				toCity = URLEncoder.encode(toCity, "UTF-8");
				flyType = URLEncoder.encode(flyType, "UTF-8");
				if (flyPeriod != null && !flyPeriod.equals(""))
				{
					// Only this one label is rewritten, and that happens before it is encoded.
					if(flyPeriod.equals("早上"))
					{
						flyPeriod = "上午";
					}
					// 编码失败时保留未编码的时段
					encodedPeriod = flyPeriod;
					encodedPeriod = URLEncoder.encode(flyPeriod, "UTF-8");
				}
			}
			catch(Exception e)
			{
				Log.d("WebViewActivity", String.valueOf(e.getMessage()));
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil.stackTraceToString(e));
			}
			
			// flyType is compared after URL encoding, which leaves plain words like "fly" and
			// "train_g" unchanged. A type that matches none of the branches leaves url as "".
			if (flyType.equals("fly"))
			{
				String servicePeriod = "";
				// The raw period is searched for four labels, and a match prefixes 1 to 4 plus
				// "%1E" to the encoded period. For example, "上午" yields
				// "&filter=time&filterValue=1%1E" followed by its encoding. A period with none of
				// the labels is used encoded with no prefix.
				if (encodedPeriod != null && !encodedPeriod.equals(""))
				{
					String oldPeriod = flyPeriod;
					servicePeriod = encodedPeriod;
					if (flyPeriod.indexOf("上午") >= 0)
					{
						servicePeriod = "1%1E" + encodedPeriod;
					}
					else if (oldPeriod.indexOf("中午") >= 0)
					{
						servicePeriod = "2%1E" + encodedPeriod;
					}
					else if (oldPeriod.indexOf("下午") >= 0)
					{
						servicePeriod = "3%1E" + encodedPeriod;
					}
					else if (oldPeriod.indexOf("晚上") >= 0)
					{
						servicePeriod = "4%1E" + encodedPeriod;
					}
					servicePeriod = "&filter=time&filterValue="+servicePeriod;
				}
				
				url = "http://touch.qunar.com/flightList.jsp?startDate="+flyTime
						+"&flightType=oneWay&startCity="+fromCity+"&destCity="+toCity+servicePeriod;
			}
			else if (flyType.equals("train"))
			{
				String servicePeriod = "";
				if (encodedPeriod != null && !encodedPeriod.equals(""))
				{
					// The encoded period is used twice, joined by "%1D", as the arriTimeRange
					// value. The three train branches differ only in the fixed trainType filter at
					// the front of the address.
					servicePeriod = "&arriTimeRange="+ encodedPeriod +"%1D"+encodedPeriod;
				}
				url = "http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation="+ fromCity
						+"&endstation="+toCity+"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
						+servicePeriod;				
			}
			else if (flyType.equals("train_g"))
			{
				String servicePeriod = "";
				if (encodedPeriod != null && !encodedPeriod.equals(""))
				{
					servicePeriod = "&arriTimeRange="+ encodedPeriod +"%1D"+encodedPeriod;
				}
				url = "http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6"+
						"&searchType=twoStation&startstation="+fromCity+"&endstation="+ toCity +
						"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"+servicePeriod;				
			}
			else if (flyType.equals("train_d"))
			{
				String servicePeriod = "";
				if (encodedPeriod != null && !encodedPeriod.equals(""))
				{
					servicePeriod = "&arriTimeRange="+ encodedPeriod +"%1D"+encodedPeriod;
				}
				url = "http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84"+
						"&searchType=twoStation&startstation="+fromCity+"&endstation="+ toCity +
						"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"+servicePeriod;				
			}
	    }
	    else if (type.equals("download"))
	    {
	    	String app = bundle.getString("app_name");
	    	
			try
			{
				app = URLEncoder.encode(app, "UTF-8");
			}
			catch(Exception e)
			{
				Log.d("WebViewActivity", String.valueOf(e.getMessage()));
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil.stackTraceToString(e));
			}

	    	url = "http://m.wandoujia.com/search?key="+app;
	    }
	    else if (type.equals("hotel"))
	    {
	    	String checkInDate = bundle.getString(AppConstants.checkInDateKey);
	    	String checkOutDate = bundle.getString(AppConstants.checkOutDateKey);
	    	String toCity = bundle.getString("to_city");
	    	String priceLevel = bundle.getString("price_level");
	    	String hotelLevel = bundle.getString("hotel_level");
	    	String hotelBrand = bundle.getString("hotel_brand");
	    	String hotelPoi = bundle.getString("hotel_poi");
	    	String keywords = "";
	    	
			if (priceLevel != null && !priceLevel.equals(""))
			{
				// The price level is parsed and capped at 3. "5" becomes "3", while "2" or any
				// value below it stays as it is.
				int level = new Integer(priceLevel);
				if (level <= 3)
				{
					priceLevel = new Integer(level).toString();
				}
				else
				{
					priceLevel = new Integer(3).toString();
				}
			}
			// Brand and POI are each followed by a space. For example, brand "A" and POI "B" give
			// "A B ", and encoding turns the spaces into "+".
			if (hotelBrand != null)
			{
				keywords += hotelBrand + " ";
			}
			if (hotelPoi != null)
			{
				keywords += hotelPoi + " ";
			}
			try
			{
				toCity = URLEncoder.encode(toCity, "UTF-8");
				keywords = URLEncoder.encode(keywords, "UTF-8");
			}
			catch(Exception e)
			{
				Log.d("WebViewActivity", String.valueOf(e.getMessage()));
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil.stackTraceToString(e));
			}
			url = "http://touch.qunar.com/hotelList.jsp?checkInDate="+checkInDate
					+"&checkOutDate="+checkOutDate+"&bd_source=&city="+toCity
					+"&keywords="+keywords+"&priceRange="+priceLevel+"&level="+hotelLevel;
	    }
	    else if (type.equals("url"))
	    {
	    	
	    	String requestedUrl = bundle.getString("url");
	    	// Only http(s) addresses are taken from the caller. Anything else, including null,
	    	// falls back to a fixed default page.
	    	if (requestedUrl != null && isWebUrl(requestedUrl))
	    	{
	    		url = requestedUrl;
	    	}
	    	else
	    	{
	    		url = "http://ent.sina.cn";
	    	}
	    }
	    
	    setContentView(R.layout.web_view);
	    
	    WebProgressListener3 progressListener = new WebProgressListener3(this);
	    VisibilityListener visibilityListener = new VisibilityListener(this);
	    
		backButton = (ImageView) findViewById(R.id.back);
		forwardButton = (ImageView) findViewById(R.id.forward);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		toggleButton = (ImageView) findViewById(R.id.toggle);
		closeButton = (ImageView) findViewById(R.id.cancel);
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		
		progressBar = (ProgressBar)findViewById(R.id.ProgressBar1);
		progressBar.setVisibility(View.VISIBLE);

	    contentLayout = ((LinearLayout)findViewById(R.id.web_view_layout));
	    // The FullscreenWebView's container, not the web view itself, goes into the layout. Its
	    // fullscreen and progress listeners are set before any page loads.
	    webView = new FullscreenWebView(this);
	    ((FullscreenWebView) webView).setFullscreenListener(visibilityListener);
	    ((FullscreenWebView) webView).setProgressListener(progressListener);
	    contentLayout.addView(((FullscreenWebView) webView).getContainer());
	    webView.setDownloadListener(new WebViewDownloadListener(this));
		webView.setWebViewClient(new WebViewClientImpl2(this));
	    webView.getSettings().setSupportZoom(false);
	    WebSettings settings = webView.getSettings();
	    // JavaScript and plugins are on, zoom is off and the wide viewport is on.
	    settings.setJavaScriptEnabled(true);
	    settings.setPluginState(WebSettings.PluginState.ON);
	    webView.getSettings().setUseWideViewPort(true);
		
	    try
	    {
			// The receiver calls stopPlaying on each automatic-chat broadcast, and onDestroy
			// unregisters it. Failures while registering are ignored.
			IntentFilter intentFilter = new IntentFilter(AppConstants.automaticChatReceiveKey);
			chatReceiver = new AutomaticChatReceive(this);
			registerReceiver(chatReceiver, intentFilter);
	    }
	    catch(Exception e){
		    // do nothing
	    }
		
	    // The first load starts only after all listeners and settings are in place, so its
	    // callbacks reach them.
	    webView.loadUrl(url);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		Log.d("WebViewActivity", "onDestroy");
		
		try
		{
			if (chatReceiver != null)
			{
		        //注销监听
		        unregisterReceiver(chatReceiver);
			}
	    }
	    catch(Exception e)
	    {
		    // do nothing
	    }
	    
        // The web view is emptied, stripped of child views and destroyed, and the field is then
        // nulled. Any exception in these steps is ignored.
        if(webView != null)
        {
        	try
        	{
            	webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            	webView.removeAllViews();  
            	webView.destroy();
            	webView = null;
        	}
        	catch(Exception e)
        	{
            	// do nothing
        	}
        }
		
	}
	
	/**
	 * 监听物理按键  
	 */
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		boolean returnValue = true;
		// Back steps through the web history while there is any. Only when no earlier page exists
		// does the key fall through to the default handling.
		if ((keycode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{ // 是返回键且可以返回
			webView.goBack(); // 执行返回操作
		}
		else
		{ // 其他按键使用默认处理
			returnValue = super.onKeyDown(keycode, event);
		}
		return returnValue;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// When the activity is finishing, the page is replaced with about:blank and the content
		// with an empty FrameLayout.
		if (isFinishing())
		{
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		
		if (webView != null)
		{
			try
			{
				String name = "onPause";
				// WebView.onPause is looked up and called by reflection. If the method is missing,
				// or the call fails, the error is only logged, with the method name in the tag.
				final Method onPauseMethod = WebView.class.getMethod(name);
				onPauseMethod.invoke(webView);
			}
			catch (NoSuchMethodException e)
			{
				Log.i (  "No such method: " + "onPause" , e.toString());
			}
			catch (IllegalAccessException e)
			{
				Log.i ( "Illegal Access: " + "onPause" , e.toString());
			}
			catch (InvocationTargetException e)
			{
				Log.d ( "Invocation Target Exception: " + "onPause" , e.toString());
			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private AutomaticChatReceive chatReceiver;
	
	/**
	 * 自动聊天广播的接收者，收到广播后停止朗读
	 */
	public class AutomaticChatReceive extends BroadcastReceiver
	{
		final WebViewActivity activity;

		public AutomaticChatReceive(WebViewActivity activity)
		{
			super();
			this.activity = activity;
		}

		/**
		 * Any receipt of the registered broadcast stops playback, whatever the intent holds.
		 */
		public void onReceive(Context context, Intent intent)
		{
			Log.d("WebViewActivity", "AutomaticChatReceive excel onReceive");
			activity.stopPlaying();
		}
	}
	
	protected void onStop()
	{
		// As in onBackPressed, the fullscreen custom view is hidden in landscape, here before the
		// default stop handling.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	        ((FullscreenWebView) webView).hideCustomView();
        super.onStop();
    }
}
