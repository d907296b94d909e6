package com.britezo.view;

import android.os.Message;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the next page of music for the current song; results reach the UI through runnables
 * posted to layout.handler.
 */
final class PlayMusicNextThread extends Thread {
	
	final PlayMusicLayout layout;
	
	private static final Object SEEK_LOCK = new Object();
	
	PlayMusicNextThread(PlayMusicLayout pPlayMusicLayout) {
		super();
		layout = pPlayMusicLayout;
	}
	@Override
	public final void run() {
		// seeking marks a request in flight; a thread started meanwhile returns at once.
		synchronized (SEEK_LOCK) {
			if(layout.seeking)
				return;
			layout.seeking = true;
		}
		layout.handler.post(new PlayMusicStartLoadRunnable(this));
		String s="";
		try {
			String artist_name = VoiceApplication.getInstance().getNow_playing_singer();
			String title_name = VoiceApplication.getInstance().getNow_playing_music_name();
			// With no singer and no title there is nothing to query; the footer goes to state 2
			// and seeking is cleared again.
			if(artist_name.length() == 0 && title_name.length() == 0) {
				synchronized (SEEK_LOCK) {
					layout.seeking = false;
				}
				layout.handler.post(new PlayMusicEmptyRunnable(this));
				return;
			}
			layout.seeking = true;
			Map<String,String> tempMap = new HashMap<String,String>();
			tempMap.put("serverCode", "musicService");
			tempMap.put("methodCode", "queryMusics");
			tempMap.put("userId", "-999");
			if(title_name.length() != 0) {
				tempMap.put("music_name", title_name);
			}else {
				tempMap.put("music_name", "");
			}
			if(artist_name.length() != 0) {
				tempMap.put("singer_name", artist_name);
			}else {
				tempMap.put("singer_name", "");
			}
			// Requests the page after the current one, e.g. current page 3 asks for 4.
			tempMap.put("page_no", String.valueOf(VoiceApplication.getInstance().getCurrent_music_page()+1));
			s = NetworkUtil.httpPost(AppConstants.busiUrl,tempMap);
			synchronized (SEEK_LOCK) {
				layout.seeking = false;
			}
		} catch (Exception e) {
			// seeking is cleared on both paths so a failed request does not block later ones; s
			// stays empty when the post throws.
			synchronized (SEEK_LOCK) {
				layout.seeking = false;
			}
		}
		// No more music shows the list-end footer (state 2). Otherwise the footer goes back to
		// state 0 and message 151 carries the raw response, whose tracks are added to the list.
		if(PlayMusicLayout.isNoMoreMusic(s)) {
			layout.handler.post(new PlayMusicSuccessRunnable(this));
		}else {
			layout.handler.post(new PlayMusicFailRunnable(this));
			Message localMessage = new Message();
			localMessage.what = 151;
			localMessage.obj = s;
			layout.handler.sendMessage(localMessage);
			if (s != null) {
				Log.e("PlayMusicLayout", "music next data = " + s);
			}
		}
	}
	
}
