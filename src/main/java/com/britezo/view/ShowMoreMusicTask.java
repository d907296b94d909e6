/*
 * Parses a more_music array from a command JSON into online MediaItem entries on the activity's
 * getMediaList, then schedules either the music list view or a no-music notice on the activity's
 * handler. The append flag decides whether the shared list is replaced or extended. Missing fields
 * are read as empty strings, and entries lacking a name or an mp3 link are skipped. Any exception,
 * including a missing command key, is sent to analytics and nothing is scheduled.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.app.MediaItem;
import com.britezo.app.ChatItem;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析更多音乐
 *
 */
final class ShowMoreMusicTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;
	private final boolean append;

	ShowMoreMusicTask(VoiceSearchActivity act, String commandJson, boolean more) {
		activity = act;
		json = commandJson;
		append = more;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsob = new JSONObject(json);
			// The value is discarded; the call matters only because it throws and ends the run
			// when command is missing.
			jsob.getString("command");
			String asr_txt = "";
			if(!jsob.isNull("asr_txt")) {
				asr_txt = jsob.getString("asr_txt");
			}
			if (StringUtils.isNotEmpty(asr_txt)) {
				String more_music = "";
				if(!jsob.isNull("more_music")) {
					more_music = jsob.getString("more_music");
				}
				// The key is first read as a string only to test for emptiness; a value that is
				// not an array then throws in getJSONArray.
				if (StringUtils.isNotEmpty(more_music)) {
					JSONArray json_more_music = jsob.getJSONArray("more_music");
					int length = json_more_music.length();
					if (length > 0) {
						// Without append the list is always replaced; with append an existing list
						// is kept and a null one is created.
						if (!append) {
							activity.getMediaList = new ArrayList<MediaItem>();
						} else {
							if (activity.getMediaList == null) {
								activity.getMediaList = new ArrayList<MediaItem>();
							}
						}
						// the lyrics link carries over to following entries that have none
						String lrcUrl = "";
						for (int i = 0; i < length; i++) {
							JSONObject json_music = json_more_music.getJSONObject(i);
							// Null or empty objects are skipped, and they do not reset the carried
							// lyrics link.
							if (json_music != null && !json_music.toString().equals("{}")) {
								String name = "", singer = "", mp3 = "", duration = "";
								if(!json_music.isNull("name")) {
									name = json_music.getString("name");
								}
								if(!json_music.isNull("singer")) {
									singer = json_music.getString("singer");
								}
								if(!json_music.isNull("mp3")) {
									mp3 = json_music.getString("mp3");
									if (StringUtils.isNotEmpty(mp3)) {
										if (!mp3.startsWith("http")) {
											mp3 = "http://" + mp3;
										}
									}
								}
								if(!json_music.isNull("duration")) {
									duration = json_music.getString("duration");
								}
								if(!json_music.isNull("lrcUrl")) {
									lrcUrl = json_music.getString("lrcUrl");
								}
								if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(mp3)) {
									MediaItem p = new MediaItem();
									p.title = name;
									p.artist = singer;
									p.isOnline = true;
									p.url = mp3;
									// A non-numeric duration throws here, and the outer catch
									// abandons the rest of the parse; entries already added stay
									// in the list and nothing is scheduled.
									p.duration = StringUtils.isNotEmpty(duration) ? Integer.parseInt(duration) : 0;
									p.lrcUrl = lrcUrl;
										activity.getMediaList.add(p);
								}
							}
						}

						// The list view is shown after 1000 ms only when getMusicList returns an
						// item with at least one row; a null item or empty rows both post the
						// no-music notice after show_delay.
						ChatItem musicList = activity.getMusicList(activity.getMediaList);
						if (musicList != null) {
							if (musicList.listItems.size() > 0) {
								activity.mHandler.postDelayed(new ShowMusicListAfterParseRunnable(this), 1000);
							} else {
								String noMusic = activity.getString(R.string.no_music_found);
								activity.mHandler.postDelayed(new NotifyNoMusicRunnable(this, noMusic), activity.show_delay);
							}
						} else {
							String noMusic = activity.getString(R.string.no_music_found);
							activity.mHandler.postDelayed(new NotifyNoMusicRunnable(this, noMusic), activity.show_delay);
						}

					} else {
						// An empty array and a missing or empty more_music key each post the same
						// no_music_found text, through different runnables.
						String noMusic = activity.getString(R.string.no_music_found);
						activity.mHandler.postDelayed(new NotifyNoMatchRunnable(this, noMusic), activity.show_delay);
					}
				} else {
					String noMusic = activity.getString(R.string.no_music_found);
					activity.mHandler.postDelayed(new NotifyLocalMoreMusicRunnable(this, noMusic), activity.show_delay);
				}
			}
		}
		catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
