/*
 * Parses a music voice command on a background thread. It records the requested song and singer on
 * the application, posts the talk-and-music reply, then searches the local media store and posts
 * playback, a more-music lookup, the full list, or a no-music notice. UI changes are posted to the
 * activity's mHandler, while JSON parsing and media queries run here. Exceptions are sent to
 * analytics.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.app.MediaItem;
import com.britezo.app.ChatItem;
import com.britezo.util.CommonUtil;
import com.britezo.util.MediaUtils;
import com.britezo.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
  * 命令解析线程
  */
final class VoiceCommandParseThread extends Thread {
	final VoiceSearchActivity activity;
	private final String json;

	VoiceCommandParseThread(VoiceSearchActivity act, String commandJson) {
		activity = act;
		json = commandJson;
	}

	@Override
	public final void run() {
		try {
			String asr_txt = "", music_name = "", singer = "", music_type = "";
			JSONObject jsob = new JSONObject(json);
			// The value is unused; a missing command key throws and ends the run.
			jsob.getString("command");
			if (!jsob.isNull("asr_txt")) {
				asr_txt = jsob.getString("asr_txt");
			}
			if (StringUtils.isNotEmpty(asr_txt)) {
				if (!jsob.isNull("music_name")) {
					music_name = jsob.getString("music_name");
					if (!jsob.isNull("music_type")) {
						music_type = jsob.getString("music_type");
					}
					// A local_music type clears the song name, so the branch choice below uses
					// only the singer or falls through to the full list.
					if (music_type.equals("local_music")) {
						music_name = "";
					}
					VoiceApplication.getInstance().setNow_playing_music_name(music_name);
				} else {
					VoiceApplication.getInstance().setNow_playing_music_name("");
				}

				if (!jsob.isNull("singer")) {
					singer = jsob.getString("singer");
					VoiceApplication.getInstance().setNow_playing_singer(singer);
				} else {
					VoiceApplication.getInstance().setNow_playing_singer("");
				}
				List mRecommendEntitys = activity.getmRecommendEntitys(jsob);
				String listDesc = activity.getString(R.string.this_music);
				activity.mHandler.post(new AddMusicReplyRunnable(this, asr_txt, listDesc, mRecommendEntitys));
				// The page counter resets to 1 for each command that has a non-empty asr_txt.
				VoiceApplication.getInstance().setCurrent_music_page(1);
				// Branch order is singer and title, then singer alone, then title alone, else
				// every local track. Single quotes are doubled for the SQL literal, so a'b becomes
				// a''b.
				if (StringUtils.isNotEmpty(singer) && StringUtils.isNotEmpty(music_name)) {
					StringBuffer sb = new StringBuffer();
					sb.append("artist='").append(singer.replace("'", "''")).append("'");
					sb.append(" and ").append("title='").append(music_name.replace("'", "''")).append("'");
					MediaItem t = MediaUtils.getMediaByName(activity, sb.toString());
					if (t == null) {
						// A miss hands the whole JSON, not the parsed names, to showMoreMusic.
						activity.mHandler.post(new ShowMoreMusicRunnable(this, json));
					} else {
						t.autoPlay = true;
						activity.mHandler.post(new PlaySingleMusicRunnable(this, t));
					}
				} else if (StringUtils.isNotEmpty(singer)) {
					// The singer search uses a substring LIKE match, and the list is assigned on
					// this thread before the show-more runnable is posted.
					String where = "artist like '%" + singer.replace("'", "''") + "%'";
					activity.getMediaList = MediaUtils.getMediaList(activity, where);
					activity.mHandler.post(new ShowMoreArtistMusicRunnable(this, json));
				} else if (StringUtils.isNotEmpty(music_name)) {
					String where = "title='" + music_name.replace("'", "''") + "'";
					MediaItem t = MediaUtils.getMediaByName(activity, where);
					if (t == null) {
						activity.mHandler.post(new ShowMoreTitleMusicRunnable(this, json));
					} else {
						t.autoPlay = true;
						activity.mHandler.post(new PlayTitleMusicRunnable(this, t));
					}
				} else {
					// With both names empty, getMediaList is called with a null filter.
					activity.getMediaList = MediaUtils.getMediaList(activity, null);
					ChatItem musicList = activity.getMusicList(activity.getMediaList);
					// The list view is posted only when getMusicList yields at least one row;
					// otherwise the no-music notice is posted. Both wait show_delay.
					if (musicList != null && musicList.listItems.size() > 0) {
						activity.mHandler.postDelayed(new ShowMusicListRunnable(this), activity.show_delay);
					} else {
						String noMusic = activity.getString(R.string.no_music_found);
						activity.mHandler.postDelayed(new NotifyLocalMessageRunnable(this, noMusic), activity.show_delay);
					}
				}
			}
		}
		catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
