/*
 * Wraps one SharedPreferences file opened in private and multi-process mode, together with a
 * single editor created once. Each put and clear call commits synchronously before returning, and
 * each get passes the caller's default through. getInstance creates the instance lazily without
 * locking.
 */
package com.britezo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.britezo.VoiceApplication;

/**
 * 首选项存储工具
 */
public final class PreferenceStore {
	private static PreferenceStore instance = null;
	
	private SharedPreferences preferences;
	/**
	 * One editor shared by all writes. Each write commits immediately, so changes never wait for a
	 * later call.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * 私有构造函数
	 */
	private PreferenceStore() {
		preferences = VoiceApplication.getInstance().getApplicationContext().getSharedPreferences("com.kuaishuo.voicesearch", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		editor = preferences.edit();
	}
	
	/**
	 * 获取首选项存储实例
	 * @return 首选项存储实例
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		
		return instance;
	}
	
	public final void putInt(final String key, final int value) {
		editor.putInt(key, value);
		// commit writes to storage synchronously. Its success flag is not checked.
		editor.commit();
	}
	
	public final void putString(final String key, final String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	public final void putBoolean(final String key, final boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * The second argument is the default returned when the key is absent.
	 */
	public final int getInt(final String key, final int value) {
		return preferences.getInt(key, value);
	}
	
	public final String getString(final String key, final String value) {
		return preferences.getString(key, value);
	}
	
	public final boolean getBoolean(final String key, final boolean value) {
		return preferences.getBoolean(key, value);
	}
	
	public final void clear() {
		// Removes every key in this preferences file, including keys written by other code into
		// the same file.
		editor.clear();
		editor.commit();
	}
}
