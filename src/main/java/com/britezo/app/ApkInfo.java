package com.britezo.app;

import java.io.Serializable;

/**
 * A recommended app as the app list describes it, plus where its apk is saved. It travels to
 * the detail screen as the "apk" extra.
 */
public final class ApkInfo implements Serializable {
	public String name;
	public String title;
	public String packageName;
	public String appCode;
	public String version;
	public String size;
	public String date;
	public String description;
	public String iconUrl;
	public String downloadUrl;
	public String fileName;
	public String filePath;
	public String screenshotUrl1;
	public String screenshotUrl2;
}
