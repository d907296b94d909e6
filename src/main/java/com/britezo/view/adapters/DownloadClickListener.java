/*
 * Handles taps on a download row's action label by branching on the Integer in the label's tag,
 * compared against string resource ids. The install case starts DownloadService with the item's
 * URL, a file name derived from it and the item name. The installed case launches the app that
 * AppManager.findPackageName returns for the item name. The downloaded case passes the file name
 * without its extension to StringUtils.copyText.
 */
package com.britezo.view.adapters;

import android.content.Intent;
import android.view.View;

import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppManager;
import com.britezo.service.DownloadService;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

final class DownloadClickListener implements View.OnClickListener {
	
	final DownloadAdapter adapter;
	
	DownloadClickListener(DownloadAdapter adapter, ApkInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		
		// The tag holds the action set up by AppManager.showAppStatus.
		int id = (Integer) view.getTag();

		switch (id) {

		// The tag is the label id AppManager.showAppStatus set, and any other value does nothing.
		case R.string.slide_install:

			// Start downloading the package.
			Intent intent = new Intent(this.adapter.context, DownloadService.class);

			intent.putExtra("isNeedSendBroadcast", true);
			intent.putExtra("isNeedAnaly", true);
			
			intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", item.downloadUrl);
			intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH",
					AppManager.getFileName(item.downloadUrl));
			intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", item.name);

			this.adapter.context.startService(intent);
			break;

		case R.string.label_installed:

			// Launch the installed app.
			String targetAction = AppManager.findPackageName(item.name);
			CommonUtil.launchApp(this.adapter.context, targetAction);
			break;

		case R.string.label_downloaded:

			String name = AppManager.getFileName(item.downloadUrl);
			String path = StringUtils.stripExtension(name);
			StringUtils.copyText(this.adapter.context, path);
			break;

		default:
			break;
		}
	}

	private final ApkInfo item;
}
