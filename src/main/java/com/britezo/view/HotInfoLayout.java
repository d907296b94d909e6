/*
 * Shows a list of hot commands inside an inflated hot_info layout. The list starts from the
 * VoiceApplication copy. loadHotCommands either shows that list at once or, when it is null or
 * empty, raises a non-cancelable loading dialog and starts HotCommandLoadThread. fetchCommands and
 * parseCommands download and read the command XML. The loading flag stops a second load from
 * starting while one is running.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.dialog.LoadingDialog;
import com.britezo.view.adapters.HotCommandAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class HotInfoLayout extends LinearLayout {
	public boolean autoRefresh = true;
	Handler handler = null;

	int dataVersion = 0;
	private Context context = null;
	ListView listView = null;
	/**
	 * Taken from VoiceApplication at construction; null or empty makes loadHotCommands start a
	 * fetch instead of showing the list.
	 */
	ArrayList hotCommands = null;
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * True while a fetch is in progress; loadHotCommands does nothing while it is set.
	 */
	private boolean loading = false;
	private LoadingDialog progressDialog;

	public HotInfoLayout(Context context, Handler handler) {
		// Chains to the layout constructor so inflation happens first, then keeps the handler,
		// which that constructor leaves null.
		this(context, (AttributeSet) null);
		this.handler = handler;
	}

	/**
	 * Both constructors inflate hot_info and set listView, and showCommandList relies on
	 * both.
	 */
	public HotInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.hot_info, null);
		this.listView = ((ListView)this.contentView.findViewById(R.id.hot_list));

		VoiceApplication app = VoiceApplication.getInstance();
		hotCommands = app.getHotCommands();
		addView(this.contentView);
	}
	
	/**
	 * Collects the text of every command element in document order. nextText leaves the parser on
	 * the closing tag, so next() moves on to the following event. A parse error ends the loop and
	 * returns whatever was gathered so far, for example two commands read before a malformed
	 * third.
	 */
	private static ArrayList parseCommands(InputStream is) {
    	ArrayList commands = new ArrayList();
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch(eventType){
				case XmlPullParser.START_TAG:
					if ("command".equals(pullParser.getName())) {
						commands.add(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		return commands;
    }
	
	/**
	 * Downloads and parses the command XML with 5-second connect and read timeouts. Any failure
	 * returns an empty list rather than throwing, and loading is cleared in finally on every path.
	 */
	ArrayList fetchCommands(String url) {
		ArrayList commands = new ArrayList();
		InputStream is = null;
		try {
			loading = true;
			URL targetUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			is = conn.getInputStream();
			if (is != null) {
				commands = parseCommands(is);
			}
		} catch (Exception e) {
			loading = false;
		} finally {
			loading = false;
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return commands;
	}
	
	public final void loadHotCommands() {
		// A list that is null or has zero entries counts as needing a reload.
		boolean reload = hotCommands == null || hotCommands.size() == 0;
		
		// There are three cases. With no data and no load running, a background load starts behind
		// a dialog. With data and no load running, the list is shown directly. A load already
		// running is left alone.
		if (reload && !loading) {
			progressDialog = LoadingDialog.show(context);
		    progressDialog.setText(context.getString(R.string.loading));
		    progressDialog.setCancelable(false);
		    progressDialog.show();
			
			// Set before the thread starts, so a second call made meanwhile falls into the
			// do-nothing case.
			loading = true;
			new HotCommandLoadThread(this).start();
		} else if (!reload && !loading) {
			showCommandList();
		}
	}
	
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public final void showCommandList() {
		// A new adapter is built on every call, so calling again after hotCommands changes
		// rebuilds the list.
		HotCommandAdapter adapter = new HotCommandAdapter(context);
		adapter.setCommands(hotCommands);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new HotItemClickListener(this));
	}

	public final void dismissDialog() {
		// Both checks let this run when no dialog was ever created or it is already closed.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

}
