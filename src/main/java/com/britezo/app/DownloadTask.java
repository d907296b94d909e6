package com.britezo.app;

/**
 * What to download and what to do with it. type 0 is an apk, installed when done; type 1 is
 * a zip unpacked when done; type 10 is the offline engine, saved under the engine path.
 */
public final class DownloadTask {
	public int id;
	public int type;
	public String name;
	public String url;
	public String fileName;
	public int progress;
	public boolean isApk;
	public boolean needReport;
	public boolean needAnaly;
	public boolean needSendBroadcast;
}
