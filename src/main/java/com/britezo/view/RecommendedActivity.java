package com.britezo.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ApkInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.adapters.DownloadAdapter;

/**
 * Recommended apps (or games): the app list at the "apk_url" extra, each row with a download,
 * install or open action. The list is kept in a cache file and fetched again on a pull down.
 * Download and package broadcasts update the rows' actions.
 */
public class RecommendedActivity extends Activity {

	Context context = null;
	RefreshListView listView = null;
	TextView emptyText = null;
	DownloadAdapter recommendedAdapter = null;
	/** Set by a row status callback when the row it looked for was found; ends a scan. */
	boolean statusMatched = false;
	Handler handler = new RecommendedHandler(this);
	private String apkUrl = null;
	private ApkReceiverInRec receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_list);
		context = this;
		apkUrl = getIntent().getStringExtra("apk_url");

		((TextView) findViewById(R.id.title_main)).setText(R.string.more_item_first);
		ImageView backButton = (ImageView) findViewById(R.id.back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		findViewById(R.id.right_bt).setVisibility(View.INVISIBLE);
		findViewById(R.id.empty_image).setVisibility(View.GONE);

		emptyText = (TextView) findViewById(R.id.ui_empty_tip_text);
		emptyText.setText(R.string.recommend_loading);
		listView = (RefreshListView) findViewById(android.R.id.list);
		recommendedAdapter = new DownloadAdapter(this);
		listView.setAdapter(recommendedAdapter);
		listView.setEmptyView(emptyText);
		listView.setRefreshListener(new RecommendedRefreshListener(this));

		receiver = new ApkReceiverInRec(this);
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("android.intent.action.apk_down_error");
		downloadFilter.addAction("android.intent.action.apk_down_success");
		downloadFilter.addAction("android.intent.action.apk_downing");
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(receiver, downloadFilter);
		registerReceiver(receiver, packageFilter);

		new RecommendedLoadThread(this, false).start();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Pull-down refresh: fetches the list again, ignoring the cache.
	 */
	final void refreshData() {
		new RecommendedLoadThread(this, true).start();
	}

	/**
	 * Runs on a worker. Reads the list from the cache (unless forceRefresh) or the network, shows
	 * it, and tells the handler: 0 shown, 2 not fetched, 3 an empty or unreadable list.
	 */
	final void loadRecommended(boolean forceRefresh) {
		if (!StringUtils.isNotEmpty(apkUrl)) {
			handler.sendEmptyMessage(3);
			return;
		}
		File cache = new File(getCacheDir(), "recommended_" + Integer.toHexString(apkUrl.hashCode()) + ".xml");
		String xml = null;
		if (!forceRefresh && cache.exists()) {
			xml = readFile(cache);
		}
		if (!StringUtils.isNotEmpty(xml)) {
			try {
				xml = NetworkUtil.httpGet(apkUrl);
			} catch (Exception e) {
				xml = null;
			}
			if (StringUtils.isNotEmpty(xml)) {
				writeFile(cache, xml);
			} else if (cache.exists()) {
				xml = readFile(cache);
			}
		}
		if (!StringUtils.isNotEmpty(xml)) {
			handler.sendEmptyMessage(2);
			return;
		}
		final List<ApkInfo> apps = parseApps(xml);
		if (apps.isEmpty()) {
			handler.sendEmptyMessage(3);
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				recommendedAdapter.getItems().clear();
				recommendedAdapter.getItems().addAll(apps);
				handler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * Called by the handler when a load ended, whatever its result.
	 */
	final void onLoadFinished() {
		recommendedAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		if (recommendedAdapter.getCount() == 0) {
			emptyText.setText(R.string.recommend_empty);
		}
	}

	/**
	 * The listed app with this name (the text of its row's title), or null.
	 */
	final ApkInfo findApkInfo(String name) {
		for (Object item : recommendedAdapter.getItems()) {
			ApkInfo info = (ApkInfo) item;
			if (name != null && (name.equals(info.name) || name.equals(info.packageName))) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Reads the app list: one &lt;item&gt; per app with name, apk_name, package_name, version,
	 * size, date, description, icon_url, screenshot1, screenshot2 and download_url.
	 */
	private static List<ApkInfo> parseApps(String xml) {
		final List<ApkInfo> apps = new ArrayList<ApkInfo>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),
					new DefaultHandler() {
						private ApkInfo current = null;
						private StringBuilder text = new StringBuilder();

						@Override
						public void startElement(String uri, String localName, String qName, Attributes attributes) {
							String tag = localName.length() > 0 ? localName : qName;
							if ("item".equals(tag)) {
								current = new ApkInfo();
							}
							text.setLength(0);
						}

						@Override
						public void characters(char[] ch, int start, int length) {
							text.append(ch, start, length);
						}

						@Override
						public void endElement(String uri, String localName, String qName) {
							String tag = localName.length() > 0 ? localName : qName;
							String value = text.toString().trim();
							if ("item".equals(tag)) {
								if (current != null && StringUtils.isNotEmpty(current.name)) {
									apps.add(current);
								}
								current = null;
							} else if (current != null) {
								setField(current, tag, value);
							}
							text.setLength(0);
						}
					});
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "RecommendedActivity",
					CommonUtil.stackTraceToString(e));
		}
		return apps;
	}

	private static void setField(ApkInfo info, String tag, String value) {
		if ("name".equals(tag)) {
			info.name = value;
			info.title = value;
		} else if ("apk_name".equals(tag)) {
			info.fileName = value;
		} else if ("package_name".equals(tag)) {
			info.packageName = value;
			info.appCode = value;
		} else if ("version".equals(tag)) {
			info.version = value;
		} else if ("size".equals(tag)) {
			info.size = value;
		} else if ("date".equals(tag)) {
			info.date = value;
		} else if ("description".equals(tag)) {
			info.description = value;
		} else if ("icon_url".equals(tag)) {
			info.iconUrl = value;
		} else if ("screenshot1".equals(tag)) {
			info.screenshotUrl1 = value;
		} else if ("screenshot2".equals(tag)) {
			info.screenshotUrl2 = value;
		} else if ("download_url".equals(tag)) {
			info.downloadUrl = value;
			info.filePath = value;
		}
	}

	private static String readFile(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int count = in.read(data, read, data.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private static void writeFile(File file, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Download and package broadcasts: the visible rows are rescanned with the callback that fits
	 * the broadcast.
	 */
	public static class ApkReceiverInRec extends BroadcastReceiver {

		final RecommendedActivity activity;

		public ApkReceiverInRec(RecommendedActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent == null ? null : intent.getAction();
			if (action == null) {
				return;
			}
			TextStatusCallback callback;
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				callback = new RecApkInstalledStatus(this);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				callback = new RecApkDownloadStatus(this);
			} else {
				String name = intent.getStringExtra("name");
				if (!StringUtils.isNotEmpty(name)) {
					return;
				}
				callback = new RecApkActionStatus(this, name, action);
			}
			new ChildViewScanThread(activity, callback).start();
		}
	}
}
