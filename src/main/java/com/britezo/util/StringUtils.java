package com.britezo.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.webkit.MimeTypeMap;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text checks and the file helpers for the app folder on external storage.
 */
public final class StringUtils {

	/** Free space a download onto external storage needs. */
	private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

	/** App folder; initAppDir replaces it. */
	private static String appDirectory = AppConstants.appDataDir;

	private StringUtils() {
	}

	// ------------------------------------------------------------------ text

	/** True for a non-null string with at least one character (not trimmed). */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** True when the string holds something other than whitespace. */
	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** True for a non-blank value, e.g. a server response, a URL or a file name. */
	public static boolean isValid(String s) {
		return hasText(s);
	}

	/** True for a non-blank note text. */
	public static boolean isValidText(String s) {
		return hasText(s);
	}

	/** True for a non-blank address; the callers add "http://" when it is missing. */
	public static boolean isWebAddress(String s) {
		return hasText(s);
	}

	/** "name.apk" gives "name"; a name without a dot is returned as it is. */
	public static String stripExtension(String name) {
		if (name == null) {
			return null;
		}
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Puts the text on the clipboard. */
	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.setText(text);
		}
	}

	// ------------------------------------------------------------------ storage and folders

	public static boolean isStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Makes the app folder <external storage>/<dirName> and uses it from then on. */
	public static void initAppDir(String dirName) {
		appDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + dirName;
		new File(appDirectory).mkdirs();
	}

	/** Makes sure the app folder exists. */
	public static void initialize() {
		if (isStorageReady()) {
			new File(appDirectory).mkdirs();
		}
	}

	/** Makes <external storage>/<dirName>; true when the folder exists afterwards. */
	public static boolean prepareDirectory(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static String getAppDirectory() {
		return appDirectory;
	}

	/** Folder that the debug logcat output is written to. */
	public static String getStoragePath() {
		return appDirectory;
	}

	/** Makes AppConstants.appDataDir (temporary and shared images) and returns it. */
	public static String getSaveDataDir() {
		new File(AppConstants.appDataDir).mkdirs();
		return AppConstants.appDataDir;
	}

	/** Where a download called fileName is saved, or null without usable external storage. */
	public static String getDownloadFilePath(String fileName) {
		if (!isStorageReady()) {
			return null;
		}
		File dir = new File(appDirectory);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, fileName).getAbsolutePath();
	}

	/** Offline engine archives are saved in the app's private files folder. */
	public static String getEngineFilePath(Context context, String fileName) {
		return new File(context.getFilesDir(), fileName).getAbsolutePath();
	}

	/** Path of a downloaded file in the app folder, whether or not it exists. */
	public static String getFilePath(String fileName) {
		return new File(appDirectory, fileName).getAbsolutePath();
	}

	/** Path of a downloaded package, or null when it is not there. */
	public static String getApkPath(String fileName) {
		if (!isNotEmpty(fileName)) {
			return null;
		}
		File file = new File(appDirectory, fileName);
		return file.isFile() ? file.getAbsolutePath() : null;
	}

	public static boolean fileExists(String path) {
		return isNotEmpty(path) && new File(path).exists();
	}

	/**
	 * Deletes a download by name, a file or a whole folder such as "NowTime", from the app folder
	 * and from the private files folder, where engine downloads go.
	 */
	public static boolean deleteFile(String name) {
		if (!isNotEmpty(name)) {
			return false;
		}
		boolean deleted = deleteRecursively(new File(appDirectory, name));
		Context context = VoiceApplication.getInstance();
		if (context != null) {
			deleted |= deleteRecursively(new File(context.getFilesDir(), name));
		}
		return deleted;
	}

	private static boolean deleteRecursively(File file) {
		if (!file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}

	/** Copies an image to camear_temp.png in AppConstants.appDataDir; false when it fails. */
	public static boolean copyToTempImage(String srcPath) {
		if (!fileExists(srcPath)) {
			return false;
		}
		File target = new File(getSaveDataDir(), "camear_temp.png");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[AppConstants.BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			target.delete();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	// ------------------------------------------------------------------ opening files

	/** Opens the system installer for the package file. */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens a file with the app that handles its type; a package goes to the installer. */
	public static void openFile(Context context, String path) {
		if (!fileExists(path)) {
			return;
		}
		int dot = path.lastIndexOf('.');
		String extension = dot >= 0 ? path.substring(dot + 1).toLowerCase() : "";
		if ("apk".equals(extension)) {
			installApk(context, path);
			return;
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "*/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ------------------------------------------------------------------ engines and wake-up

	/** True when the offline TTS engine, its data and its voices are all present. */
	public static boolean isOfflineEngineInstalled(Context context) {
		OfflineEngineManager manager = OfflineEngineManager.getInstance();
		return manager.hasEngineData(context) && manager.isOfflineEngineReady(context);
	}

	/** A download onto external storage needs mounted storage; otherwise a toast says so. */
	public static boolean canInstallSlhEngine() {
		if (isStorageReady()) {
			return true;
		}
		Context context = VoiceApplication.getInstance();
		ToastHelper.getInstance(context).show(context.getString(R.string.const_sdcard_unavailable));
		return false;
	}

	/** A download onto external storage needs MIN_FREE_BYTES free; otherwise a toast says so. */
	@SuppressWarnings("deprecation")
	public static boolean canInstallXflyEngine() {
		long free = 0;
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (IllegalArgumentException e) {
			free = 0;
		}
		if (free >= MIN_FREE_BYTES) {
			return true;
		}
		Context context = VoiceApplication.getInstance();
		ToastHelper.getInstance(context).show(context.getString(R.string.const_storage_low));
		return false;
	}

	/** Wake-up listening runs unless the wake-up switch preference is off. */
	public static boolean isWakeupAllowed() {
		SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(AppConstants.KEY_WAKEUP_SWITCH, 1) != 0;
	}
}
