package com.britezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.util.StringUtils;
import com.britezo.view.GuideViewActivity2;
import com.britezo.view.RoleSelectionActivity;
import com.britezo.view.VoiceSearchActivity;
import com.britezo.view.adapters.ChatAdapter;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Plays the host's and the user's part for a run inside Robolectric: starts the stand-in server and
 * the launcher activity, types or says a line, runs the services the app starts, and reports what
 * the chat shows, what is spoken and which activities were started.
 */
public final class AppRun {
	private static StandInServer server;

	public Activity activity;
	/** When set, the device clock moves on with real time, so delayed work runs as on a phone. */
	public boolean clockFollowsRealTime;
	private final Set<ChatItem> chatSeen = Collections.newSetFromMap(new IdentityHashMap<>());
	private Dialog shownDialog;
	private int spokenSeen;
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	public final List<String> chat = new ArrayList<>();
	public final List<String> spoken = new ArrayList<>();
	public final List<Intent> started = new ArrayList<>();

	/** Starts the stand-in server, once per JVM. */
	public static void startServer() throws java.io.IOException {
		if (server == null) {
			try {
				server = StandInServer.start(URI.create(AppConstants.serverBase).getPort());
			} catch (java.net.BindException alreadyRunning) {
				// an earlier test class of this JVM started it
			}
		}
	}

	/** The app from the launcher, for a user who went through the first-run guide before. */
	public static AppRun start() throws Exception {
		return start(false);
	}

	/**
	 * Starts the stand-in server (once per JVM) and the launcher activity; a new user goes through
	 * the first-run guide.
	 */
	public static AppRun start(boolean newUser) throws Exception {
		startServer();
		AppRun run = new AppRun();
		Application app = RuntimeEnvironment.getApplication();
		if (!newUser) {
			app.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		}
		// the phone's SIM card
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setLine1Number("13800000000");
		// its mobile data, switched on
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setDataEnabled(true);
		// the phone's player plays any stream or file
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playLength(source), 0));
		// the launcher activity, then each screen that the app starts, until the main screen shows
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (true) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			run.activity = Robolectric.buildActivity(screen, next).setup().get();
			if (run.activity instanceof VoiceSearchActivity) {
				break;
			}
			run.firstRun();
			next = null;
			for (int waited = 0; next == null && waited < 5000; waited += 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(app).getNextStartedActivity();
			}
			run.started.add(next);
		}
		run.spokenSeen = SpeechSynthesizer.spokenTexts().size();
		run.settle();
		return run;
	}

	/**
	 * The new user's part on the first-run screens: looks through the guide's pages and goes on
	 * from the last, and takes the first role. Each screen's texts go to the report.
	 */
	private void firstRun() {
		shadowOf(Looper.getMainLooper()).idle();
		if (activity instanceof GuideViewActivity2) {
			ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
			int pages = pager.getAdapter().getCount();
			for (int page = 0; page < pages; page++) {
				pager.setCurrentItem(page, false);
				shadowOf(Looper.getMainLooper()).idle();
			}
			chat.add("guide: " + pages + " pages");
			// a tap on the last page
			long now = SystemClock.uptimeMillis();
			pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, pager.getHeight() / 2f, 0));
			pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, pager.getWidth() / 2f, pager.getHeight() / 2f, 0));
		} else if (activity instanceof RoleSelectionActivity) {
			GridView roles = (GridView) activity.findViewById(R.id.role_grid);
			StringBuilder texts = new StringBuilder(((TextView) activity.findViewById(R.id.title_text)).getText());
			for (int i = 0; i < roles.getChildCount(); i++) {
				texts.append(" | ").append(((TextView) roles.getChildAt(i).findViewById(R.id.role_name)).getText());
			}
			chat.add("guide: " + texts);
			roles.performItemClick(roles.getChildAt(0), 0, 0);
			activity.findViewById(R.id.select_born_tv).performClick();
		}
	}

	/**
	 * How long the MP3 data of a stream or file plays, by its frames. What can't be read here (a
	 * descriptor, an entry of the media library, the app's own sounds) plays three seconds.
	 * Robolectric's player ends a sound only through the main looper, so a sound that the main
	 * thread makes and then waits for (the mic's start tone) can't end: that one it refuses, as the
	 * player without media did before.
	 */
	private static int playLength(DataSource source) {
		String where;
		try {
			Field name = DataSource.class.getDeclaredField("dataSource");
			name.setAccessible(true);
			where = (String) name.get(source);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (where.startsWith("android.resource:") && Looper.getMainLooper().isCurrentThread()) {
			throw new IllegalArgumentException("the main thread can't wait for " + where);
		}
		int frames = 0;
		int rate = 44100;
		try (InputStream in = where.startsWith("http") ? new URL(where).openStream() : new FileInputStream(Uri.parse(where).getPath())) {
			byte[] mp3 = in.readAllBytes();
			// MPEG-1 Layer III: a frame of 1152 samples, 144 * bit rate / sample rate bytes long, plus padding
			int[] kbits = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0 };
			int[] rates = { 44100, 48000, 32000, 0 };
			int at = 0;
			while (at + 4 <= mp3.length && (mp3[at] & 0xFF) == 0xFF && (mp3[at + 1] & 0xFE) == 0xFA) {
				int bits = kbits[(mp3[at + 2] >> 4) & 15] * 1000;
				rate = rates[(mp3[at + 2] >> 2) & 3];
				if (bits == 0 || rate == 0) {
					break;
				}
				at += 144 * bits / rate + ((mp3[at + 2] >> 1) & 1);
				frames++;
			}
		} catch (IOException unreadable) {
			// not a stream or file
		}
		return frames == 0 ? 3000 : (int) (frames * 1152L * 1000 / rate);
	}

	/** Types the line into the text box and presses send. */
	public void type(String line) {
		closeDialog();
		EditText box = (EditText) activity.findViewById(R.id.et_speech_text);
		box.requestFocus();
		shadowOf(activity).setCurrentFocus(box);
		box.setText(line);
		activity.findViewById(R.id.btnSend).performClick();
		settle();
	}

	/** Presses the mic button; the recognizer hears the text. */
	public void say(String text) {
		closeDialog();
		SpeechRecognizer.hear(text);
		activity.findViewById(R.id.recogen_voice).performClick();
		settle();
	}

	/**
	 * The user answers an open dialog with the back key. Android prepares a managed dialog each
	 * time it is shown, Robolectric only when it creates it, so the closed ones are forgotten.
	 */
	private void closeDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			settle();
		}
		for (int id = 0; id < 10; id++) {
			Dialog managed = shadowOf(activity).getDialogById(id);
			if (managed != null && !managed.isShowing()) {
				activity.removeDialog(id);
			}
		}
	}

	/** A phone with its memory card in, and the app folder on it that the app's start (DaemonService) sets. */
	public static void insertMemoryCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		StringUtils.initAppDir("KuaiShuo");
	}

	/** Runs the main looper while the app's threads work, until the condition holds (or fails after 20 s). */
	public static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 20000);
	}

	/** The same, failing after the given milliseconds. */
	public static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Lets the app run, the clock included, until the condition holds (or 15 s have passed). */
	public void settleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			settle();
		}
	}

	public List<ChatItem> messages() {
		ListView list = (ListView) activity.findViewById(R.id.chatListview);
		return ((ChatAdapter) list.getAdapter()).getMessages();
	}

	/** Lets the main looper, the started services and the app's threads run until nothing changes for a while. */
	public void settle() {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			if (clockFollowsRealTime) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			} else {
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (collect()) {
				quietSince = System.currentTimeMillis();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private boolean collect() {
		boolean changed = false;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent service;
		while ((service = app.getNextStartedService()) != null) {
			runService(service);
			changed = true;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
			shownDialog = dialog;
			chat.add("dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : dialog.toString()));
			changed = true;
		}
		Intent next;
		while ((next = app.getNextStartedActivity()) != null) {
			started.add(next);
			changed = true;
		}
		for (ChatItem item : messages()) {
			if (chatSeen.add(item)) {
				chat.add(item.type + ": " + (item.content != null ? item.content : item.title));
				changed = true;
			}
		}
		List<String> texts = SpeechSynthesizer.spokenTexts();
		for (; spokenSeen < texts.size(); spokenSeen++) {
			spoken.add(texts.get(spokenSeen));
			changed = true;
		}
		return changed;
	}

	private void runService(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			return;
		}
		try {
			ServiceController<? extends Service> controller = services.get(component.getClassName());
			if (controller == null) {
				Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
				controller = Robolectric.buildService(type, intent).create();
				services.put(component.getClassName(), controller);
			}
			controller.withIntent(intent).startCommand(0, services.size());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes what came since the last call. */
	public String report() {
		StringBuilder out = new StringBuilder();
		for (String line : chat) {
			out.append("chat> ").append(line).append('\n');
		}
		for (String line : spoken) {
			out.append("speak> ").append(line).append('\n');
		}
		for (Intent intent : started) {
			out.append("start> ").append(intent.toUri(0)).append('\n');
		}
		chat.clear();
		spoken.clear();
		started.clear();
		return out.toString();
	}
}
