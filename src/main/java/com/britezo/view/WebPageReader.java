/*
 * Background thread that extracts a page's text with WebTextExtractor and hands it to a new
 * TtsPlayer in speak mode, then sets activity.loading and posts ButtonEnableRunnable to the UI
 * thread.
 */
package com.britezo.view;

import android.os.Bundle;
import android.util.Log;

import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.WebTextExtractor;

final class WebPageReader extends Thread {
	private final String url;
	final WebViewActivity activity;

	WebPageReader(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		String text = WebTextExtractor.getInstance()
				.extractText(url);
		// 阅读正文
		Log.i("web player", "开始网页播报");
		Bundle reading = new Bundle();
		reading.putString("mode", TtsConstants.MODE_SPEAK);
		reading.putString("msg", text);
		TtsPlayer player = new TtsPlayer(activity.context);
		player.speak(reading);
		// Reading is on now, so the next toggle click stops it.
		activity.loading = true;
		// Views may only be touched on the UI thread, so the button is re-enabled there rather
		// than on this thread.
		activity.runOnUiThread(new ButtonEnableRunnable(this));
	}
	
}
