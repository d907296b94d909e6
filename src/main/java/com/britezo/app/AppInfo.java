package com.britezo.app;

/**
 * An installed app as the app table keeps it. pinyinName is the label in upper-case pinyin.
 */
public final class AppInfo {
	public String appName;
	public String packageName;
	public String pinyinName;
	public String versionCode;
}
