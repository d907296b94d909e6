/*
 * Runs the owner's performUpload with the stored context on a separate thread, so the caller's
 * thread never waits on the upload.
 */
package com.britezo.util;

import android.content.Context;

final class LogUploadThread extends Thread {
	private final Context context;
	final LogUploader owner;
	
	LogUploadThread(LogUploader uploader, Context context) {
		this.owner = uploader;
		this.context = context;
	}
	
	@Override
	public final void run() {
		this.owner.performUpload(this.context);
	}
}
