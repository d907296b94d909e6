package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.QueryProvider;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.MediaItem;
import com.britezo.common.AppConstants;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Music from the phone's library or the server, the player controls and saving a streamed song. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/** The phone's media library (the "media" provider), as far as the app asks it. */
	public static final class MediaLibrary extends QueryProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, duration INTEGER, "
					+ "artist TEXT, _data TEXT, _size INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("audio", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
		}
	}

	private MediaLibrary library;

	@Before
	public void phone() {
		library = Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
	}

	private void addLocalSong(String title, String artist, int seconds, long bytes) {
		ContentValues song = new ContentValues();
		song.put(MediaStore.Audio.Media.TITLE, title);
		song.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
		song.put(MediaStore.Audio.Media.ARTIST, artist);
		song.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
		song.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
		song.put(MediaStore.Audio.Media.SIZE, bytes);
		library.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
	}

	/** Time passes on the phone, then the app settles. */
	private static void passTime(AppRun app, int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		app.settle();
	}

	private static PlayMusicLayout player(AppRun app) {
		return (PlayMusicLayout) app.activity.findViewById(R.id.view_music_information);
	}

	private static String text(AppRun app, int id) {
		return ((TextView) player(app).findViewById(id)).getText().toString();
	}

	private static boolean playing() {
		return VoiceApplication.getInstance().getPlayMusic();
	}

	@Test
	public void aSingersSongsFromTheServerAreListedAndTheFirstPlays() throws Exception {
		AppRun app = AppRun.start();
		app.type("播放周杰伦的歌");
		passTime(app, 1500);

		assertEquals(View.VISIBLE, player(app).getVisibility());
		assertEquals("晴天", text(app, R.id.play_title));
		assertTrue(playing());
		// the service's duration broadcast reached the bar
		assertEquals("04:29", text(app, R.id.play_total_time));
		ListAdapter list = ((ListView) player(app).findViewById(R.id.music_list)).getAdapter();
		assertEquals(4 + 1, list.getCount()); // four songs and the footer
		View row = list.getView(0, null, (ListView) player(app).findViewById(R.id.music_list));
		assertEquals("周杰伦", ((TextView) row.findViewById(R.id.text_artist)).getText().toString());
		// the song's lyrics come from its lyrics address
		assertTrue(String.valueOf(player(app).getLyricView().lyrics), player(app).getLyricView().lyrics.contains("晴天 - 周杰伦"));
	}

	@Test
	public void thePlayerControlsDriveTheService() throws Exception {
		AppRun app = AppRun.start();
		app.type("播放周杰伦的歌");
		passTime(app, 1500);

		app.type("下一首");
		assertEquals("七里香", text(app, R.id.play_title));
		app.type("上一首");
		assertEquals("晴天", text(app, R.id.play_title));

		app.type("暂停");
		assertFalse(playing());
		player(app).findViewById(R.id.play_start).performClick();
		app.settle();
		assertTrue(playing());

		// the user drags the progress bar to 1:00
		SeekBar bar = (SeekBar) player(app).findViewById(R.id.play_progress);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		drag.onProgressChanged(bar, 60000, true);
		drag.onStopTrackingTouch(bar);
		app.settle();
		passTime(app, 1000);
		assertTrue(text(app, R.id.play_current_position), text(app, R.id.play_current_position).startsWith("01:0"));

		app.type("关闭音乐");
		assertEquals(View.GONE, player(app).getVisibility());
		assertFalse(playing());
	}

	@Test
	public void theNextSongStartsWhenOneEnds() throws Exception {
		AppRun app = AppRun.start();
		app.type("播放王菲的歌");
		passTime(app, 1500);
		assertEquals("红豆", text(app, R.id.play_title));
		passTime(app, 270000);
		assertEquals("传奇", text(app, R.id.play_title));
		assertTrue(playing());
	}

	@Test
	public void aLocalSongNamedWithItsSingerPlaysAtOnce() throws Exception {
		addLocalSong("晴天", "周杰伦", 269, 4300000);
		AppRun app = AppRun.start();
		app.type("播放周杰伦的晴天");
		passTime(app, 1500);
		assertEquals(View.VISIBLE, player(app).getVisibility());
		assertEquals("晴天", text(app, R.id.play_title));
		assertTrue(playing());
	}

	/** The song-matching rule: the whole library without a name, short clips left out, the phone's songs before the server's. */
	@Test
	public void songsAreMatchedInTheLibraryFirst() throws Exception {
		AppRun app = AppRun.start();
		app.type("播放音乐");
		passTime(app, 3000);
		assertTrue(app.spoken.toString(), app.spoken.contains("没有找到歌曲"));

		addLocalSong("晴天", "周杰伦", 269, 4300000);
		addLocalSong("铃声", "周杰伦", 20, 300000);
		app.type("播放音乐");
		passTime(app, 3000);
		ListAdapter list = ((ListView) player(app).findViewById(R.id.music_list)).getAdapter();
		assertEquals(1 + 1, list.getCount());
		assertFalse(((MediaItem) list.getItem(0)).isOnline);

		app.type("播放周杰伦的歌");
		passTime(app, 3000);
		list = ((ListView) player(app).findViewById(R.id.music_list)).getAdapter();
		assertEquals(1 + 4 + 1, list.getCount());
		assertFalse(((MediaItem) list.getItem(0)).isOnline);
		assertTrue(((MediaItem) list.getItem(1)).isOnline);
	}

	@Test
	public void anHourLongLocalSongIsInTheLibrary() throws Exception {
		addLocalSong("长篇评书", "单田芳", 3600, 60000000);
		AppRun app = AppRun.start();
		app.type("播放音乐");
		passTime(app, 3000);
		assertEquals(View.VISIBLE, player(app).getVisibility());
		assertEquals("长篇评书", text(app, R.id.play_title));
	}

	@Test
	public void anIncomingCallPausesTheMusic() throws Exception {
		AppRun app = AppRun.start();
		app.type("播放周杰伦的歌");
		app.settleUntil(() -> text(app, R.id.play_current_position).startsWith("00:0"));
		assertTrue(text(app, R.id.play_current_position), playing() && text(app, R.id.play_current_position).startsWith("00:0"));
		// the phone rings
		TelephonyManager telephony = (TelephonyManager) app.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		app.activity.sendBroadcast(ringing);
		app.settle();
		String position = text(app, R.id.play_current_position);
		passTime(app, 5000);
		assertEquals(position, text(app, R.id.play_current_position));
	}

	@Test
	public void aStreamedSongIsSavedOnlyWithTheSaveMusicSetting() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRun app = AppRun.start();
		File saved = new File(Environment.getExternalStorageDirectory(), "KuaiShuo/晴天.mp3");
		app.type("播放周杰伦的晴天");
		passTime(app, 1500);
		assertTrue(playing());
		assertFalse(saved.exists());

		app.activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.saveMusicKey, 1).commit();
		app.type("播放周杰伦的晴天");
		passTime(app, 1500);
		assertTrue(saved.getPath(), saved.length() > 0);
	}
}
