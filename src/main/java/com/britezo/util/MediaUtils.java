/*
 * Reads audio entries from external MediaStore storage into MediaItem objects. getAllMedia and
 * getMediaList keep only rows that pass isValidMedia; getMediaList also fills id, display name and
 * formatted duration, and reads artist and file path for kept rows only. getMediaByName returns
 * the first row matching a selection with no such filter. Each query closes its cursor in finally,
 * and exceptions are caught and logged, so callers get whatever was built before the error instead
 * of an exception.
 */
package com.britezo.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.britezo.app.MediaItem;
import com.britezo.common.AnalyticsFactory;

import java.util.ArrayList;
import java.util.List;

public final class MediaUtils {
	
	/**
	 * Collects title, artist, duration and size of each valid track; a null cursor throws inside
	 * the try and so yields an empty list.
	 */
	public static List getAllMedia(Context context) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			String[] mediaColumns = new String[] { MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.Media.SIZE };
			cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					null, null, null);
			
			while (cursor.moveToNext()) {
				MediaItem mediaItem = new MediaItem();
				mediaItem.title = cursor.getString(cursor
								.getColumnIndex(MediaStore.MediaColumns.TITLE));
				mediaItem.artist = cursor.getString(cursor
								.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
				mediaItem.duration = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
				mediaItem.size = cursor.getLong(cursor
								.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
				if (isValidMedia(mediaItem.duration, mediaItem.size)) {
					list.add(mediaItem);
				}
			}
		} catch (Exception e) {
			Log.d("MediaStoreUtils", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * selection is passed as the WHERE clause with no arguments, so any values must already be
	 * written into it; null selects every track. The result is empty, never null, when nothing
	 * matches.
	 */
	public static List getMediaList(Context context, String selection) {
		final String TAG = "MediaStoreUtils";
		List list = new ArrayList();
		Cursor cursor = null;
		
		try {
			String[] mediaColumns = new String[] {
	                MediaStore.Audio.Media._ID,
	                MediaStore.Audio.Media.TITLE,
	                MediaStore.Audio.Media.DISPLAY_NAME,
	                MediaStore.Audio.Media.DURATION,
	                MediaStore.Audio.Media.ARTIST,
	                MediaStore.Audio.Media.DATA,
	                MediaStore.Audio.Media.SIZE};

			cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					selection, null, null);
			
			if (cursor == null) {
				Log.d(TAG, "The getMediaList cursor is null.");
			} else if (cursor.getCount() <= 0) {
				Log.d(TAG, "The getMediaList cursor count is 0.");
			} else {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					MediaItem mediaItem = new MediaItem();
					
					mediaItem.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
					mediaItem.title = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.TITLE));
					mediaItem.displayName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					mediaItem.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					mediaItem.size = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
					// The formatted duration is filled before the validity check, but rejected
					// items are dropped anyway.
					mediaItem.formattedDuration = formatDuration(mediaItem.duration);
					// Artist and path are read only for items that will be added to the list.
					if (isValidMedia(mediaItem.duration, mediaItem.size)) {
					    mediaItem.artist = cursor
								.getString(cursor
										.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					    
					    mediaItem.filePath = cursor
								.getString(cursor
								.getColumnIndex(MediaStore.Audio.Media.DATA));
						
						list.add(mediaItem);
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			AnalyticsFactory.getAnalytics()
			.trackPage(context, TAG,
					CommonUtil.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
	}

	// Skips short clips and small files: needs more than 30 seconds and more than 1 MB.
	private static boolean isValidMedia(int duration, long size) {
		// Example: 45000 ms gives minute 0, second 45 and passes when size exceeds 1048576 bytes;
		// 30999 ms gives second 30 and fails, so the cutoff is 31 whole seconds. Zero or negative
		// duration or size fails at once.
		if (duration > 0 && size > 0) {
			int second = duration / 1000;
			int minute = second / 60;
			second = second % 60;
			if ((minute > 0 || second > 30) && size > 1024 * 1024) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns milliseconds into mm:ss, dropping partial seconds; minutes do not roll over into
	 * hours, so 3725000 gives 62:05, while zero or negative gives --:--.
	 */
	public static String formatDuration(int duration) {
		String formatDuration = "--:--";
		if (duration > 0) {
			int s = duration / 1000;
			int m = s / 60;
			s = s % 60;
			formatDuration = String.format("%02d:%02d", m, s);
		}
		return formatDuration;
	}
	
	/**
	 * name is used as the selection clause, not compared to a title. Returns null when the cursor
	 * is null or empty; otherwise only the first row's id, title, display name, duration, artist
	 * and path are filled, and size and formattedDuration stay unset.
	 */
	public static MediaItem getMediaByName(Context context, String name) {
		final String TAG = "MediaStoreUtils";
		MediaItem mediaItem = null;
		Cursor cursor = null;
		
		try {
			String[] mediaColumns = new String[] {
	                MediaStore.Audio.Media._ID,
	                MediaStore.Audio.Media.TITLE,
	                MediaStore.Audio.Media.DISPLAY_NAME,
	                MediaStore.Audio.Media.DURATION,
	                MediaStore.Audio.Media.ARTIST,
	                MediaStore.Audio.Media.DATA};

			cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					name, null, null);
			
			if (cursor == null) {
				Log.d(TAG, "The getMediaByName cursor is null.");
			} else if (cursor.getCount() <= 0) {
				Log.d(TAG, "The getMediaByName cursor count is 0.");
			} else {
				mediaItem = new MediaItem();
				if (cursor.moveToNext()) {
					mediaItem = new MediaItem();
					mediaItem.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
					mediaItem.title = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.TITLE));
					mediaItem.displayName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					mediaItem.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				    mediaItem.artist = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				    
				    mediaItem.filePath = cursor
							.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.DATA));
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			AnalyticsFactory.getAnalytics()
			.trackPage(context, TAG,
					CommonUtil.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return mediaItem;
	}
}
